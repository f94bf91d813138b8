/*
 * Holds one game's score, undo allowance, highest letter and merge, level, status and a bounded
 * history of board snapshots. As a listener, it turns a "changed" event into a Move holding the
 * new board and the score stored at that moment, and it maps other named events onto its setters.
 * A WON_GAME or LOST_GAME status ends the game, and NEW_GAME reopens it. Undo needs a running
 * game, a positive undo count and at least two snapshots.
 */
package com.prilarel.z_is_the_end.logic;

import com.prilarel.z_is_the_end.logic.ZEnd.Level;
import com.prilarel.z_is_the_end.logic.ZEnd.Status;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Deque;
import java.util.LinkedList;

public class ZEndGameState implements PropertyChangeListener, Serializable {

	private int score = 0;
	static int instances = 0;
	/**
	 * Raw deque of Move snapshots, with the oldest at the head and the newest at the tail.
	 */
	private Deque undoStack;
	private char highest;
	private int highestMerge;
	private boolean safeEnd = false;
	private boolean gameOver = false;
	private int undoCount = 0;
	private Status status = Status.NEW_GAME;
	private Level level = Level.MEDIUM;
	/**
	 * Each construction takes the next static number. Deserialization runs no field initializers
	 * here, so readObject restores the saved count instead and the static counter does not
	 * advance.
	 */
	public int count = instances++;
	/**
	 * Reads fields in exactly the order writeObject writes them; changing one requires changing
	 * the other.
	 */
	private void readObject(ObjectInputStream in) throws IOException,
			ClassNotFoundException {
		score = in.readInt();
		undoCount = in.readInt();
		highest = in.readChar();
		highestMerge = in.readInt();
		safeEnd = in.readBoolean();
		gameOver = in.readBoolean();
		undoStack = (Deque) in.readObject();
		setStatus((Status) in.readObject());
		level = (Level) in.readObject();
		count = in.readInt();
	}

	private void writeObject(ObjectOutputStream out) throws IOException {
		out.writeInt(score);
		out.writeInt(undoCount);
		out.writeChar(highest);
		out.writeInt(highestMerge);
		out.writeBoolean(safeEnd);
		out.writeBoolean(gameOver);
		out.writeObject(undoStack);
		out.writeObject(getStatus());
		out.writeObject(level);
		out.writeInt(count);
	}

	public void addToScore(int add) {
		score += add;
	}

	public boolean canUndo() {
		return !gameOver && hasPlayerUndo() && hasUndoMoves();
	}

	public void clearUndoStack() {
		undoStack.clear();
	}

	public void endGame() {
		gameOver = true;
	}

	public char getHighestLetter() {
		return highest;
	}

	public int getHighestMerge() {
		return highestMerge;
	}

	public Level getLevel() {
		return level;
	}

	public int getScore() {
		return score;
	}

	public Status getStatus() {
		return status;
	}

	public int getUndoCount() {
		return undoCount;
	}

	public boolean hasPlayerUndo() {
		return undoCount > 0;
	}

	public boolean hasUndoMoves() {
		return undoStack.size() > 1;
	}

	public boolean isGameOver() {
		return gameOver;
	}

	public boolean isSafeEnd() {
		return safeEnd;
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		if (evt.getPropertyName().equals("changed")) {
			// The snapshot takes the score held before this event, so a "score" event arriving
			// after "changed" is not in it.
			pushUndo(new Move((Tile[][]) evt.getNewValue(), score));
		} else if (evt.getPropertyName().equals("score")) {
			setScore((Integer) evt.getNewValue());
		} else if (evt.getPropertyName().equals("undocount")) {
			setUndoCount((Integer) evt.getNewValue());
		} else if (evt.getPropertyName().equals("safe")) {
			setSafeEnd((Boolean) evt.getNewValue());
		} else if (evt.getPropertyName().equals("level")) {
			setLevel((Level) evt.getNewValue());
		} else if (evt.getPropertyName().equals("status")) {
			setStatus((Status) evt.getNewValue());
			switch ((Status) evt.getNewValue()) {
			case WON_GAME:
				endGame();
				break;
			case LOST_GAME:
				endGame();
				break;
			case NEW_GAME:
				gameOver = false;
				break;
			default:
				break;
			}
		} else if (evt.getPropertyName().equals(
				"letterChanged")) {
			// The letter arrives as an Integer and is narrowed to char, e.g. 67 becomes 'C'.
			setHighest((char) ((Integer) evt.getNewValue()).intValue());
		}
	}

	// Keeps at most the 20 most recent moves.
	private void pushUndo(Move move) {
		undoStack.add(move);
		if (undoStack.size() > 20) {
			// Adding a 21st move drops the oldest from the head.
			undoStack.removeFirst();
		}
	}

	public Move popUndo() {
		// Removes the newest snapshot and throws NoSuchElementException when empty, where topUndo
		// returns null.
		return (Move) undoStack.removeLast();
	}

	public void setHighest(char highestVal) {
		this.highest = highestVal;
	}

	public void setHighestMerge(int highestMerge) {
		this.highestMerge = highestMerge;
	}

	public void setLevel(Level level) {
		this.level = level;
	}

	public void setSafeEnd(boolean safe) {
		this.safeEnd = safe;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public void setUndoCount(int undoCount) {
		this.undoCount = undoCount;
	}

	public Move topUndo() {
		// Also removes the newest snapshot, like popUndo.
		return (Move) undoStack.pollLast();
	}
	
	public ZEndGameState() {
		undoStack = new LinkedList();
		highest = 'A';
	}
}
