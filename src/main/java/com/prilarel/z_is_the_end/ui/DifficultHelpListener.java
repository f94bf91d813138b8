/*
 * Help-button handler that asks the owning level chooser fragment to show its DIFFICULT
 * explanation dialog. The activity's listener is not involved.
 */
package com.prilarel.z_is_the_end.ui;

import android.view.View;

import com.prilarel.z_is_the_end.OnButtonPressedListener;

class DifficultHelpListener implements View.OnClickListener{
    final LevelChooserFragment owner;

    DifficultHelpListener(LevelChooserFragment owner){

        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.showLevelHelp(OnButtonPressedListener.Action.DIFFICULT);

    }
}
