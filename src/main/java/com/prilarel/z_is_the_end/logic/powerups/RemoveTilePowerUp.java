/*
 * A power up that starts the game's remove mode through startRemove and always reports success.
 * Picking and removing the tile or block is left to the game.
 */
package com.prilarel.z_is_the_end.logic.powerups;

import com.prilarel.z_is_the_end.logic.ZEnd;

/**
 * Remove power up. Simply makes the tile/block disappear.
 */
public class RemoveTilePowerUp extends PowerUp {

    public RemoveTilePowerUp(int cost, ZEnd game) {
        // The name is already uppercase here, and getName uppercases it again, so what is
        // displayed does not depend on this literal.
        super(cost, "REMOVE TILE", game);
        description = "Removes a lettered OR block tile of your choice from the board. "
                + "\n\nUse wisely: you can 'undo' your removal, but if you do, you won\u2019t get your REMOVE TILE back.";
    }

    @Override
    public boolean usePowerUp() {
        getGame().startRemove();
        return true;
    }
}
