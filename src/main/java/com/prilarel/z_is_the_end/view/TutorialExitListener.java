/*
 * Handles a click on a tutorial view by having the activity show its rate dialog, passing the
 * tutorial board's context.
 */
package com.prilarel.z_is_the_end.view;

import android.view.View;

import com.prilarel.z_is_the_end.ZisTheEndActivity;

class TutorialExitListener implements View.OnClickListener {

    final TutorialBoardView tutorialBoard;

    TutorialExitListener(TutorialBoardView newTutorialBoard){
        tutorialBoard = newTutorialBoard;
    }

    @Override
    public void onClick(View v) { ZisTheEndActivity.showRateDialog(tutorialBoard.context); }
}
