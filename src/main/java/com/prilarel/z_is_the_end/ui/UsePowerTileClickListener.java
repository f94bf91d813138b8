package com.prilarel.z_is_the_end.ui;

import android.view.View;

import com.prilarel.z_is_the_end.OnButtonPressedListener;

/**
 * An OnClickListener which opens the dialog with options for using power tiles.
 */
class UsePowerTileClickListener implements View.OnClickListener {

    final GameFragment gameFragment;

    /**
     * Base constructor
     *
     * @param f Game fragment
     */
    UsePowerTileClickListener(GameFragment f) {
        gameFragment = f;
    }

    @Override
    public void onClick(View v) {
        // Only reports USE_POWER_TILE with a null direction. Choosing and activating a tile
        // happens outside this listener.
        gameFragment.listener.onButtonPressed(
                OnButtonPressedListener.Action.USE_POWER_TILE, null);

    }

}
