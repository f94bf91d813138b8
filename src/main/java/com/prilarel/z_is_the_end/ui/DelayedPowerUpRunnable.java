package com.prilarel.z_is_the_end.ui;

import android.view.View;

/**
 * Starts the game and, if a power tile was passed in, puts it to use.
 */
class DelayedPowerUpRunnable implements Runnable {

    final GameFragment gameFragment;

    /**
     * Base constructor.
     *
     * @param gameFragment Game fragment
     */
    DelayedPowerUpRunnable(GameFragment gameFragment) {
        this.gameFragment = gameFragment;
    }

    /**
     * Runs through the posted Handler after onCreateView, so the views and game exist. restartGame
     * runs first, so a passed-in tile acts on the fresh board.
     */
    @Override
    public void run() {
        // Now that the data is all set up, we can
        // actually start the game.
        gameFragment.game.restartGame();

        // Check if a power tile was passed in...
        if (gameFragment.powerUp != null) {
            // Set it up to use the power tile
            gameFragment.powerUp.setGame(gameFragment.game);
            // The return value is not checked here. The cancel area below is shown whatever
            // usePowerUp reports.
            gameFragment.powerUp.usePowerUp();

            gameFragment.tileButtonsLayout.setVisibility(View.INVISIBLE);
            gameFragment.cancelLayout.setVisibility(View.VISIBLE);
        }
    }
}
