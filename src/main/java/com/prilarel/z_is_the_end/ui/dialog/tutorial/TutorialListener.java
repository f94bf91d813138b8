package com.prilarel.z_is_the_end.ui.dialog.tutorial;

import android.app.DialogFragment;

/**
 * Implemented by the hosts of the tutorial dialogs, which open the next or the same step.
 */
public interface TutorialListener {
    void onTutorialAdvance(DialogFragment dialog);
    void onTutorialRepeat(DialogFragment dialog);
}
