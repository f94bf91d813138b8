package com.prilarel.z_is_the_end.logic;

import android.graphics.Point;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Random;

public class ZEnd {

	/** Instance counter. */
	static int instanceCounter = 0;

	/** Name of instance. */
	final String label = "GAME LOGIC";

	/** Up direction. */
	final int DIR_UP = 0;
	/** Right direction. */
	final int DIR_RIGHT = 1;
	/** Down direction. */
	final int DIR_DOWN = 2;
	/** Left direction. */
	final int DIR_LEFT = 3;

	/** Id of this instance. */
	public int instanceId = instanceCounter++;

	/** Random generator for new tiles. */
	private final static Random random = new Random();

	/** Current game state. */
	private ZEndGameState gameState;

	/** The tile set for movement. */
	private Tile[][] tiles;

	/** Empty tiles on the board. */
	private ArrayList emptyTiles;
	/** Digit tiles during move. */
	private ArrayList digitTiles = new ArrayList();
	/** Held tiles during move. */
	private ArrayList heldTiles = new ArrayList();

	/** Score given in the round. */
	private int roundScore;

	/** Property change support for listeners. */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/** Word check dictionary. */
	private WordDictionary dictionary;

	/** Game message. */
	private String message = "";

	/** Flag set once Z is first reached. */
	private boolean reachedZ = false;

	/** Flag for found omega tile. */
	private boolean omegaFound = false;

	/** Game levels; the length is the shortest word accepted. */
	public enum Level {
		EASY(3), MEDIUM(4), DIFFICULT(5);

		private final int length;

		Level(final int length) {
			this.length = length;
		}

		public int getLength() {
			return length;
		}
	}

	/** Game status, including the power tiles waiting for a target. */
	public enum Status {
		NEW_GAME, IN_GAME, WON_GAME_ALMOST, WON_GAME, LOST_GAME, BLOCK, HOLD, PLUS_1, REMOVE
	}

	/** Swipe directions, in the order of the DIR_ constants. */
	public enum Direction {
		UP, RIGHT, DOWN, LEFT;

		public static Direction getDirection(final int direction) {
			return values()[direction];
		}
	}

	/**
	 * Create new engine.
	 */
	public ZEnd() {
		// emptyTiles must exist before initBoard fills it.
		emptyTiles = new ArrayList();
		initBoard();
	}

	/**
	 * Score completed word and send update to listeners.
	 *
	 * @param word
	 *            tiles of the completed word
	 */
	private void scoreWord(final ArrayList word) {
		char c;
		// A word drops the almost-won status back to in-game, as a swipe does.
		if (gameState.getStatus() == Status.WON_GAME_ALMOST) {
			fireStatus(Status.IN_GAME);
		}
		// reset score
		roundScore = 0;
		// Each tile adds (letter - 64) squared, and the top tile is counted again at its raised
		// letter. For C,B,A at tier 1: 9, plus 16 for the new 'D', plus 4, plus 1, gives 30.
		int wordValue = 0;
		int multiplier = 0;
		Tile topTile = null;
		// The word is sorted by the Tile natural order and then reversed, so the loop visits tiles
		// in the opposite order. The first visited tile that can still rise becomes the top tile.
		Collections.sort(word);
		Collections.reverse(word);

		// From submitWord the word is never shorter than the level length, so the tier here is 1
		// to 3.
		int tier = tierForCount(word.size());

		// 1. Increase values by tier
		for (final Iterator iter = word.iterator(); iter.hasNext();) {
			final Tile element = (Tile) iter.next();
			// Addition to base
			wordValue = wordValue + (int) Math.pow((element.getValue() - 64), 2);
			// Bounty
			multiplier = Math.max(multiplier, element.getMergeCount());
			// Reset for next move
			element.setMergeCount(0);
			element.setMerged(false);
			// Too high
			if ((element.getValue() + tier) >= 'Z') {
				// Reduce hold but no value change
				if (element.getHoldCount() > 0) {
					// A tile whose raised value would reach 'Z' or beyond is neither raised nor
					// removed. Only its hold is used up.
					element.setHoldCount(element.getHoldCount() - 1);
				}
			}
			// First tile that can rise becomes the top tile
			else if (topTile == null) {
				c = (char) (element.getValue() + tier);
				// Reduce hold but no tier change
				if (element.getHoldCount() > 0) {
					element.setHoldCount(element.getHoldCount() - 1);
				}
				// Place it
				element.setValue(c);
				// Add to base
				wordValue = wordValue + (int) Math.pow((element.getValue() - 64), 2);
				// Flag it
				topTile = element;
			}

			else {
				if (element.getHoldCount() > 0) {
					element.setHoldCount(element.getHoldCount() - 1);
					element.setMerged(true);
				} // Otherwise remove it from the board
				else {
					// A non-top tile without a hold leaves the board. A held one stays, loses one
					// hold and is flagged merged.
					element.setValue(' ');
					emptyTiles.add(element);
					element.setRemoveTile(true);
				}
			}
		}

		// a/ add to board
		topTile.setMerged(true);

		// b/ set bounty on top tile and add score, multiplied if there was a bounty
		if (multiplier < 3) {
			// Below a bounty of 3 the word scores plain and the top tile starts at 3. Otherwise
			// the score is multiplied: a multiplier of 4 on a value of 30 scores 90, and the top
			// tile carries 5.
			topTile.setMergeCount(3);
			addScore(wordValue);
		} else {
			addScore(wordValue * (multiplier - 1));
			topTile.setMergeCount(multiplier + 1);

		}

		// 3/ enqueue update message
		message = message + this.roundScore + " POINTS";
		topTile.setNewTile(true);

		// 4/ reset merge_flags on all tiles
		resetMergeFlags();

		// 5/ publish new state
		publishState();

	}

