/*
 * Positive-button handler for the level help dialog that the level chooser fragment builds. Its
 * click method does no work, so the button only dismisses the dialog.
 */
package com.prilarel.z_is_the_end.ui;

import android.content.DialogInterface;

class DialogOkListener implements DialogInterface.OnClickListener{
    final LevelChooserFragment owner;

    DialogOkListener(LevelChooserFragment owner){

        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        // nothing to do, the dialog closes itself

    }
}
