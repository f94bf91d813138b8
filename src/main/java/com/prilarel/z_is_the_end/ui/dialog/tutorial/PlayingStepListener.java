/*
 * NEXT click handler for the playing tutorial: from step 7 on it dismisses the dialog, then always
 * calls advance, which bumps the step.
 */
package com.prilarel.z_is_the_end.ui.dialog.tutorial;

import android.view.View;

class PlayingStepListener implements View.OnClickListener {

    final PlayingTutorialDialog dialog;
    PlayingStepListener(PlayingTutorialDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if(dialog.step > 6){
            dialog.dismiss();
        }
        dialog.advance();
    }
}
