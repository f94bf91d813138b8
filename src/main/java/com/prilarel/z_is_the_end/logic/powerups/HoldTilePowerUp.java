/*
 * A power up whose use asks the game to begin a hold through startHold. Choosing the tile and
 * keeping it in place for three moves, as the description promises, are left to the game.
 */
package com.prilarel.z_is_the_end.logic.powerups;

import com.prilarel.z_is_the_end.logic.ZEnd;

/**
 * Hold power up. Simply holds a tile at the desired location.
 */
public class HoldTilePowerUp extends PowerUp {

    public HoldTilePowerUp(int cost, ZEnd game) {
        super(cost, "Hold Tile", game);
        description = "Holds a lettered tile of your choice in its space for three moves, blocking the tiles next to it.\n\n"
                + "Use wisely: you can 'undo' your hold, but if you do, you won\u2019t get your HOLD TILE back.";
    }

    @Override
    public boolean usePowerUp() {
        getGame().startHold();
        // Returns true without checking the game's state, so this value does not show whether a
        // hold took effect.
        return true;
    }
}
