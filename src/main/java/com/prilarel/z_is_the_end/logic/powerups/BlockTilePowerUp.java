package com.prilarel.z_is_the_end.logic.powerups;

import com.prilarel.z_is_the_end.logic.ZEnd;

/**
 * Block tile power up. Simply sets a blank tile in the desired location.
 */
public class BlockTilePowerUp extends PowerUp {

    public BlockTilePowerUp(int cost, ZEnd game) {
        super(cost, "BLOCK TILE", game);
        description = "Keeps a blank tile of your choice in its space for three moves, blocking the tiles next to it.\n\n" +
                "Use wisely: you can 'undo' your block, but if you do, you won\u2019t get your BLOCK TILE back.";
    }

    @Override
    public boolean usePowerUp() {
        // Only switches the game into block placement and always returns true, so this method
        // never reports a failed block.
        getGame().startBlock();
        return true;
    }
}
