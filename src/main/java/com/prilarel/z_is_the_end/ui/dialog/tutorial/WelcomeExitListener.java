/*
 * Exit handler for the welcome dialog; its click body is empty, so pressing Exit only gets
 * AlertDialog's automatic dismissal.
 */
package com.prilarel.z_is_the_end.ui.dialog.tutorial;

import android.content.DialogInterface;

class WelcomeExitListener implements DialogInterface.OnClickListener {

    final WelcomeDialog dialog;
    WelcomeExitListener(WelcomeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
