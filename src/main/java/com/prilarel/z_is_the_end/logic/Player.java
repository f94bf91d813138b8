/*
 * Per-level high scores and letters live in arrays indexed by Level ordinal, and power-up counts
 * live in an array indexed by position in the activity's powerUps list. As a listener, the player
 * raises the current level's record on "score" and "letterChanged" events and follows "level"
 * events. As a source, it fires "coinsChanged" from addCoins and removeCoins. setActivity must
 * come before addPowerUp, givePowerUp or removePowerUp, since they read activity.powerUps. Only
 * coins, scores, letters and counts are serialized.
 */
package com.prilarel.z_is_the_end.logic;

import com.prilarel.z_is_the_end.ZisTheEndActivity;
import com.prilarel.z_is_the_end.logic.ZEnd.Level;
import com.prilarel.z_is_the_end.logic.powerups.PowerUp;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Arrays;

/**
 * Player keeps track of the gold coins, the high scores and highest letters
 * per level, and the owned power-up tiles of a player.
 */
public class Player implements PropertyChangeListener, Serializable {
	private int goldCoins;
	private int[] highScore = { 0, 0, 0 };
	private char[] highLetter = { 'A', 'A', 'A' };
	/**
	 * Seven slots, matched by index to the activity's powerUps array.
	 */
	private int[] powerTileCount;
	private Level currentGameLevel = Level.MEDIUM;
	private PropertyChangeSupport pcs = new PropertyChangeSupport(this);
	private boolean[] achievmentsGet;
	/**
	 * Not written by writeObject, so after reading it stays null until setActivity is called
	 * again.
	 */
	private ZisTheEndActivity activity;

	public Player() {
		this(25);
		// Starts with 25 coins and zeroed high scores.
		highScore = new int[3];
	}

	public Player(int goldCoins) {
		this.goldCoins = goldCoins;
		powerTileCount = new int[7];
	}

	private void readObject(ObjectInputStream in) throws IOException,
			ClassNotFoundException {
		goldCoins = in.readInt();
		highScore = (int[]) in.readObject();
		highLetter = (char[]) in.readObject();
		powerTileCount = (int[]) in.readObject();
		// The level resets to EASY, not the MEDIUM default, until a "level" event arrives. The
		// support object is rebuilt empty, so listeners must register again.
		currentGameLevel = Level.EASY;
		pcs = new PropertyChangeSupport(this);
	}

	private void writeObject(ObjectOutputStream out) throws IOException {
		out.writeInt(goldCoins);
		out.writeObject(highScore);
		out.writeObject(highLetter);
		out.writeObject(powerTileCount);
	}

	public void addCoins(int coins) {
		int old = goldCoins;
		goldCoins += coins;
		// PropertyChangeSupport fires nothing when the old and new values are equal, so
		// addCoins(0) notifies no one.
		pcs.firePropertyChange("coinsChanged", old,
				goldCoins);
	}

	public void addPowerUp(PowerUp powerUp) {
		// The cost is checked first, but coins are taken only if the power-up is found. With 25
		// coins and a cost of 10, the count rises by one and 15 coins remain.
		if (powerUp.getCost() > goldCoins) {
			throw new IllegalArgumentException("Not enough coins "
					+ powerUp.getCost());
		}
		if (givePowerUp(powerUp)) {
			removeCoins(powerUp.getCost());
		}
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		pcs.addPropertyChangeListener(listener);
	}

	public int getGoldCoins() {
		return goldCoins;
	}

	public char getHighLetter() {
		return highLetter[currentGameLevel.ordinal()];
	}

	public char getHighLetter(Level level) {
		return highLetter[level.ordinal()];
	}

	public char[] getHighLetters() {
		return highLetter;
	}

	public int getHighScore() {
		return highScore[currentGameLevel.ordinal()];
	}

	public int getHighScore(Level level) {
		return highScore[level.ordinal()];
	}

	public int[] getHighScores() {
		return highScore;
	}

	public int[] getPowerTileCount() {
		// Returns a copy, whereas getPowerTileCounts, getHighLetters and getHighScores return the
		// live arrays.
		return Arrays.copyOf(powerTileCount, powerTileCount.length);
	}

	public int[] getPowerTileCounts() {
		return powerTileCount;
	}

	public boolean givePowerUp(PowerUp powerUp) {
		PowerUp[] powerUpList = activity.powerUps;
		boolean foundPowerUp = false;
		for (int i = 0; i < powerUpList.length; i++) {
			// Matches by reference, so only the exact objects in activity.powerUps count.
			if (powerUpList[i] == powerUp) {
				powerTileCount[i]++;
				foundPowerUp = true;
				break;
			}
		}
		return foundPowerUp;
	}

	/**
	 * A balance equal to coins is enough, as removeCoins and addPowerUp accept it.
	 */
	public boolean hasEnoughCoins(int coins) {
		return goldCoins >= coins;
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		if (evt.getPropertyName().equals("score")) {
			int newScore = (Integer) evt.getNewValue();
			if (newScore > getHighScore()) {
				setHighScore(newScore);
			}
		} else if (evt.getPropertyName().equals(
				"letterChanged")) {
			int newLetter = (Integer) evt.getNewValue();
			// The letter arrives as an Integer and is compared by char code, so 67 ('C') replaces
			// a stored 'B' (66).
			if (newLetter > getHighLetter()) {
				setHighLetter((char) newLetter);
			}
		} else if (evt.getPropertyName().equals("level")) {
			currentGameLevel = (Level) evt.getNewValue();
		}
	}

	public void removeCoins(int coins) {
		if (coins > goldCoins) {
			throw new IllegalArgumentException("Not enough coins " + coins);
		}
		goldCoins -= coins;
		// A null old value makes the event fire even when the balance is unchanged.
		pcs.firePropertyChange("coinsChanged", null,
				goldCoins);
	}

	public void removePowerUp(PowerUp powerUp) {
		for (int i = 0; i < activity.powerUps.length; i++) {
			if (activity.powerUps[i] == powerUp) {
				powerTileCount[i]--;
				// Removing zero coins changes nothing but fires "coinsChanged", which tells
				// listeners that the power-up count changed.
				removeCoins(0);
				break;
			}
		}
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		pcs.removePropertyChangeListener(listener);
	}

	public void setActivity(ZisTheEndActivity activity) {
		this.activity = activity;
	}

	public void setCoins(int coins) {
		// Fires no event, unlike addCoins and removeCoins.
		this.goldCoins = coins;
	}

	public void setHighLetter(char highLetter) {
		this.highLetter[currentGameLevel.ordinal()] = highLetter;
	}

	public void setHighLetter(char highLetter, Level level) {
		this.highLetter[level.ordinal()] = highLetter;
	}

	public void setHighLetters(char[] highLetter) {
		this.highLetter = highLetter;
	}

	public void setHighScore(int highScore) {
		this.highScore[currentGameLevel.ordinal()] = highScore;
	}

	public void setHighScore(int highScore, Level level) {
		this.highScore[level.ordinal()] = highScore;
	}

	public void setHighScores(int[] highScore) {
		this.highScore = highScore;
	}

	public void setPowerTileCounts(int[] powerTileCount) {
		this.powerTileCount = powerTileCount;
	}
}