	/**
	 * Restore current board with the provided board.
	 *
	 * @param restore
	 *            board to restore over current board
	 */
	private void restoreBoard(final Tile[][] restore) {
		// The empty list is rebuilt from scratch from the restored values.
		this.emptyTiles.clear();
		for (int row = 0; row < restore.length; row++) {
			for (int column = 0; column < restore[row].length; column++) {
				// Values are copied into the existing tiles rather than replacing them, so the
				// neighbor links stay valid. Merged, new and remove flags are not copied.
				this.tiles[row][column].setValue(restore[row][column].getValue());
				this.tiles[row][column].setMergeCount(restore[row][column].getMergeCount());
				this.tiles[row][column].setHoldCount(restore[row][column].getHoldCount());
				if (this.tiles[row][column].getValue() == ' ') {
					this.emptyTiles.add(this.tiles[row][column]);
				}
			}
		}
	}

	/**
	 * Move tile and neigbors to direction provided.
	 *
	 * @param updateTile
	 *            tile to get handle
	 * @param direction
	 *            direction for move
	 * @return <code>true</code> if tile moved
	 */
	private boolean moveTile(final Tile updateTile, final int direction) {
		boolean changed = false;
		Tile neighbor;

		// Is this an empty tile? set NONE and exit
		if (updateTile.getValue() == ' ') {
			// An action is recorded only when no move is stored yet, so the first action a tile
			// gets in a swipe is the one kept. publishState clears them to null afterwards.
			if (updateTile.getMove() == null) {
				updateTile.setMove(new Movement(Movement.Action.NONE, Direction.getDirection(direction)));
			}
		} // Held tile? Stay add to held list. Reduce hold stat if it is hold power
		else if (updateTile.getHoldCount() > 0) {
			// A held tile uses up one hold on every swipe, even when nothing moves. move() gives
			// it back through heldTiles in that case. The merged flag and zero count stop
			// neighbors merging into it.
			heldTiles.add(updateTile);
			updateTile.setHoldCount(updateTile.getHoldCount() - 1);
			if (updateTile.getMove() == null) {
				updateTile.setMove(new Movement(Movement.Action.STAY, Direction.getDirection(direction)));
			}
			updateTile.setMergeCount(0);
			updateTile.setMerged(true);
		} // Digit tile? Stay, reduce and add to log
		else if (Character.isDigit(updateTile.getValue())) {
			int digit = Character.digit(updateTile.getValue(), 10);
			// Block digits count down once per swipe: '3' becomes '2', then '1', then an empty
			// tile on the third swipe. digitTiles lets move() restore the count when nothing
			// moved.
			digitTiles.add(updateTile);
			if (digit > 1) {
				updateTile.setValue(Character.forDigit(digit - 1, 10));
				if (updateTile.getMove() == null) {
					updateTile.setMove(new Movement(Movement.Action.STAY, Direction.getDirection(direction)));
				}
			} else if (digit == 1) {
				// No longer blocked
				updateTile.setValue(' ');
				emptyTiles.add(updateTile);
				if (updateTile.getMove() == null) {
					updateTile.setMove(new Movement(Movement.Action.NONE, Direction.getDirection(direction)));
				}
			}
		} // No neighbor in the provided direction? stay
		else if (!updateTile.hasNeighbor(direction)) {
			if (updateTile.getMove() == null) {
				updateTile.setMove(new Movement(Movement.Action.STAY, Direction.getDirection(direction)));
			}
		} else if ((updateTile.getNeighbor(direction).getValue() != ' ')
				&& (updateTile.getNeighbor(direction).getValue() != updateTile.getValue())) {
			// Neighbor exists and not slide or match? can't move, Store stay and exit
			if (updateTile.getMove() == null) {
				updateTile.setMove(new Movement(Movement.Action.STAY, Direction.getDirection(direction)));
			}
		} else {
			neighbor = updateTile.getNeighbor(direction);
			if (neighbor.getValue() == ' ') {
				// Neighbor is empty? slide in that direction
				if (updateTile.getMove() == null) {
					updateTile.setMove(new Movement(Movement.Action.SLIDE, Direction.getDirection(direction)));
				}
				slideTile(updateTile, direction);
				// After the slide the value sits on the neighbor. Moving that tile again carries
				// it on until it meets the border, another tile or a merge.
				moveTile(updateTile.getNeighbor(direction), direction);
				changed = true;
			} else if (neighbor.isMerged() || updateTile.isMerged() || neighbor.isHeld()) {
				// Can't match? Stay if not already flagged for another move

				if (updateTile.getMove() == null) {
					// A tile merges at most once per swipe, and a held tile never takes a merge.
					updateTile.setMove(new Movement(Movement.Action.STAY, Direction.getDirection(direction)));
				}
			} // Everything else is a match!
			else {
				// Merge and continue checking
				if (updateTile.getMove() == null) {
					updateTile.setMove(new Movement(Movement.Action.MERGE, Direction.getDirection(direction)));
				}
				// mergeTile does not continue the move, so the merged value stops on the neighbor.
				mergeTile(updateTile, direction);
				changed = true;
			}
		}
		return changed;
	}

	/**
	 * Slide the tile and it's neighbor enm the direction provided.
	 *
	 * @param updateTile
	 *            tile to get handle
	 * @param direction
	 *            direction for move
	 */
	private void slideTile(final Tile updateTile, final int direction) {
		Tile neighbor = updateTile.getNeighbor(direction);
		neighbor.setValue(updateTile.getValue());
		neighbor.setMergeCount(updateTile.getMergeCount());
		updateTile.setValue(' ');
		updateTile.setMergeCount(0);

		// Update the empty tile list
		emptyTiles.remove(neighbor);
		emptyTiles.add(updateTile);

	}

