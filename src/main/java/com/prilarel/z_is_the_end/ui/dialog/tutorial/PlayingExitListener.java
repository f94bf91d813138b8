/*
 * Exit handler for the playing tutorial; its click body is empty, so pressing Exit only gets
 * AlertDialog's automatic dismissal.
 */
package com.prilarel.z_is_the_end.ui.dialog.tutorial;

import android.content.DialogInterface;

class PlayingExitListener implements DialogInterface.OnClickListener {

    final PlayingTutorialDialog dialog;
    PlayingExitListener(PlayingTutorialDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
