/*
 * Close-button handler for the level chooser. It forwards a CLOSE action, with no open direction,
 * to the activity listener that the fragment stored.
 */
package com.prilarel.z_is_the_end.ui;

import android.view.View;

import com.prilarel.z_is_the_end.OnButtonPressedListener;

class LevelChooserCloseListener implements View.OnClickListener{
    final LevelChooserFragment owner;

    LevelChooserCloseListener(LevelChooserFragment owner){

        this.owner = owner;
    }

    @Override
    public void onClick(View view) {

        owner.listener.onButtonPressed(OnButtonPressedListener.Action.CLOSE, null);

    }
}
