/*
 * Forwards a click on the game screen's player-stats button to the hosting activity, as a
 * PLAYER_STATS action that opens downward.
 */
package com.prilarel.z_is_the_end.ui;

import android.view.View;

import com.prilarel.z_is_the_end.OnButtonPressedListener;

/**
 * Shows player's current stats.
 */
class PlayerStatsClickListener implements View.OnClickListener {

    final GameFragment gameFragment;

    /**
     * Base constructor
     *
     * @param f Game fragment
     */
    PlayerStatsClickListener(GameFragment f) {
        gameFragment = f;
    }

    @Override
    public void onClick(View v) {
        // Uses the activity GameFragment stored in onAttach; the action itself is handled by that
        // activity.
        gameFragment.listener.onButtonPressed(
                OnButtonPressedListener.Action.PLAYER_STATS,
                OnButtonPressedListener.OpenDirection.DOWN);
    }
}
