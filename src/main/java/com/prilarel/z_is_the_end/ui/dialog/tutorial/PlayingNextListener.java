/*
 * Builder listener for the playing tutorial's NEXT button; its body is empty, and onStart replaces
 * the button's handling with PlayingStepListener.
 */
package com.prilarel.z_is_the_end.ui.dialog.tutorial;

import android.content.DialogInterface;

class PlayingNextListener implements DialogInterface.OnClickListener {

    final PlayingTutorialDialog dialog;
    PlayingNextListener(PlayingTutorialDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