	/**
	 * Merge neighbor with tile in the dirction provided and bubble the merge.
	 *
	 * @param updateTile
	 *            tile to get handle
	 * @param direction
	 *            direction for move
	 */
	private void mergeTile(final Tile updateTile, final int direction) {
		Tile neighbor = updateTile.getNeighbor(direction);
		// '[' is the character after 'Z', so merging two 'Z' tiles yields '[', which is swapped
		// for omega below.
		neighbor.incrementValue();

		// A/ Set flag if merged Z for first time
		// B/ Alert that game can now be won
		if (!reachedZ && (neighbor.getValue() == 'Z')) {
			// reachedZ makes this fire once per game. loadBoard and restartGame reset it.
			fireStatus(Status.WON_GAME_ALMOST);
			this.message = "Z IS THE END! OR IS IT...?";
			reachedZ = true;
		}

		neighbor.setMerged(true);
		// The neighbor takes the longer chain plus one. A tile with count 2 merging into one with
		// count 0 gives 3.
		if (updateTile.getMergeCount() > neighbor.getMergeCount()) {
			neighbor.setMergeCount(updateTile.getMergeCount() + 1);
		} else {
			neighbor.incrementMergeCount();
		}
		updateTile.setMergeCount(0);

		// Add single or merge score
		if (neighbor.getMergeCount() > 2) {
			// From a count of 3, the letter score is multiplied by count - 1. A merge into 'C' at
			// count 3 scores 9 × 2 = 18.
			addLetterScoreTimes(neighbor.getValue(), neighbor.getMergeCount() - 1);
		} else {
			addLetterScore(neighbor.getValue());
		}

		// Critical check for final tile
		if (neighbor.getValue() == '[') {
			updateTile.setValue(' ');

			// Replace with the omega tile and flag the win
			neighbor.setValue('\u03A9');
			// omegaFound makes updateStatus report the win and makes move() stop spawning tiles.
			omegaFound = true;
		} else {
			updateTile.setValue(' ');
		}

		// Update the empty tile list
		emptyTiles.remove(neighbor);
		emptyTiles.add(updateTile);

	}

	/**
	 * Returns integer value to align word to tier.
	 * 
	 * @param count
	 *            number of tiles in the word.
	 * @return tier offset for the word.
	 */
	private int tierForCount(final int count) {
		// With a level length of 4: 3 tiles give 0, 4 give 1, 5 give 2, and 6 or more give 3.
		final int length = gameState.getLevel().getLength();
		if (count < length) {
			return 0;
		} else if (count == length) {
			return 1;
		} else if (count == (length + 1)) {
			return 2;
		}
		return 3;
	}

	/**
	 * Move all tiles left, skipping over empty tiles and slide, merge or do nothing according to space.
	 *
	 * @return <code>true</code> if any tiles moved
	 */
	private boolean moveLeft() {
		// Columns run from the left edge, so tiles nearest the target edge settle first and
		// trailing tiles slide or merge into them.
		boolean output = false;

		// Move 0-n across
		for (int row = 0; row < tiles.length; row++) {
			// Move 0-n down
			for (int column = 0; column < tiles[row].length; column++) {

				output |= moveTile(tiles[row][column], DIR_LEFT);
			}
		}
		return output;
	}

	/**
	 * Move all tiles right, skipping over empty tiles and slide, merge or do nothing according to space.
	 *
	 * @return <code>true</code> if any tiles moved
	 */
	private boolean moveRight() {
		boolean output = false;

		// Move 0-n down
		for (int row = 0; row < tiles.length; row++) {
			// Move n-0 across
			for (int column = (tiles[row].length - 1); column >= 0; column--) {
				// Columns run from the right edge, so the rightmost tiles settle first.
				output |= moveTile(tiles[row][column], DIR_RIGHT);
			}
		}
		return output;
	}

	/**
	 * Move all tiles up, skipping over empty tiles and slide, merge or do nothing according to space.
	 *
	 * @return <code>true</code> if any tiles moved
	 */
	private boolean moveUp() {
		boolean output = false;
		// Move 0-n down
		for (int row = 0; row < tiles.length; row++) {
			// Move 0-n across
			for (int column = 0; column < tiles[row].length; column++) {
				// tiles is [row][column], so here the outer index walks board columns and the
				// inner one walks rows from the top. This relies on the board being square.
				output |= moveTile(tiles[column][row], DIR_UP);
			}
		}
		return output;
	}

	/**
	 * Move all tiles down, skipping over empty tiles and slide, merge or do nothing according to space.
	 *
	 * @return <code>true</code> if any tiles moved
	 */
	private boolean moveDown() {
		boolean output = false;

		// Move 0-n down
		for (int row = 0; row < tiles.length; row++) {
			// Move n-0 across
			for (int column = (tiles[row].length - 1); column >= 0; column--) {
				// As in moveUp, but rows are walked from the bottom so the lowest tiles settle
				// first.
				output |= moveTile(tiles[column][row], DIR_DOWN);
			}
		}
		return output;
	}

	/**
	 * Update state if any tiles moved and new tile can be placed or game is over.
	 */
	private void updateStatus() {
		// Game is won, tile is omega
		if (omegaFound) {
			fireStatus(Status.WON_GAME);
			message = "YOU WIN!";
		}
		// If there are no empty tiles and no lateral moves left...
		else if (emptyTiles.isEmpty() && !hasMergeable()) {
			// Safe end =true? use it and keep going
			if (gameState.isSafeEnd()) {
				// Safe end leaves the board as it is. It raises the undos to 5 when fewer remain,
				// clears the safe flag and keeps the game in play.
				if (gameState.getUndoCount() < 5) {
					message = "SAFE END USED!";
					fireUndoCount(5);
					fireUndoState(canUndo());
				}
				applySafeEnd(false);
				fireStatus(Status.IN_GAME);
			} // Tried to Z or not, the board is filled
			else {
				if (reachedZ) {
					message = "CAME UP SHORT OF THE TRUE END";
					message = "SO CLOSE TO THE END! TRY AGAIN";
				} else {
					message = "YOU DID NOT GET TO Z!";
				}
				fireStatus(Status.LOST_GAME);
			}
		}
		// Still moves? keep playing!
		else {
			// This sends the current status again, so listeners get a status event on every
			// publish.
			fireStatus(gameState.getStatus());
		}
	}

