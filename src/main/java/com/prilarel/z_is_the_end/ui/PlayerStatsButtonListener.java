/*
 * Menu click handler that forwards a PLAYER_STATS action to the activity listener with the UP open
 * direction, the same direction that the help button passes.
 */
package com.prilarel.z_is_the_end.ui;

import android.view.View;

import com.prilarel.z_is_the_end.OnButtonPressedListener;

class PlayerStatsButtonListener implements View.OnClickListener {
    final MenuFragment owner;

    PlayerStatsButtonListener(MenuFragment owner){

        this.owner = owner;
    }

    @Override
    public void onClick(View view) {

        owner.listener.onButtonPressed(OnButtonPressedListener.Action.PLAYER_STATS,
                OnButtonPressedListener.OpenDirection.UP);


    }

}
