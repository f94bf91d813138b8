/*
 * REPEAT handler for the board tutorials: it hands the dialog to the callback's onTutorialRepeat,
 * and because it is a builder listener, AlertDialog then dismisses the dialog.
 */
package com.prilarel.z_is_the_end.ui.dialog.tutorial;

import android.content.DialogInterface;

class TutorialRepeatListener implements DialogInterface.OnClickListener {

    final BoardTutorialDialog dialog;
    TutorialRepeatListener(BoardTutorialDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    	//Repeat the current tutorial
        this.dialog.callback.onTutorialRepeat(this.dialog);
    }
}
