/*
 * A power up whose use hands control to the game through startPlusOne, where a tile is chosen and
 * changed. This class supplies only the cost, the name and the player-facing text.
 */
package com.prilarel.z_is_the_end.logic.powerups;

import com.prilarel.z_is_the_end.logic.ZEnd;

/**
 * Plus one power up. Simply makes the selected tile's value increase by one.
 */
public class PlusOnePowerUp extends PowerUp {

    public PlusOnePowerUp(int cost, ZEnd game) {
        super(cost, "Plus 1 Tile", game);
        // The text says a Y cannot become a Z, but this class does not check that.
        description = "Converts a lettered tile of your choice to the next letter in the alphabet (i.e., " +
                "converts a \"Q\" tile to an \"R\").\n\nNOTE: cannot be used to convert \"Y\" to \"Z\"\n\nUse wisely: you" +
                " can 'undo' your PLUS 1, but if you do, you won\u2019t get your PLUS 1 TILE back";
    }

    @Override
    public boolean usePowerUp() {
        getGame().startPlusOne();
        // Always reports success, whatever startPlusOne did.
        return true;
    }
}
