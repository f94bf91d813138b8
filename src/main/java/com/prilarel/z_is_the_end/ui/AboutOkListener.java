/*
 * Handler for the OK button of the power-up description dialog. Its click does nothing, so OK just
 * closes the dialog.
 */
package com.prilarel.z_is_the_end.ui;

import android.content.DialogInterface;

class AboutOkListener implements DialogInterface.OnClickListener {
    final PowerUpAboutListener owner;

    AboutOkListener(PowerUpAboutListener powerUpAboutListener) {
        owner = powerUpAboutListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // do nothing
    }
}
