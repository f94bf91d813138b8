/*
 * Handles a dialog button press for the tutorial board; onClick is empty, so the press triggers no
 * further action in this code.
 */
package com.prilarel.z_is_the_end.view;

import android.content.DialogInterface;

class TutorialDismissListener implements DialogInterface.OnClickListener {

    final TutorialBoardView tutorialBoard;

    TutorialDismissListener(TutorialBoardView newTutorialBoard){
        tutorialBoard = newTutorialBoard;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {}
}
