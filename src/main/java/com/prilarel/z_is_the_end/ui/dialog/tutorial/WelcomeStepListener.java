/*
 * NEXT click handler for the welcome dialog: from step 6 on it dismisses the dialog, then always
 * calls advance to bump the step.
 */
package com.prilarel.z_is_the_end.ui.dialog.tutorial;

import android.view.View;

class WelcomeStepListener implements View.OnClickListener {

    final WelcomeDialog dialog;
    WelcomeStepListener(WelcomeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if(dialog.step > 5){
            dialog.dismiss();
        }
        dialog.advance();
    }
}
