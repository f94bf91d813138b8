/*
 * Plays a short EASY game, serializes its ZEndGameState with Java object streams and resumes it in
 * a new ZEnd with a new Player. The listener set up in play flattens each published board into the
 * board field, so boards before and after the round trip compare as strings. The restored state
 * must carry the board, score, undo history and count, level and status, with high scores kept per
 * level.
 */
package com.prilarel.z_is_the_end.logic;

import static org.junit.Assert.assertEquals;

import com.prilarel.z_is_the_end.logic.ZEnd.Direction;
import com.prilarel.z_is_the_end.logic.ZEnd.Level;
import com.prilarel.z_is_the_end.logic.ZEnd.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ZEndGameStateTest {

    /**
     * Holds the last board published under changed, as tile values row by row; it is null until
     * the engine publishes one.
     */
    private String board;

    /** A game on the state with the player registered, as the game screen sets it up. */
    private ZEnd play(ZEndGameState state, Player player) {
        ZEnd game = new ZEnd();
        game.setGameState(state);
        game.setPlayer(player);
        game.addChangeListener(e -> {
            if (e.getPropertyName().equals("changed")) {
                StringBuilder s = new StringBuilder();
                for (Tile[] row : (Tile[][]) e.getNewValue()) {
                    for (Tile t : row) {
                        s.append(t.getValue());
                    }
                }
                board = s.toString();
            }
        });
        return game;
    }

    @Test
    public void savedGameContinuesWithBoardScoreUndosAndLevelAndHighScoresStayWithTheLevel() throws Exception {
        ZEndGameState state = new ZEndGameState();
        state.setLevel(Level.EASY);
        Player player = new Player();
        ZEnd game = play(state, player);
        game.loadBoard(new char[][] {"DD  ".toCharArray(), new char[] {' ', ' ', ' ', ' '},
                new char[] {' ', ' ', ' ', ' '}, new char[] {' ', ' ', ' ', ' '}});
        String first = board;
        // DD merges into E, scoring the square of E's position, 5 × 5 = 25, which also becomes the
        // EASY high score with letter E.
        game.move(Direction.LEFT);
        String saved = board;
        game.move(Direction.RIGHT);
        // Undo drops the RIGHT move and brings back the board after LEFT, leaving the 4 undos
        // checked after the restore.
        game.undoMove();
        assertEquals(saved, board);
        assertEquals(25, player.getHighScore(Level.EASY));
        assertEquals('E', player.getHighLetter(Level.EASY));
        assertEquals(0, player.getHighScore(Level.MEDIUM));
        assertEquals('A', player.getHighLetter(Level.MEDIUM));

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(state);
        ZEndGameState restored = (ZEndGameState) new ObjectInputStream(
                new ByteArrayInputStream(bytes.toByteArray())).readObject();

        // CONTINUE after a restart: a new engine and a freshly loaded player.
        Player later = new Player();
        // Cleared so the next check proves the new engine published the board itself.
        board = null;
        ZEnd again = play(restored, later);
        // restartGame on a state whose status is IN_GAME resumes that board instead of dealing a
        // new one.
        again.restartGame();
        assertEquals(saved, board);
        assertEquals(25, restored.getScore());
        assertEquals(4, restored.getUndoCount());
        assertEquals(Level.EASY, restored.getLevel());
        assertEquals(Status.IN_GAME, restored.getStatus());
        assertEquals(25, later.getHighScore(Level.EASY));
        assertEquals(0, later.getHighScore(Level.MEDIUM));

        // The undo history survived serialization: one undo goes back to the board before the
        // merge, with score 0 and 3 undos left.
        again.undoMove();
        assertEquals(first, board);
        assertEquals(0, restored.getScore());
        assertEquals(3, restored.getUndoCount());
    }
}
