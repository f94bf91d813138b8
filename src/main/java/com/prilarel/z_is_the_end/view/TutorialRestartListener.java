/*
 * Handles a click on a tutorial view by having the activity show its like dialog, passing the
 * tutorial board's context along.
 */
package com.prilarel.z_is_the_end.view;

import android.view.View;

import com.prilarel.z_is_the_end.ZisTheEndActivity;

class TutorialRestartListener implements View.OnClickListener {

    final TutorialBoardView tutorialBoard;

    TutorialRestartListener(TutorialBoardView newTutorialBoard){
        tutorialBoard = newTutorialBoard;
    }

    @Override
    public void onClick(View v) {
        ZisTheEndActivity.showLikeDialog(tutorialBoard.context);
    }
}
