package com.prilarel.z_is_the_end.logic.powerups;

import com.prilarel.z_is_the_end.logic.ZEnd;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Power up for Z is the End. Has a cost, a name and a description.
 */
public abstract class PowerUp implements Serializable, Comparable {
    protected String description;
    protected int cost;
    protected String name;

    private ZEnd game;

    /**
     * Creates a power up with cost, name, and reference to the game.
     * 
     * @param cost Cost of the power up
     * @param name Name of the power up.
     * @param game Reference to the game.
     */
    protected PowerUp(int cost, String name, ZEnd game) {
        this.cost = cost;
        this.name = name;
        this.game = game;
    }

    /**
     * Orders by the stored name, case-sensitively, not by getName, so 'Hold Tile' and 'HOLD TILE'
     * would not compare equal.
     */
    public int compareTo(PowerUp o) {
        return this.name.compareTo(o.name);
    }

    @Override
    public int compareTo(Object o) {
        // Any argument that is not a PowerUp throws ClassCastException.
        return compareTo((PowerUp)o);
    }

    /**
     * Gets the cost of the power up.
     * 
     * @return Cost of the power up.
     */
    public int getCost() {
        return cost;
    }

    /**
     * The description of the powerup.
     * 
     * @return Description of the power up.
     */
    public String getDescription() {
        return description;
    }

    /**
     * Gets the game - so the power up can update the game.
     * 
     * @return Game
     */
    protected ZEnd getGame() {
        return game;
    }

    /**
     * Gets the name of the power up.
     * 
     * @return Name of the power up.
     */
    public String getName() {
        return name.toUpperCase();
    }

    /**
     * Reads cost, name and description in the order writeObject writes them. game is not restored,
     * so call setGame before usePowerUp. Serialization calls these private hooks for this class's
     * part of the stream, before a subclass's own.
     */
    private void readObject(ObjectInputStream s) throws IOException, ClassNotFoundException {
        cost = s.readInt();
        name = (String) s.readObject();
        description = (String) s.readObject();
    }

    public void setGame(ZEnd game) {
        this.game = game;
    }

    /**
     * Extending classes will override this to apply their power to the game.
     */
    public abstract boolean usePowerUp();

    /**
     * game is not written. This field order is what readObject depends on.
     */
    private void writeObject(ObjectOutputStream s) throws IOException {
        s.writeInt(cost);
        s.writeObject(name);
        s.writeObject(description);
    }
}
