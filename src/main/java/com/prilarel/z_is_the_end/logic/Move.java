/*
 * Stores a board and its score as an undo snapshot. The constructor copies every tile and getBoard
 * returns new copies, so the stored tile objects are never handed out.
 */
package com.prilarel.z_is_the_end.logic;

import com.prilarel.z_is_the_end.logic.Movement.Action;
import com.prilarel.z_is_the_end.logic.ZEnd.Direction;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public final class Move implements Serializable {
	private Tile[][] board;
	private int score;

	public Move(Tile[][] board, int score) {
		// Both dimensions use the row count, so the board must be square.
		this.board = new Tile[board.length][board.length];
		for (int row = 0; row < board.length; row++) {
			for (int col = 0; col < board[row].length; col++) {
				this.board[row][col] = board[row][col].copy();
				// A new Movement is needed because Tile.copy shares the source tile's Movement.
				// The snapshot starts with no action and no new-tile mark.
				this.board[row][col].setMove(new Movement(Action.NONE,
						Direction.DOWN));
				this.board[row][col].setNewTile(false);
			}
		}
		this.score = score;
	}
	
	private void readObject(ObjectInputStream in) throws IOException,
	ClassNotFoundException {
		score = in.readInt();
		board = (Tile[][]) in.readObject();
	}

	private void writeObject(ObjectOutputStream out) throws IOException {
		out.writeInt(score);
		out.writeObject(board);
	}
	
	public Tile[][] getBoard() {
		Tile[][] copy = new Tile[board.length][board.length];
		for (int row = 0; row < board.length; row++) {
			for (int col = 0; col < board[row].length; col++) {
				copy[row][col] = board[row][col].copy();
			}
		}
		return copy;
	}

	public int getScore() {
		return score;
	}
}
