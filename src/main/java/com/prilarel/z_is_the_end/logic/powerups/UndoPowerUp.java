/*
 * A power up carrying a number of undos, which are added to the game through addUndos when it is
 * used. The number is fixed at construction and also appears in the name and description: an
 * amount of 3 gives the name "Undo +3". Custom serialization writes only undoAmount for this
 * class's part of the stream, after the parent's hooks have handled cost, name and description.
 */
package com.prilarel.z_is_the_end.logic.powerups;

import com.prilarel.z_is_the_end.logic.ZEnd;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Undo power up. Adds its amount of undos to the game.
 */
public class UndoPowerUp extends PowerUp {

    private int undoAmount;

    /**
     * The undo count comes before the cost here, unlike the two-argument order of the other power
     * ups' constructors.
     */
    public UndoPowerUp(int undoAmount, int cost, ZEnd game) {
        super(cost, "Undo +" + undoAmount, game);
        this.undoAmount = undoAmount;
        description = "Use to undo your last " + undoAmount
                + " move(s). Can be used individually. Can be used immediately or saved. \n"
                + "You can save an unlimited number of UNDO tiles, but you can only undo 20 moves at once.";
    }

    public int getUndoAmount() {
        return undoAmount;
    }

    private void readObject(ObjectInputStream s) throws IOException, ClassNotFoundException {
        // Serialization has read the parent fields already; undoAmount follows, mirroring
        // writeObject.
        undoAmount = s.readInt();
    }

    @Override
    public boolean usePowerUp() {
        getGame().addUndos(getUndoAmount());
        return true;
    }

    private void writeObject(ObjectOutputStream s) throws IOException {
        // Must stay in step with readObject, which reads this single int back; any added field has
        // to be written and read in the same order.
        s.writeInt(undoAmount);
    }

}