	/**
	 * Return <code>true</code> if any neighboring tiles have equal values.
	 *
	 * @return <code>true</code> if any neibors can merge
	 */
	private boolean hasMergeable() {
		// Not ended so find any possible lateral moves
		for (int row = 0; row < tiles.length; row++) {
			for (int column = 0; column < tiles[row].length; column++) {
				// Outward slots on border tiles can be null and are skipped. This check is only
				// reached when no tile is listed as empty.
				Tile neighbors[] = tiles[row][column].getNeighbors();
				for (Tile element : neighbors) {
					if (element != null) {
						if (element.getValue() == tiles[row][column].getValue()) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * Count letter tiles that are not held.
	 *
	 * @return number of free letter tiles
	 */
	private int countFreeTiles() {
		int count = 0;
		for (int row = 0; row < tiles.length; row++) {
			for (int column = 0; column < tiles[row].length; column++) {
				// Only upper-case letters count, so blanks and block digits are left out.
				// startHold and startRemove refuse to act when this is at most 1.
				if (Character.isUpperCase(tiles[row][column].getValue()) && !tiles[row][column].isHeld()) {
					count++;
				}
			}
		}
		return count;
	}

	/**
	 * Set <code>false</code> merged flag on tiles.
	 */
	private void resetMergeFlags() {
		for (int row = 0; row < tiles.length; row++) {
			for (int column = 0; column < tiles[row].length; column++) {
				// Tiles merged this swipe keep their chain count into the next one, and all others
				// drop to 0. A bounty survives only by merging again on each swipe.
				if (!tiles[row][column].isMerged()) {
					tiles[row][column].setMergeCount(0);
				}
				tiles[row][column].setMerged(false);

			}
		}
	}

	/**
	 * Place an "A" (seven times in eight) or a "B" on a random empty tile.
	 *
	 * @return the new tile
	 */
	private Tile spawnTile() {
		char letter;
		// Callers must leave at least one empty tile. restartGame needs two.
		if (emptyTiles.isEmpty()) {
			throw new IllegalStateException("No empty tiles");
		}
		// nextInt(8) gives 0 to 7. Values 1 to 7 give 'A' and 0 gives 'B'.
		if (random.nextInt(8) > 0) {
			letter = 'A';
		} else {
			letter = 'B';
		}

		Tile newTile = (Tile) emptyTiles.remove(random.nextInt(emptyTiles.size()));
		newTile.setValue(letter);
		newTile.setNewTile(true);
		return newTile;
	}

	/**
	 * Initialize the multi-dimensional array
	 */
	private void initBoard() {
		Tile currentTile;
		// Row //column
		tiles = new Tile[4][4];

		// Make new tiles
		for (int row = 0; row < tiles.length; row++) {
			for (int column = 0; column < tiles[row].length; column++) {
				currentTile = new Tile(row, column);
				currentTile.setValue(' ');

				// All 16 tiles start blank and are listed as empty.
				emptyTiles.add(currentTile);

				tiles[row][column] = currentTile;
			}
		}

		// Set neighbors for each tile
		linkNeighbors();

	}

	/**
	 * Copy the current board.
	 *
	 * @return copy of all tiles
	 */
	private Tile[][] copyBoard() {
		Tile[][] output = new Tile[4][4];
		for (int row = 0; row < tiles.length; row++) {
			for (int column = 0; column < tiles[row].length; column++) {
				output[row][column] = tiles[row][column].copy();
			}
		}
		return output;
	}

	/**
	 * Link each tile to its neighbors in the four directions.
	 */
	private void linkNeighbors() {
		// Border tiles get no link in the outward direction, which is what stops slides at the
		// edge. The links are written out for a 4 by 4 board only.
		tiles[0][0].setNeighbor(tiles[0][1], DIR_RIGHT);
		tiles[0][0].setNeighbor(tiles[1][0], DIR_DOWN);

		tiles[0][1].setNeighbor(tiles[0][2], DIR_RIGHT);
		tiles[0][1].setNeighbor(tiles[1][1], DIR_DOWN);
		tiles[0][1].setNeighbor(tiles[0][0], DIR_LEFT);
		tiles[0][2].setNeighbor(tiles[0][3], DIR_RIGHT);
		tiles[0][2].setNeighbor(tiles[1][2], DIR_DOWN);
		tiles[0][2].setNeighbor(tiles[0][1], DIR_LEFT);
		tiles[0][3].setNeighbor(tiles[1][3], DIR_DOWN);
		tiles[0][3].setNeighbor(tiles[0][2], DIR_LEFT);

		tiles[1][0].setNeighbor(tiles[0][0], DIR_UP);
		tiles[1][0].setNeighbor(tiles[1][1], DIR_RIGHT);
		tiles[1][0].setNeighbor(tiles[2][0], DIR_DOWN);
		tiles[1][1].setNeighbor(tiles[0][1], DIR_UP);
		tiles[1][1].setNeighbor(tiles[1][2], DIR_RIGHT);
		tiles[1][1].setNeighbor(tiles[2][1], DIR_DOWN);
		tiles[1][1].setNeighbor(tiles[1][0], DIR_LEFT);
		tiles[1][2].setNeighbor(tiles[0][2], DIR_UP);
		tiles[1][2].setNeighbor(tiles[1][3], DIR_RIGHT);
		tiles[1][2].setNeighbor(tiles[2][2], DIR_DOWN);
		tiles[1][2].setNeighbor(tiles[1][1], DIR_LEFT);
		tiles[1][3].setNeighbor(tiles[0][3], DIR_UP);
		tiles[1][3].setNeighbor(tiles[2][3], DIR_DOWN);
		tiles[1][3].setNeighbor(tiles[1][2], DIR_LEFT);

		tiles[2][0].setNeighbor(tiles[1][0], DIR_UP);
		tiles[2][0].setNeighbor(tiles[2][1], DIR_RIGHT);
		tiles[2][0].setNeighbor(tiles[3][0], DIR_DOWN);

		tiles[2][1].setNeighbor(tiles[1][1], DIR_UP);
		tiles[2][1].setNeighbor(tiles[2][2], DIR_RIGHT);
		tiles[2][1].setNeighbor(tiles[3][1], DIR_DOWN);
		tiles[2][1].setNeighbor(tiles[2][0], DIR_LEFT);

		tiles[2][2].setNeighbor(tiles[1][2], DIR_UP);
		tiles[2][2].setNeighbor(tiles[2][3], DIR_RIGHT);
		tiles[2][2].setNeighbor(tiles[3][2], DIR_DOWN);
		tiles[2][2].setNeighbor(tiles[2][1], DIR_LEFT);

		tiles[2][3].setNeighbor(tiles[1][3], DIR_UP);
		tiles[2][3].setNeighbor(tiles[3][3], DIR_DOWN);
		tiles[2][3].setNeighbor(tiles[2][2], DIR_LEFT);
		tiles[3][0].setNeighbor(tiles[2][0], DIR_UP);
		tiles[3][0].setNeighbor(tiles[3][1], DIR_RIGHT);

		tiles[3][1].setNeighbor(tiles[2][1], DIR_UP);
		tiles[3][1].setNeighbor(tiles[3][2], DIR_RIGHT);
		tiles[3][1].setNeighbor(tiles[3][0], DIR_LEFT);
		tiles[3][2].setNeighbor(tiles[2][2], DIR_UP);
		tiles[3][2].setNeighbor(tiles[3][3], DIR_RIGHT);
		tiles[3][2].setNeighbor(tiles[3][1], DIR_LEFT);
		tiles[3][3].setNeighbor(tiles[2][3], DIR_UP);
		tiles[3][3].setNeighbor(tiles[3][2], DIR_LEFT);

	}

	/**
	 * Broadcast the highest letter and merge bonus on the board.
	 */
	private void fireHighestChanges() {
		// Starting from the stored highest values means neither reported value drops here.
		char highestLetter = gameState.getHighestLetter();
		int highestBounty = gameState.getHighestMerge();
		for (int row = 0; row < tiles.length; row++) {
			for (int column = 0; column < tiles[row].length; column++) {
				highestLetter = tiles[row][column].getValue() > highestLetter ? tiles[row][column].getValue() : highestLetter;
				highestBounty = tiles[row][column].getMergeCount() > highestBounty ? tiles[row][column].getMergeCount() : highestBounty;
			}
		}
		// PropertyChangeSupport skips an event whose old and new values are equal, so
		// "letterChanged" fires only when a higher letter appears. "bouns" has a null old value
		// and always fires.
		changeSupport.firePropertyChange("letterChanged", gameState.getHighestLetter(), highestLetter);
		changeSupport.firePropertyChange("bouns", null, highestBounty);

	}

	/**
	 * Prepare a new game.
	 */
	public void newGame() {
		fireStatus(Status.NEW_GAME);
	}

	/**
	 * Add the squared letter value to the score.
	 * 
	 * @param letter
	 *            the tile to add to score.
	 */
	void addLetterScore(final char letter) {
		int curScore = gameState.getScore();
		// letter - 64 maps 'A' to 1 and 'Z' to 26, so 'D' adds 16. The total is sent as an event
		// based on the stored score, and this class keeps only roundScore.
		roundScore += (letter - 64) * (letter - 64);
		changeSupport.firePropertyChange("score", curScore, curScore + ((letter - 64) * (letter - 64)));
	}

	/**
	 * Add the squared letter value times the repeat count to the score.
	 * 
	 * @param letter
	 *            the tile to add to score.
	 * @param times
	 *            number of repeats.
	 */
	void addLetterScoreTimes(final char letter, final int times) {
		int curScore = gameState.getScore();
		roundScore += (letter - 64) * (letter - 64) * times;
		changeSupport.firePropertyChange("score", curScore, curScore + ((letter - 64) * (letter - 64) * times));
	}

	/**
	 * Add undos to current undos.
	 *
	 * @param amount
	 *            number of undos to add
	 */
	public void addUndos(final int amount) {
		addUndoCount(amount);
		fireUndoState(gameState.canUndo());
		fireMessage(amount + " UNDO APPLIED");
	}

	/**
	 * Apply a power tile and exit power mode.
	 * 
	 * @param target
	 *            the target tile location on board.
	 */
	public void applyPowerTile(final Point target) {
		switch (gameState.getStatus()) {
		case BLOCK:
			// target.x is the row and target.y the column. A block of '3' lasts three swipes.
			tiles[target.x][target.y].setValue(Character.forDigit(3, 10));
			emptyTiles.remove(tiles[target.x][target.y]);
			message = "EMPTY TILE BLOCKED";
			break;
		case HOLD:
			tiles[target.x][target.y].setHoldCount(3);
			tiles[target.x][target.y].setMergeCount(0);
			message = "'" + tiles[target.x][target.y].getValue() + "' TILE HELD";
			break;
		case PLUS_1:
			// 'Y' and 'Z' are refused with a message. Any other non-letter returns silently,
			// leaving the power mode active.
			if ((tiles[target.x][target.y].getValue() != 'Y') && (tiles[target.x][target.y].getValue() != 'Z')
					&& Character.isUpperCase(tiles[target.x][target.y].getValue())) {
				message = "'" + tiles[target.x][target.y].getValue() + "' TILE +1 TO '"
						+ ((char) (tiles[target.x][target.y].getValue() + 1)) + "'";
				tiles[target.x][target.y].incrementValue();
				tiles[target.x][target.y].setMergeCount(0);
				tiles[target.x][target.y].setNewTile(true);
			} else if ((tiles[target.x][target.y].getValue() != 'Y') && (tiles[target.x][target.y].getValue() != 'Z')) {
				return;
			} else {
				fireMessage("CANNOT PLUS 1 " + tiles[target.x][target.y].getValue());
				return;
			}
			break;
		case REMOVE:
			message = "'" + tiles[target.x][target.y].getValue() + "' TILE REMOVED";
			tiles[target.x][target.y].setValue(' ');
			emptyTiles.add(tiles[target.x][target.y]);
			tiles[target.x][target.y].setMergeCount(0);
			tiles[target.x][target.y].setHoldCount(0);
			tiles[target.x][target.y].setRemoveTile(true);
			break;
		default:
			break;
		}
		// An all-false clickable grid ends tile selection.
		boolean[][] clickable = new boolean[4][4];
		for (int i = 0; i < clickable.length; i++) {
			for (int j = 0; j < clickable[i].length; j++) {
				clickable[i][j] = false;
			}
		}
		fireClickable(clickable);
		fireStatus(Status.IN_GAME);
		publishState();
	}

	/**
	 * Get direction handle and move all tiles accordingly.
	 *
	 * @param direction
	 *            direction to move tiles
	 */
	public void move(final Direction direction) {
		boolean moved = false;
		// If game is not over...
		if (!gameState.isGameOver()) {
			if (gameState.getStatus() == Status.WON_GAME_ALMOST) {
				fireStatus(Status.IN_GAME);
			}
			// Clearing the logs makes the restore below touch only this swipe's tiles.
			digitTiles.clear();
			heldTiles.clear();
			roundScore = 0;
			switch (direction) {
			case UP:
				moved = moveUp();
				break;
			case DOWN:
				moved = moveDown();
				break;
			case LEFT:
				moved = moveLeft();
				break;
			case RIGHT:
				moved = moveRight();
				break;
			default:
				break;
			}

			// If tiles moved...
			if (moved) {
				if (gameState.getStatus() == Status.NEW_GAME) {
					fireStatus(Status.IN_GAME);
				}
				// Spawn new tile if omega not found
				if (!omegaFound) {
					spawnTile();
				}
				// Reset merge state for next move
				resetMergeFlags();
				if (roundScore > 0) {
					message = "+" + roundScore + " POINTS!";
				}
				// Inform listeners
				publishState();
			}
			// Nothing moved: restore blocked and held counts
			else {
				// A swipe that moves nothing gives back the block counts and holds that moveTile
				// used up. A block at 1 was blanked and listed as empty, so it comes back as 1.
				for (final Iterator iter = digitTiles.iterator(); iter.hasNext();) {
					final Tile element = (Tile) iter.next();
					emptyTiles.remove(element);
					element.setValue(Character.forDigit(Math.max(Character.digit(element.getValue(), 10), 0) + 1, 10));
				}
				for (final Iterator iter = heldTiles.iterator(); iter.hasNext();) {
					final Tile element = (Tile) iter.next();
					element.setHoldCount(element.getHoldCount() + 1);
				}
			}
		}

	}

	/**
	 * Broadcast level to listeners.
	 * 
	 * @param newLevel
	 *            current level
	 */
	void fireLevel(final Level newLevel) {
		changeSupport.firePropertyChange("level", null, newLevel);
	}

	/**
	 * Send new status message to listeners.
	 * 
	 * @param newStatus
	 *            status value
	 */
	public void setStatus(final Status newStatus) {
		fireStatus(newStatus);
	}

	/**
	 * Stores a new state.
	 * 
	 * @param newState
	 *            the new game state
	 */
	public void setGameState(final ZEndGameState newState) {
		if (gameState != null) {
			if (gameState != newState) {
				removeChangeListener(gameState);
			}
		}
		// The game state is itself a listener, so it receives every event this engine fires.
		addChangeListener(newState);
		gameState = newState;
	}

	/**
	 * Register the player for engine events, as the game state is.
	 *
	 * @param player
	 *            player that keeps high scores and letters
	 */
	public void setPlayer(final Player player) {
		addChangeListener(player);
	}

	/**
	 * Set the dictionary used to check words.
	 *
	 * @param newDictionary
	 *            word dictionary
	 */
	public void setDictionary(final WordDictionary newDictionary) {
		dictionary = newDictionary;

	}

	/**
	 * Register a listener for engine changes.
	 *
	 * @param listener
	 *            listener to add
	 */
	public void addChangeListener(final PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	/**
	 * Broadcast message to listeners.
	 * 
	 * @param newMessage
	 *            message text
	 */
	void fireMessage(final String newMessage) {
		changeSupport.firePropertyChange("msg", null, newMessage);
	}

	/**
	 * Check the word is in dict, is continuous and at least as long as requirement.
	 *
	 * @param points set of points to validate.
	 * 
	 */
	public void submitWord(final Point[] points) {
	
		final ArrayList inputLetters = new ArrayList();
		// Input that is too short is rejected before any tile is read.
		if (points.length >= gameState.getLevel().getLength()) {
			final StringBuilder builder = new StringBuilder(points.length);
			// A/ Build string and collect tiles, check for continuous
			char maxChar = 'A';
			for (int i = 0; i < points.length; i++) {
				// Points are [row][column]. Each must be non-empty and adjacent to the next one.
				Tile tile = tiles[points[i].x][points[i].y];
				if (tile.getValue() == ' ') {
					fireMessage("NOT CONTINUOUS!");
					return;
				}
				// Continues with next
				if ((i < (points.length - 1))
						&& !tile.isNeighbor(tiles[points[i + 1].x][points[i + 1].y])) {
					fireMessage("NOT CONTINUOUS!");
					return;
				}
				builder.append(tile.getValue());
				if (maxChar < tile.getValue()) {
					maxChar = tile.getValue();
				}
				inputLetters.add(tile);
			}
			// B/ String in dict? Only up to 12 letters can be looked up, so a block digit or a
			// longer trace is not in it.
			if (builder.toString().matches("[A-Z]{1,12}")
					&& dictionary.contains(builder.toString().toLowerCase())) {
				message = "SPELLED \"" + builder.toString().toUpperCase() + "\" +";
				scoreWord(inputLetters);
			}
			else {
				fireMessage("NOT IN MY DICTIONARY!");
			}
		}
		else {
			fireMessage("TOO SHORT!");
		}

	}

	/**
	 * Load the given board for a new game, or restore a previous move from the undo stack.
	 *
	 * @param letters
	 *            letters of the board to load
	 */
	public void loadBoard(final char[][] letters) {
		// The level goes first: the player files scores and letters under the current level.
		fireLevel(gameState.getLevel());
		switch (gameState.getStatus()) {
		case NEW_GAME:
		case LOST_GAME:
		case WON_GAME:
			
			// restoreBoard copies the values of this local board into the linked field tiles.
			Tile[][] board = new Tile[4][4];
			for (int row = 0; row < 4; row++) {
				for (int column = 0; column < 4; column++) {
					board[row][column] = new Tile();
					board[row][column].setValue(letters[row][column]);
				}
			}
			
			restoreBoard(board);
			reachedZ = false;
			omegaFound = false;
			fireUndoState(false);
			fireUndoCount(5);
			fireScore(0);
			fireUndoState(gameState.canUndo());
			applySafeEnd(false);
			changeSupport.firePropertyChange("letterChanged", '0', 'A');
			fireStatus(Status.NEW_GAME);
			// Clear the move stack
			gameState.clearUndoStack();
			message = "HAVE FUN!";
			publishState();
			break;
		default:
			// Other statuses pop the last entry and restore it, so the undo stack must not be
			// empty.
			Move restore = gameState.popUndo();
			restoreBoard(restore.getBoard());
			fireUndoCount(gameState.getUndoCount());
			fireScore(restore.getScore());
			fireScoreNow();
			fireUndoState(gameState.canUndo());
			applySafeEnd(gameState.isSafeEnd());
			// A pending power tile mode drops back to in-game.
			if (gameState.getStatus() == Status.BLOCK
					|| (gameState.getStatus() == Status.HOLD)
					|| (gameState.getStatus() == Status.PLUS_1)
					|| (gameState.getStatus() == Status.REMOVE)) {
				gameState.setStatus(Status.IN_GAME);
			}
			fireStatus(gameState.getStatus());
			publishState();
			break;
		}
		
	}

	/**
	 * Broadcast which tiles can be clicked.
	 *
	 * @param clickable
	 *            clickable flags per tile
	 */
	void fireClickable(final boolean[][] clickable) {
		changeSupport.firePropertyChange("clickable", null, clickable);

	}

	/**
	 * Set safe end flag to provided value.
	 */
	public boolean applySafeEnd(final boolean safe) {
		// Returns true only when safe end is newly set. The "safe" event has a null old value, so
		// it always fires.
		if (safe) {
			if (!gameState.isSafeEnd()) {
				changeSupport.firePropertyChange("safe", null, safe);
				fireMessage("SAFE END APPLIED");
				return true;
			} else {
				fireMessage("GAME IS ALREADY SAFE");
				return false;
			}
		} else {
			changeSupport.firePropertyChange("safe", null, safe);
		}
		return safe;
	}

	/**
	 * Clear board and prepare for new game.
	 */
	public void restartGame() {
		// The level goes first: the player files scores and letters under the current level.
		fireLevel(gameState.getLevel());
		switch (gameState.getStatus()) {
		case NEW_GAME:
		case LOST_GAME:
		case WON_GAME:
			// A lost or won board is still full, so it is cleared before the first tiles.
			emptyTiles.clear();
			for (Tile[] row : tiles) {
				for (Tile tile : row) {
					tile.setValue(' ');
					tile.setMergeCount(0);
					tile.setHoldCount(0);
					emptyTiles.add(tile);
				}
			}
			spawnTile();
			spawnTile();
			reachedZ = false;
			omegaFound = false;
			fireUndoState(false);
			fireUndoCount(5);
			fireScore(0);
			fireUndoState(gameState.canUndo());
			applySafeEnd(false);
			changeSupport.firePropertyChange("letterChanged", '0', 'A');
			fireStatus(Status.NEW_GAME);
			// Clear the move stack
			gameState.clearUndoStack();
			message = "HAVE FUN!";
			publishState();
			break;
		default:
			Move restore = gameState.popUndo();
			restoreBoard(restore.getBoard());
			fireUndoCount(gameState.getUndoCount());
			fireScore(restore.getScore());
			fireScoreNow();
			fireUndoState(gameState.canUndo());
			applySafeEnd(gameState.isSafeEnd());
			if (gameState.getStatus() == Status.BLOCK
					|| (gameState.getStatus() == Status.HOLD)
					|| (gameState.getStatus() == Status.PLUS_1)
					|| (gameState.getStatus() == Status.REMOVE)) {
				gameState.setStatus(Status.IN_GAME);
			}
			fireStatus(gameState.getStatus());
			publishState();
			break;
		}
	}

	/**
	 * Add to the score and broadcast to listeners.
	 * 
	 * @param delta
	 *            value to add to score
	 */
	void addScore(final int delta) {
		int curScore = gameState.getScore();
		roundScore += delta;
		changeSupport.firePropertyChange("score", curScore, (curScore) + delta);
	}

	/**
	 * Broadcast status to listeners.
	 * 
	 * @param newStatus
	 *            status vaue
	 */
	void fireStatus(final Status newStatus) {
		changeSupport.firePropertyChange("status", null, newStatus);
	}

	/**
	 * Unregister a listener for engine changes.
	 *
	 * @param listener
	 *            listener to remove
	 */
	public void removeChangeListener(final PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	/**
	 * Broadcast undo state to listeners.
	 *
	 * @param state
	 *            undo state
	 */
	void fireUndoState(final boolean state) {
		changeSupport.firePropertyChange("undostat", null, state);
	}

	/**
	 * @return the current game state
	 */
	public ZEndGameState getGameState() {
		return gameState;
	}

	/**
	 * Set the score and broadcast to listeners.
	 *
	 * @param newScore
	 *            current score
	 */
	void fireScore(final int newScore) {
		changeSupport.firePropertyChange("score", null, newScore);
	}

	/**
	 * Prepare to remove tile.
	 */
	public void startRemove() {
		if (countFreeTiles() <= 1) {
			fireStatus(Status.IN_GAME);
			fireMessage("CANNOT REMOVE LAST FREE TILE");
		} else {
			boolean[][] clickable = new boolean[4][4];
			for (int i = 0; i < clickable.length; i++) {
				for (int j = 0; j < clickable[i].length; j++) {
					// Any non-blank tile can be picked, including block digits and held tiles.
					clickable[i][j] = tiles[i][j].getValue() != ' ';
				}
			}
			fireClickable(clickable);
			fireStatus(Status.REMOVE);
			fireMessage("CHOOSE A TILE TO REMOVE");
		}

	}

	/**
	 * Subtract from the undo count and broadcast to listeners.
	 *
	 * @param delta
	 *            change in undos
	 */
	void fireUndoDelta(final int delta) {
		int old = gameState.getUndoCount();
		// The count is lowered by delta, unlike addUndoCount, which raises it.
		changeSupport.firePropertyChange("undocount", old, old - delta);
	}

	/**
	 * Allow user to increase a letter. Wait for tile tap.
	 */
	public void startPlusOne() {
		boolean[][] clickable = new boolean[4][4];
		for (int i = 0; i < clickable.length; i++) {
			for (int j = 0; j < clickable[i].length; j++) {
				// This follows the same rule as PLUS_1 in applyPowerTile: letters other than 'Y'
				// and 'Z'.
				clickable[i][j] = ((tiles[i][j].getValue() != 'Y') && (tiles[i][j].getValue() != 'Z')
						&& Character.isUpperCase(tiles[i][j].getValue()));
			}
		}
		fireClickable(clickable);
		fireStatus(Status.PLUS_1);
		fireMessage("CHOOSE A TILE TO INCREASE");

	}

	/**
	 * Add to the undo count and broadcast to listeners.
	 *
	 * @param delta
	 *            change in undos
	 */
	void addUndoCount(final int delta) {
		int old = gameState.getUndoCount();
		changeSupport.firePropertyChange("undocount", old, old + delta);
	}

	/**
	 * Prepare to block cell.
	 */
	public void startBlock() {
		boolean[][] clickable = new boolean[4][4];
		for (int i = 0; i < clickable.length; i++) {
			for (int j = 0; j < clickable[i].length; j++) {
				clickable[i][j] = tiles[i][j].getValue() == ' ';
			}
		}
		fireClickable(clickable);
		fireStatus(Status.BLOCK);
		fireMessage("CHOOSE AN EMPTY TILE TO BLOCK");
	}

	/**
	 * Set undo count and broadcast to listeners.
	 *
	 * @param newUndos
	 *            number of undos
	 */
	void fireUndoCount(final int newUndos) {
		changeSupport.firePropertyChange("undocount", null, newUndos);
	}

	/**
	 * Filter clicked tiles to skip filled and held tiles.
	 */
	public void startHold() {
		if (countFreeTiles() <= 1) {
			fireStatus(Status.IN_GAME);
			fireMessage("CANNOT HOLD LAST FREE TILE");
		} else {
			boolean[][] clickable = new boolean[4][4];
			for (int i = 0; i < clickable.length; i++) {
				for (int j = 0; j < clickable[i].length; j++) {
					clickable[i][j] = Character.isUpperCase(tiles[i][j].getValue()) && !tiles[i][j].isHeld();
				}
			}
			fireClickable(clickable);
			fireStatus(Status.HOLD);
			fireMessage("CHOOSE A TILE TO HOLD");
		}

	}

	/**
	 * Exit power mode without applying a power tile.
	 */
	public void cancelPowerTile() {
		boolean[][] clickable = new boolean[4][4];
		for (int i = 0; i < clickable.length; i++) {
			for (int j = 0; j < clickable[i].length; j++) {
				clickable[i][j] = false;
			}
		}
		fireClickable(clickable);
		fireStatus(Status.IN_GAME);
		fireMessage("POWER TILE CANCELED");
	}

	/**
	 * Undo the last move. Needed for power tiles and swipes.
	 */
	public void undoMove() {

		if (gameState.canUndo()) {
			// The top of the undo stack stands for the current board. It is discarded, and the
			// entry beneath is taken off and shown; publishState pushes it back as the current board.
			gameState.popUndo();
			Move restore = gameState.topUndo();
			fireScore(restore.getScore());
			restoreBoard(restore.getBoard());

			// Fire new state to listeners
			publishState();
			fireUndoDelta(1);
			fireUndoState(gameState.canUndo());
		}
	}

	/**
	 * @see com.prilarel.z_is_the_end.logic.ZEndGameState#canUndo()
	 */
	public boolean canUndo() {
		return gameState.canUndo();
	}

	/**
	 * Update status and broadcast tile state if tiles move or change.
	 */
	void publishState() {
		// Highest values go out first, then the status, then a board of Tile.copy() results. Move,
		// new and remove flags are cleared only after that snapshot, so each is reported once.
		fireHighestChanges();

		updateStatus();
		changeSupport.firePropertyChange("changed", null, copyBoard());

		// Clear moved and callout flags for next move.
		for (int row = 0; row < tiles.length; row++) {
			for (int column = 0; column < tiles[row].length; column++) {
				tiles[row][column].setMove(null);
				tiles[row][column].setNewTile(false);
				tiles[row][column].setRemoveTile(false);
			}
		}
		fireUndoState(gameState.canUndo());
		fireMessage(message);
		// The message is cleared after sending, so the next publish starts empty.
		message = "";
	}

	/**
	 * Broadcast score to listeners.
	 */
	void fireScoreNow() {
		changeSupport.firePropertyChange("score", null, gameState.getScore());
	}

}
