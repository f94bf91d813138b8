/*
 * Click handler for the stats panel's close button. It reports CLOSE with no payload to the
 * listener that PlayerStatsFragment stores in onAttach.
 */
package com.prilarel.z_is_the_end.ui;

import android.view.View;

import com.prilarel.z_is_the_end.OnButtonPressedListener;

class CloseStatsClickListener implements View.OnClickListener {
    final PlayerStatsFragment owner;

    CloseStatsClickListener(PlayerStatsFragment playerStatsFragment) {
        owner = playerStatsFragment;
    }

    @Override
    public void onClick(View view) {
        owner.listener.onButtonPressed(OnButtonPressedListener.Action.CLOSE, null);
    }
}
