package com.prilarel.z_is_the_end.ui;

import android.view.View;

import com.prilarel.z_is_the_end.OnButtonPressedListener;

/**
 * An OnClickListener which launches the Buy Power Tile fragment.
 */
class BuyPowerTileClickListener2 implements View.OnClickListener {

    final GameFragment gameFragment;

    /**
     * Base constructor
     *
     * @param f Game fragment
     */
    BuyPowerTileClickListener2(GameFragment f) {
        gameFragment = f;
    }

    @Override
    public void onClick(View v) {
        // The activity opens the buy screen. This passes null for the direction, unlike HELP and
        // PLAYER_STATS.
        gameFragment.listener.onButtonPressed(
                OnButtonPressedListener.Action.BUY_POWER_TILE, null);
    }

}
