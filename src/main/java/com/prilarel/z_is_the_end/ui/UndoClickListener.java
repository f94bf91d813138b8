package com.prilarel.z_is_the_end.ui;

import android.view.View;

/**
 * The UNDO button's click listener.
 * Instructs the game to undo the previous move.
 */
class UndoClickListener implements View.OnClickListener {

    final GameFragment gameFragment;

    /**
     * Base constructor
     *
     * @param f Game fragment
     */
    UndoClickListener(GameFragment f) {
        gameFragment = f;
    }

    /**
     * The UNDO button is enabled only after an "undostat" event reports true, so this runs only
     * when undo was allowed.
     */
    @Override
    public void onClick(View v) {
        // Instruct the game to undo the last move.
        gameFragment.game.undoMove();
    }
}
