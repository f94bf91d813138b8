/*
 * Exit handler for the board tutorials; its click body is empty, so pressing Exit only gets
 * AlertDialog's automatic dismissal.
 */
package com.prilarel.z_is_the_end.ui.dialog.tutorial;

import android.content.DialogInterface;

class TutorialExitListener implements DialogInterface.OnClickListener {

    final BoardTutorialDialog dialog;
    TutorialExitListener(BoardTutorialDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
