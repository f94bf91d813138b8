/*
 * Dialog-button handler for the menu fragment. Its click does nothing, so the button only closes
 * the dialog.
 */
package com.prilarel.z_is_the_end.ui;

import android.content.DialogInterface;

class CancelDialogClickListener implements DialogInterface.OnClickListener {
    final MenuFragment owner;

    CancelDialogClickListener(MenuFragment menuFragment) {
        owner = menuFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
