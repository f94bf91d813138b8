/*
 * Drives the ZEnd engine on 4 by 4 boards written as four strings, where a letter is a tile, a
 * digit is a block and a space is an empty cell. Results are read only from the engine's
 * property-change events, as the game screen reads them. Each check builds a fresh engine and
 * state through start. The fields keep the last board, clickable grid and undo flag published,
 * while msgs collects every message across starts. The tests cover sliding and merging, spawning,
 * words, undo, power tiles and how games end.
 */
package com.prilarel.z_is_the_end.logic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;

import com.prilarel.z_is_the_end.ZisTheEndActivity;
import com.prilarel.z_is_the_end.logic.ZEnd.Direction;
import com.prilarel.z_is_the_end.logic.ZEnd.Level;
import com.prilarel.z_is_the_end.logic.ZEnd.Status;
import com.prilarel.z_is_the_end.logic.powerups.BlockTilePowerUp;
import com.prilarel.z_is_the_end.logic.powerups.HoldTilePowerUp;
import com.prilarel.z_is_the_end.logic.powerups.PlusOnePowerUp;
import com.prilarel.z_is_the_end.logic.powerups.RemoveTilePowerUp;
import com.prilarel.z_is_the_end.logic.powerups.UndoPowerUp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ZEndTest {

    private ZEnd game;
    private ZEndGameState state;
    private Tile[][] board;
    private boolean[][] clickable;
    /**
     * Stays null until an undostat event arrives.
     */
    private Boolean undoEnabled;
    /**
     * Never cleared, so lastMsg can report a message from an earlier start when the current game
     * has published none.
     */
    private final List<String> msgs = new ArrayList<>();

    /** A new game at the level on the given rows (' ' is empty), watched like the game screen. */
    private void start(Level level, String... rows) {
        game = new ZEnd();
        state = new ZEndGameState();
        state.setLevel(level);
        game.setGameState(state);
        game.addChangeListener(e -> {
            switch (e.getPropertyName()) {
                case "changed": board = (Tile[][]) e.getNewValue(); break;
                case "clickable": clickable = (boolean[][]) e.getNewValue(); break;
                case "undostat": undoEnabled = (Boolean) e.getNewValue(); break;
                case "msg": msgs.add((String) e.getNewValue()); break;
                default: break;
            }
        });
        // Exactly four rows are read: extra rows are ignored, and fewer than four throw an
        // ArrayIndexOutOfBoundsException.
        char[][] b = new char[4][];
        for (int i = 0; i < 4; i++) {
            b[i] = rows[i].toCharArray();
        }
        game.loadBoard(b);
    }

    /** The last published board, rows joined by '|', a new tile shown as '+'. */
    private String rows() {
        // Each row adds four cells and a '|', so string index i sits at row i / 5 and column i %
        // 5; the final '|' is cut off.
        StringBuilder s = new StringBuilder();
        for (Tile[] row : board) {
            for (Tile t : row) {
                s.append(t.isNewTile() ? '+' : t.getValue());
            }
            s.append('|');
        }
        return s.substring(0, s.length() - 1);
    }

    private String lastMsg() {
        return msgs.get(msgs.size() - 1);
    }

    /** The board after a swipe is the expected one plus exactly one new A or B on an empty cell. */
    private void assertMoved(String expected) {
        String r = rows();
        assertEquals(expected, r.replace('+', ' '));
        // The length lost by deleting every '+' counts the new tiles, which must be exactly one.
        assertEquals(1, r.length() - r.replace("+", "").length());
        // With five characters per row, a '+' at index 7 means row 1, column 2.
        char spawned = board[r.indexOf('+') / 5][r.indexOf('+') % 5].getValue();
        assertTrue("spawned " + spawned, spawned == 'A' || spawned == 'B');
    }

    private void swipe(Direction d, int score, String expected) {
        // Every direction starts from this same board.
        start(Level.MEDIUM, "AAA ", "AABB", "   C", "D D ");
        game.move(d);
        assertMoved(expected);
        assertEquals(score, state.getScore());
        assertEquals("+" + score + " POINTS!", lastMsg());
        assertEquals(Status.IN_GAME, state.getStatus());
    }

    @Test
    public void swipesSlideAndMergeOncePerTileInEachDirection() {
        // A merge scores the square of the new letter's position. Going left gives AA to B 4, AA
        // to B 4, BB to C 9 and DD to E 25, 42 in all; the third A in row 0 stays single, so each
        // tile merges at most once.
        swipe(Direction.LEFT, 4 + 4 + 9 + 25, "BA  |BC  |C   |E   ");
        // Going right, the pair nearest the right edge merges first, so AAA ends as AB at the
        // right.
        swipe(Direction.RIGHT, 4 + 4 + 9 + 25, "  AB|  BC|   C|   E");
        // Vertically, only columns 0 and 1 hold an AA pair, so up and down score 4 + 4.
        swipe(Direction.UP, 4 + 4, "BBAB|D BC|  D |    ");
        swipe(Direction.DOWN, 4 + 4, "    |  A |B BB|DBDC");

        // A swipe that moves nothing publishes nothing and spawns nothing.
        start(Level.MEDIUM, "AB  ", "CD  ", "    ", "    ");
        Tile[][] before = board;
        game.move(Direction.LEFT);
        // The array reference is the same: a swipe that moves nothing publishes no new board.
        assertTrue(before == board);
        assertEquals(0, state.getScore());
    }

    @Test
    public void newTilesAreMostlyAButSometimesB() {
        int a = 0;
        int b = 0;
        // Each restart of an empty EASY board places exactly two tiles, 400 over 200 rounds. The
        // bounds are loose enough for random draws, needing over 300 A and at least one B.
        for (int i = 0; i < 200; i++) {
            start(Level.EASY, "    ", "    ", "    ", "    ");
            game.restartGame();
            for (Tile[] row : board) {
                for (Tile tile : row) {
                    a += tile.getValue() == 'A' ? 1 : 0;
                    b += tile.getValue() == 'B' ? 1 : 0;
                }
            }
        }
        assertEquals(400, a + b);
        assertTrue("A " + a + " B " + b, a > 300 && b > 0);
    }

    @Test
    public void wordsAreCheckedThenScoredByTierAndRaiseTheirTopTile() {
        WordDictionary dictionary = new WordDictionary();
        dictionary.load(Robolectric.buildActivity(ZisTheEndActivity.class).get());
        // Points are (row, column): Point(0, 1) is the A in row 0.
        Point t = new Point(0, 0), a = new Point(0, 1), n = new Point(0, 2), k = new Point(0, 3);

        start(Level.MEDIUM, "TANK", "U   ", "    ", "    ");
        game.setDictionary(dictionary);
        // The fourth point, (1, 2), is an empty cell in this layout.
        game.submitWord(new Point[] {t, a, n, new Point(1, 2)});
        assertEquals("NOT CONTINUOUS!", lastMsg());
        // Tapped in reverse order, the tiles spell KNAT, which the dictionary lacks; neither
        // refusal scores.
        game.submitWord(new Point[] {k, n, a, t});
        assertEquals("NOT IN MY DICTIONARY!", lastMsg());
        assertEquals(0, state.getScore());

        // Tier 1: T rises to U; T, U, N, K and A add their squares; the other tiles leave.
        game.submitWord(new Point[] {t, a, n, k});
        // Worked score: T 400 + A 1 + N 196 + K 121 + U 441 = 1159. Of the word, only the raised
        // cell remains, and it is marked new.
        assertEquals("+   |U   |    |    ", rows());
        assertEquals('U', board[0][0].getValue());
        // The raised tile carries a bounty of 3: the next merge into it scores its square times 3.
        game.move(Direction.UP);
        // Up merges the two U tiles in column 0 into V, adding 22 × 22 × 3 = 1452 for 2611 in all.
        assertEquals('V', board[0][0].getValue());
        assertEquals(1159 + 22 * 22 * 3, state.getScore());

        // Tier 2 on EASY (one letter over the length): T rises to V.
        start(Level.EASY, "TANK", "    ", "    ", "    ");
        game.setDictionary(dictionary);
        game.submitWord(new Point[] {t, a, n, k});
        assertEquals('V', board[0][0].getValue());
        // T 400 + V 484 + N 196 + K 121 + A 1: the old letter and the raised letter both score.
        assertEquals(400 + 484 + 196 + 121 + 1, state.getScore());

        // Tier 3 (two or more over): T rises to W. Too short on DIFFICULT.
        start(Level.MEDIUM, "STON", "  SE", "    ", "    ");
        game.setDictionary(dictionary);
        // STONES runs along row 0 and back along row 1. T is its highest letter and rises three
        // steps, to W, in its own cell.
        game.submitWord(new Point[] {t, a, n, k, new Point(1, 3), new Point(1, 2)});
        assertEquals(" +  |    |    |    ", rows());
        assertEquals('W', board[0][1].getValue());
        // Worked score: T 400 + W 529 + S 361 twice + O 225 + N 196 + E 25 = 2097.
        assertEquals(400 + 529 + 361 + 361 + 225 + 196 + 25, state.getScore());
        start(Level.DIFFICULT, "TANK", "    ", "    ", "    ");
        // This engine has no dictionary set; four letters are refused on DIFFICULT by length.
        game.submitWord(new Point[] {t, a, n, k});
        assertEquals("TOO SHORT!", lastMsg());

        // A tile that would reach Z stays as it is; the next one down rises, and a held tile stays.
        start(Level.MEDIUM, "YANK", "    ", "    ", "    ");
        game.setDictionary(dictionary);
        new HoldTilePowerUp(8, game).usePowerUp();
        game.applyPowerTile(k);
        game.submitWord(new Point[] {t, a, n, k});
        // The held K still scores: Y 625 + A 1 + N 196 + K 121 + O 225.
        assertEquals("Y +K|    |    |    ", rows());
        assertEquals('O', board[0][2].getValue());
        assertEquals(2, board[0][3].getHoldCount());
        assertEquals(625 + 1 + 196 + 121 + 225, state.getScore());
    }

    @Test
    public void undoStopsWithNothingLeftAndUndoTilesEnableItAgain() {
        start(Level.MEDIUM, "AA  ", "    ", "    ", "    ");
        String first = rows();
        game.move(Direction.LEFT);
        game.undoMove();
        // The second undo has nothing left to go back to and leaves the loaded board in place.
        game.undoMove();
        assertEquals(first, rows());
        assertEquals(4, state.getUndoCount());

        // With no undos left, the next moving swipe publishes undostat false.
        state.setUndoCount(0);
        game.move(Direction.DOWN);
        assertFalse(undoEnabled);
        // The undo tile acts at once, with no tap, and turns undo back on.
        assertTrue(new UndoPowerUp(1, 2, game).usePowerUp());
        assertEquals("1 UNDO APPLIED", lastMsg());
        assertTrue(undoEnabled);
    }

    @Test
    public void powerTilesWaitForATapThenActOrCancel() {
        start(Level.MEDIUM, "ABCY", "    ", "    ", "    ");
        // Block mode offers only empty cells: (0, 0) holds A, while (1, 0) is empty.
        assertTrue(new BlockTilePowerUp(5, game).usePowerUp());
        assertEquals(Status.BLOCK, state.getStatus());
        assertFalse(clickable[0][0]);
        assertTrue(clickable[1][0]);
        game.applyPowerTile(new Point(1, 3));
        assertEquals(Status.IN_GAME, state.getStatus());
        assertFalse(clickable[1][3]);

        // The block stays through a swipe that moves nothing and counts down on swipes that do.
        game.move(Direction.UP);
        // UP moves nothing and DOWN moves columns 0 to 2. The block reads 2 after that one moving
        // swipe, and the Y above it cannot pass.
        game.move(Direction.DOWN);
        assertEquals('2', board[1][3].getValue());
        assertEquals('Y', board[0][3].getValue());
        // A block at 1 that a still swipe used up comes back as 1.
        start(Level.MEDIUM, "AB  ", "1   ", "    ", "    ");
        // LEFT moves nothing here, so the block keeps its 1.
        game.move(Direction.LEFT);
        new PlusOnePowerUp(20, game).usePowerUp();
        game.applyPowerTile(new Point(0, 0));
        // The tile raised by plus one is published as new, hence the '+'.
        assertEquals("+B  |1   |    |    ", rows());

        start(Level.MEDIUM, "ABCY", "    ", "    ", "    ");
        new HoldTilePowerUp(8, game).usePowerUp();
        assertEquals(Status.HOLD, state.getStatus());
        // Hold mode offers only occupied cells, and (1, 0) is empty.
        assertFalse(clickable[1][0]);
        game.applyPowerTile(new Point(0, 1));
        assertEquals("'B' TILE HELD", lastMsg());
        game.move(Direction.UP);
        game.move(Direction.DOWN);
        // DOWN drops A, C and Y to row 3, while the held B stays in row 0.
        assertMoved(" B  |    |    |A CY");
        assertEquals(2, board[0][1].getHoldCount());

        start(Level.MEDIUM, "ABCY", "    ", "    ", "    ");
        new PlusOnePowerUp(20, game).usePowerUp();
        assertEquals(Status.PLUS_1, state.getStatus());
        // Y cannot rise to Z, so its cell is not offered.
        assertFalse(clickable[0][3]);
        game.applyPowerTile(new Point(0, 3));
        assertEquals("CANNOT PLUS 1 Y", lastMsg());
        // Tapping an empty cell does not leave PLUS_1 either; only a tile that can rise ends the
        // mode.
        game.applyPowerTile(new Point(1, 0));
        assertEquals("CANNOT PLUS 1 Y", lastMsg());
        assertEquals(Status.PLUS_1, state.getStatus());
        game.applyPowerTile(new Point(0, 2));
        assertEquals("'C' TILE +1 TO 'D'", lastMsg());
        assertEquals('D', board[0][2].getValue());
        assertEquals(Status.IN_GAME, state.getStatus());

        new RemoveTilePowerUp(5, game).usePowerUp();
        assertEquals(Status.REMOVE, state.getStatus());
        game.applyPowerTile(new Point(0, 0));
        assertEquals("'A' TILE REMOVED", lastMsg());
        assertEquals(" BDY|    |    |    ", rows());
        // The power tiles are undoable like swipes.
        game.undoMove();
        // Undo brings back the A but keeps the D from the plus one, so each power tile is its own
        // undo step.
        assertEquals("ABDY|    |    |    ", rows());

        // A lone free tile cannot be held or removed; a block is not a free tile.
        start(Level.MEDIUM, "A   ", "3   ", "    ", "    ");
        // The board holds an A and a block of 3. The block does not count, so A is the last free
        // tile, and both power tiles refuse without leaving IN_GAME.
        new RemoveTilePowerUp(5, game).usePowerUp();
        assertEquals("CANNOT REMOVE LAST FREE TILE", lastMsg());
        new HoldTilePowerUp(8, game).usePowerUp();
        assertEquals("CANNOT HOLD LAST FREE TILE", lastMsg());
        assertEquals(Status.IN_GAME, state.getStatus());
    }

    @Test
    public void cancelLeavesThePowerModeAndTheBoardAsTheyWere() {
        start(Level.MEDIUM, "AB  ", "    ", "    ", "    ");
        game.move(Direction.RIGHT);
        String moved = rows();
        new PlusOnePowerUp(20, game).usePowerUp();
        // Cancelling restores IN_GAME, clears every clickable cell and adds no undo step: one undo
        // still reaches the loaded board, with 4 undos left.
        game.cancelPowerTile();
        assertEquals(Status.IN_GAME, state.getStatus());
        assertArrayEquals(new boolean[4], clickable[0]);
        assertEquals(moved, rows());
        game.undoMove();
        assertEquals("AB  |    |    |    ", rows());
        assertEquals(4, state.getUndoCount());
    }

    @Test
    public void gameEndsAtOmegaOrOnAFullBoardUnlessSafe() {
        start(Level.MEDIUM, "YY  ", "    ", "    ", "    ");
        // YY merges into Z, giving WON_GAME_ALMOST; the next moving swipe returns the game to
        // IN_GAME.
        game.move(Direction.LEFT);
        assertEquals(Status.WON_GAME_ALMOST, state.getStatus());
        game.move(Direction.RIGHT);
        assertEquals(Status.IN_GAME, state.getStatus());

        start(Level.MEDIUM, "ZZ  ", "A   ", "    ", "    ");
        // ZZ merges into the omega tile, U+03A9, which ends the game as won and leaves nothing to
        // undo.
        game.move(Direction.LEFT);
        assertEquals("\u03A9   |A   |    |    ", rows());
        assertEquals(Status.WON_GAME, state.getStatus());
        assertFalse(game.canUndo());
        Tile[][] end = board;
        game.move(Direction.RIGHT);
        // After a win, swipes publish nothing.
        assertTrue(end == board);
        // The next game on the same engine spawns tiles again.
        game.loadBoard(new char[][] {"A   ".toCharArray(), "    ".toCharArray(), "    ".toCharArray(),
                "    ".toCharArray()});
        // loadBoard resets the ended game, so the same engine spawns tiles again.
        game.move(Direction.RIGHT);
        assertMoved("   A|    |    |    ");
        assertEquals(Status.IN_GAME, state.getStatus());

        // A full board after reaching Z still loses.
        start(Level.MEDIUM, "YYEF", "GHIJ", "KLMN", "OPQR");
        // YY makes Z, and one A or B fills the only gap. No row or column then has equal
        // neighbours, so the game is lost despite the Z.
        game.move(Direction.LEFT);
        assertEquals(Status.LOST_GAME, state.getStatus());
        assertEquals("SO CLOSE TO THE END! TRY AGAIN", lastMsg());
        assertFalse(game.canUndo());
        // A restart clears the lost board before its two new tiles.
        game.restartGame();
        // Once spaces and '|' are stripped, only two '+' cells remain, so every tile of the lost
        // board was cleared.
        assertEquals("++", rows().replaceAll("[ |]", ""));
        assertEquals(Status.NEW_GAME, state.getStatus());

        // Safe end keeps the game on a full board once and refills undos to 5.
        start(Level.MEDIUM, "CDEF", "DEFG", "EFGH", " GHI");
        // GHI slides left and the spawn fills the last cell, leaving no merge. Safe end keeps the
        // game IN_GAME instead, raises the undos from 2 to 5 and switches itself off.
        game.applySafeEnd(true);
        state.setUndoCount(2);
        game.move(Direction.LEFT);
        assertEquals(Status.IN_GAME, state.getStatus());
        assertEquals("SAFE END USED!", lastMsg());
        assertEquals(5, state.getUndoCount());
        assertFalse(state.isSafeEnd());
        assertTrue(game.canUndo());
    }
}
