/*
 * NEXT handler installed by BoardTutorialDialog.onStart; it forwards to the dialog's callback,
 * which must be set, and never dismisses the dialog itself.
 */
package com.prilarel.z_is_the_end.ui.dialog.tutorial;

import android.view.View;

class TutorialAdvanceListener implements View.OnClickListener {

    final BoardTutorialDialog dialog;
    TutorialAdvanceListener(BoardTutorialDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.callback.onTutorialAdvance(dialog);
    }
}
