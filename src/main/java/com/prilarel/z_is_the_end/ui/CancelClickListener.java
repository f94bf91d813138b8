package com.prilarel.z_is_the_end.ui;

import android.view.View;

/**
 * The CANCEL button's click listener.
 * Attempts to cancel the current power tile.
 */
class CancelClickListener implements View.OnClickListener {

    final GameFragment gameFragment;

    /**
     * Base constructor
     *
     * @param f Game fragment
     */
    CancelClickListener(GameFragment f) {
        gameFragment = f;
    }

    @Override
    public void onClick(View v) {
        // The fragment forgets the tile before cancelPowerTile. A following IN_GAME status then
        // does not remove the tile from the player.
        gameFragment.powerUp = null;

        // instruct game logic to cancel powerUp
        gameFragment.game.cancelPowerTile();
    }
}
