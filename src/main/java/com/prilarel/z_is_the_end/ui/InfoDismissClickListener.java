package com.prilarel.z_is_the_end.ui;

import android.content.DialogInterface;

/**
 * Click listener for OK button on dialog
 * to close dialog.
 */
class InfoDismissClickListener implements DialogInterface.OnClickListener {

    final PowerUpInfoClickListener infoListener;

    /**
     * Base constructor
     */
    InfoDismissClickListener(PowerUpInfoClickListener infoListener) {
        this.infoListener = infoListener;
    }

    /**
     * Empty. AlertDialog dismisses itself when its button is pressed, so nothing more is needed.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // do nothing
    }
}
