/*
 * Represents one board cell: a letter value, its pending Movement, hold and merge counters,
 * merged, new and remove flags, and links to up to four neighbors. Equality and hashing use only
 * row and column, while compareTo orders by letter value alone. copy() and serialization carry the
 * value, counters, Movement and new/remove flags, but not position, the merged flag or neighbors.
 * Copies and read-back tiles therefore sit at row 0, column 0 with no neighbors.
 */
package com.prilarel.z_is_the_end.logic;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Arrays;

public class Tile implements Serializable, Comparable {

	private char value;
	private Movement move;
	private int row;
	private int col;
	private int holdCount = 0;
	private int mergeCount;
	private boolean merged = false;
	private boolean newTile = false;
	private boolean removeTile = false;
	/**
	 * Indexed 0 to 3 by direction; the neighbor accessors throw IllegalArgumentException for any
	 * other index.
	 */
	private Tile[] neighbors = new Tile[4];

	Tile() {

	}

	Tile(int row, int col) {
		this.row = row;
		this.col = col;
	}

	
	private void readObject(ObjectInputStream in) throws IOException,
			ClassNotFoundException {
		holdCount = in.readInt();
		mergeCount = in.readInt();
		value = in.readChar();
		move = (Movement) in.readObject();
		newTile = in.readBoolean();
		removeTile = in.readBoolean();
	}

	private void writeObject(ObjectOutputStream out) throws IOException {
		out.writeInt(holdCount);
		out.writeInt(mergeCount);
		out.writeChar(value);
		out.writeObject(move);
		out.writeBoolean(newTile);
		out.writeBoolean(removeTile);
	}

	public int compareTo(Tile t) {
		// Returns the difference of char codes, e.g. 'C' against 'A' gives 2. Chars fit in an int,
		// so this cannot overflow.
		return this.value - t.value;
	}

	@Override
	public int compareTo(Object t) {
		return compareTo((Tile) t);
	}

	public Tile copy() {
		Tile copy = new Tile();
		copy.setHoldCount(this.getHoldCount());
		copy.mergeCount = this.mergeCount;
		copy.value = this.value;
		// Shares the same Movement object, so editing its public fields through one tile affects
		// the other.
		copy.move = this.move;
		copy.newTile = this.newTile;
		copy.removeTile = this.removeTile;
		return copy;
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof Tile) {
			Tile t = (Tile) o;
			return (this.getRow() == t.getRow())
					&& (this.getCol() == t.getCol());
		}
		return false;
	}

	public int getCol() {
		return col;
	}

	public int getHoldCount() {
		return holdCount;
	}

	public int getMergeCount() {
		return mergeCount;
	}

	public Movement getMove() {
		return move;
	}

	Tile getNeighbor(int direction) {
		if (direction < 0 || direction >= neighbors.length) {
			throw new IllegalArgumentException(
					"Index out of bounds not a neighbor index");
		}
		return neighbors[direction];
	}

	Tile[] getNeighbors() {
		return Arrays.copyOf(neighbors, 4);
	}

	public int getRow() {
		return row;
	}

	public char getValue() {
		return value;
	}

	boolean hasNeighbor(int direction) {
		if (direction < 0 || direction >= neighbors.length) {
			throw new IllegalArgumentException(
					"Index out of bounds not a neighbor index");
		}
		return neighbors[direction] != null;
	}

	@Override
	public int hashCode() {
		int hash = 3;
		// For row 1, column 2: 97*3+1 = 292, then 97*292+2 = 28326.
		hash = 97 * hash + this.getRow();
		hash = 97 * hash + this.getCol();
		return hash;
	}

	public void incrementMergeCount() {
		// Caps at 6, matching setMergeCount.
		if (mergeCount < 6) {
			mergeCount++;
		}
	}

	public void incrementValue() {
		// Moves to the next char code with no bound, e.g. 'A' to 'B'.
		this.value++;
	}

	public boolean isHeld() {
		return holdCount > 0;
	}

	public boolean isMerged() {
		return merged;
	}

	boolean isNeighbor(Tile o) {
		boolean found = false;
		for (Tile t : neighbors) {
			// Calling equals on o handles null slots, since instanceof is false for null; o itself
			// must not be null.
			if (o.equals(t)) {
				found = true;
				break;
			}
		}
		return found;
	}

	public boolean isNewTile() {
		return newTile;
	}

	public boolean isRemoveTile() {
		return removeTile;
	}

	public void setHoldCount(int holdCount) {
		this.holdCount = holdCount;
	}

	public void setMergeCount(int mergeCount) {
		// Values above 6 become 6; zero and negatives are stored as given.
		if (mergeCount > 6) {
			this.mergeCount = 6;
		} else {
			this.mergeCount = mergeCount;
		}
	}

	public void setMerged(boolean merged) {
		this.merged = merged;
	}

	public void setMove(Movement move) {
		this.move = move;
	}

	void setNeighbor(Tile neighbor, int direction) {
		if (direction < 0 || direction >= neighbors.length) {
			throw new IllegalArgumentException(
					"Index out of bounds not a neighbor index");
		}
		neighbors[direction] = neighbor;
	}

	public void setNewTile(boolean newTile) {
		this.newTile = newTile;
	}

	public void setRemoveTile(boolean removeTile) {
		this.removeTile = removeTile;
	}

	public void setValue(char value) {
		this.value = value;
	}
}
