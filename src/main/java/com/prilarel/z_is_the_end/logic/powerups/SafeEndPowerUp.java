package com.prilarel.z_is_the_end.logic.powerups;

import com.prilarel.z_is_the_end.logic.ZEnd;

/**
 * Safe end power up. Will allow a user to save themselves if the board is full. Only works if the user has already played this
 * power.
 */
public class SafeEndPowerUp extends PowerUp {

    /**
     * Fixed at 5 to match the 'replenish the count to 5' text in the description, so change both
     * together.
     */
    private int undoAmount = 5;

    public SafeEndPowerUp(int cost, ZEnd game) {
        super(cost, "Safe End", game);
        description = "The game is over when the board is full with no available merges. SAFE END will let you:\n\n"
                + " \u2022\tspell words on a full board\n\n"
                + " \u2022\tuse UNDO and/or REMOVE TILE\n\n"
                + " \u2022\tif your UNDO count is less than 5, SAFE END will replenish the count to 5.\n\n"
                + "NOTE: You must 'play' this power tile BEFORE you need it. When your board is full, it is too late to use a"
                + " SAFE END.Once used, it only works once. You will need to use a new SAFE END before your board fills again.";
    }

    public int getUndoAmount() {
        return undoAmount;
    }

    @Override
    public boolean usePowerUp() {
        // Unlike the other power ups, this passes through the game's result instead of always
        // returning true.
        return getGame().applySafeEnd(true);
    }
}
