package com.prilarel.z_is_the_end.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Point;

import com.prilarel.z_is_the_end.logic.ZEnd.Direction;
import com.prilarel.z_is_the_end.logic.ZEnd.Status;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZEndRulesTest {

    private final ZEnd game = new ZEnd();
    private final ZEndGameState state = new ZEndGameState();
    private Tile[][] board;
    private String message;

    @Before
    public void setUp() {
        game.setGameState(state);
        game.addChangeListener(event -> {
            if (event.getPropertyName().equals("changed")) {
                board = (Tile[][]) event.getNewValue();
            } else if (event.getPropertyName().equals("msg")) {
                message = (String) event.getNewValue();
            }
        });
    }

    @Test
    public void tilesMergeOncePerSwipeAndBlocksCountDown() {
        load("AAAA", "2   ", "    ", "    ");
        game.move(Direction.LEFT);
        assertEquals("BB", row(0).substring(0, 2));
        assertEquals('1', board[1][0].getValue());
        assertEquals(12, blanks());
        assertEquals(8, state.getScore());
        assertEquals("+8 POINTS!", message);
        assertEquals(Status.IN_GAME, state.getStatus());
    }

    @Test
    public void aSwipeThatMovesNothingKeepsBlocksAndSpawnsNothing() {
        load("A   ", "2   ", "    ", "    ");
        game.startHold();
        assertEquals("CANNOT HOLD LAST FREE TILE", message);
        game.move(Direction.LEFT);
        game.move(Direction.RIGHT);
        assertEquals("   A/1   /", row(0) + "/" + row(1) + "/");
        assertEquals(13, blanks());
    }

    @Test
    public void aHeldTileStaysPut() {
        load("  A ", "   B", "    ", "    ");
        game.startHold();
        assertEquals(Status.HOLD, state.getStatus());
        game.applyPowerTile(new Point(0, 2));
        assertEquals("'A' TILE HELD", message);
        game.move(Direction.LEFT);
        assertEquals('A', board[0][2].getValue());
        assertEquals(2, board[0][2].getHoldCount());
        assertEquals('B', board[1][0].getValue());
    }

    @Test
    public void plusOneAndRemoveRefuseWhatTheyCannotChange() {
        load("Y B ", "3   ", "    ", "    ");
        game.startPlusOne();
        game.applyPowerTile(new Point(0, 0));
        assertEquals("CANNOT PLUS 1 Y", message);
        game.applyPowerTile(new Point(0, 1));
        assertEquals(Status.PLUS_1, state.getStatus());
        game.applyPowerTile(new Point(0, 2));
        assertEquals("'B' TILE +1 TO 'C'", message);
        assertEquals("Y C /3   ", row(0) + "/" + row(1));
        game.startRemove();
        game.applyPowerTile(new Point(1, 0));
        assertEquals("'3' TILE REMOVED", message);
        game.startRemove();
        game.applyPowerTile(new Point(0, 2));
        game.startRemove();
        assertEquals("CANNOT REMOVE LAST FREE TILE", message);
        assertEquals(Status.IN_GAME, state.getStatus());
        assertEquals(15, blanks());
    }

    @Test
    public void longerWordsRaiseMoreButNeverToZAndHeldTilesStay() {
        WordDictionary dictionary = new WordDictionary();
        dictionary.load(Robolectric.buildActivity(Activity.class).get());
        game.setDictionary(dictionary);
        load("WORD", "   S", "YOKE", "    ");
        game.submitWord(points(0, 0, 0, 1, 0, 2, 0, 3, 1, 3));
        assertEquals("SPELLED \"WORDS\" +2080 POINTS", message);
        assertEquals("Y   /    ", row(0) + "/" + row(1));
        game.startHold();
        game.applyPowerTile(new Point(2, 3));
        game.submitWord(points(2, 0, 2, 1, 2, 2, 2, 3));
        assertEquals("SPELLED \"YOKE\" +1252 POINTS", message);
        assertEquals("YP E", row(2));
        assertEquals(2, board[2][3].getHoldCount());
        assertEquals(2080 + 1252, state.getScore());
    }

    @Test
    public void safeEndSavesAFullBoardOnce() {
        load("CDEF", "GHIJ", "KLMN", "OPQ ");
        state.setUndoCount(2);
        assertTrue(game.applySafeEnd(true));
        game.move(Direction.RIGHT);
        assertEquals("SAFE END USED!", message);
        assertEquals(5, state.getUndoCount());
        assertFalse(state.isSafeEnd());
        assertEquals(Status.IN_GAME, state.getStatus());
        assertFalse(state.isGameOver());
    }

    @Test
    public void aFullBoardAfterReachingZLosesSoClose() {
        load("YYEF", "GHIJ", "KLMN", "OPQR");
        game.move(Direction.LEFT);
        assertEquals("ZEF", row(0).substring(0, 3));
        assertEquals("SO CLOSE TO THE END! TRY AGAIN", message);
        assertEquals(Status.LOST_GAME, state.getStatus());
        assertFalse(game.canUndo());
    }

    private void load(String... rows) {
        char[][] letters = new char[4][];
        for (int r = 0; r < 4; r++) {
            letters[r] = rows[r].toCharArray();
        }
        game.loadBoard(letters);
    }

    private String row(int r) {
        String s = "";
        for (Tile tile : board[r]) {
            s += tile.getValue();
        }
        return s;
    }

    private int blanks() {
        int count = 0;
        for (int r = 0; r < 4; r++) {
            count += row(r).replaceAll("[^ ]", "").length();
        }
        return count;
    }

    private static Point[] points(int... cells) {
        Point[] points = new Point[cells.length / 2];
        for (int i = 0; i < points.length; i++) {
            points[i] = new Point(cells[2 * i], cells[2 * i + 1]);
        }
        return points;
    }
}
