/*
 * Drives a running game board through simulated touch input and checks the tiles, messages, score,
 * undo count and end dialogs that result. The setup method opens a new game and keeps its
 * BoardView. Each test then replaces the tiles with load, plays with swipe, spell or useTile, and
 * reads results back through letters, count and text. Every input helper ends by idling the main
 * looper, so animations and posted work finish before the next assertion reads the views.
 */
package com.prilarel.z_is_the_end.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.prilarel.z_is_the_end.AppRunner;
import com.prilarel.z_is_the_end.MenuJobsTest;
import com.prilarel.z_is_the_end.ZisTheEndActivity;
import com.prilarel.z_is_the_end.logic.Player;
import com.prilarel.zend.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GameJobsTest {

    private ZisTheEndActivity activity;
    private BoardView board;

    @Before
    public void startGame() throws Exception {
        // Tutorial dialogs would otherwise be shown over the first new game and catch the touches
        // meant for the board.
        MenuJobsTest.skipTutorials();
        activity = AppRunner.start();
        activity.findViewById(R.id.newGameButton).performClick();
        // The board view is only looked up once the GAME fragment is resumed; an earlier lookup
        // could find no view.
        AppRunner.waitFor(() -> {
            Fragment game = activity.getFragmentManager().findFragmentByTag("GAME");
            return game != null && game.isResumed();
        });
        idle(1000);
        board = activity.findViewById(R.id.board_view);
    }

    @Test
    public void swipeSlidesMergesAndSpawnsATile() throws Exception {
        // Sixteen cells less the two tiles a fresh game starts with leaves 14 blanks; the '/'
        // separators in letters() are not counted.
        assertEquals(14, count(' '));
        load("AA  ", "    ", "  B ", "    ");
        // A leftward drag of 240 px: the AA pair merges into B at row 0, column 0, and the lone B
        // slides to row 2, column 0, which is index 10 of letters() because each row takes 5
        // characters.
        swipe(280, 300, 40, 300);
        assertEquals('B', letters().charAt(0));
        assertEquals('B', letters().charAt(10));
        // Two tiles remain after the merge and one tile is spawned, so 13 blanks are left, and the
        // spawned tile is an A or a B.
        assertEquals(13, count(' '));
        assertEquals(3, count('A') + count('B'));
        // Board child 32 is the message line, 33 the score and 34 the undo counter, as these
        // assertions read them.
        assertEquals("+4 POINTS!", text(32));
        assertEquals("SCORE: 4", text(33));
    }

    @Test
    public void swipeNeedsLength150AndFollowsTheLongerAxis() throws Exception {
        load("A   ", "    ", "    ", "    ");
        // This drag is only 140 px long, so it is ignored and the board stays unchanged.
        swipe(100, 300, 240, 300);
        assertEquals("A   /    /    /    /", letters());
        // dx is 170 and dy is 200, so the vertical axis wins and A falls to row 3, column 0, which
        // is index 15 of letters().
        swipe(20, 10, 190, 210);
        assertEquals('A', letters().charAt(15));
        assertEquals(14, count(' '));
    }

    @Test
    public void spellWordScoresOrSaysWhyNot() throws Exception {
        load("WORD", "AB3E", "    ", "    ");
        // Cells are given as row, column pairs; three letters are rejected as too short.
        spell(0, 0, 0, 1, 0, 2);
        assertEquals("TOO SHORT!", text(32));
        // Column 2 is skipped between (0,1) and (0,3), so the path is not continuous.
        spell(0, 0, 0, 1, 0, 3, 1, 3);
        assertEquals("NOT CONTINUOUS!", text(32));
        spell(1, 0, 1, 1, 1, 2, 1, 3);
        assertEquals("NOT IN MY DICTIONARY!", text(32));
        // Rejected words leave the board untouched.
        assertEquals("WORD/AB3E/    /    /", letters());
        spell(0, 0, 0, 1, 0, 2, 0, 3);
        assertEquals("SPELLED \"WORD\" +1670 POINTS", text(32));
        // After the word is accepted, its first cell shows X and the other cells are emptied.
        assertEquals("X   /AB3E/    /    /", letters());
        assertEquals("SCORE: 1670", text(33));
    }

    @Test
    public void undoRestoresBoardAndScoreUntilNoneLeft() throws Exception {
        Button undo = activity.findViewById(R.id.undoButton);
        load("AA  ", "    ", "    ", "    ");
        assertFalse(undo.isEnabled());
        // The game starts with five undos: each pass swipes, undoes, and expects the counter to
        // drop by one, from 4 down to 0.
        for (int left = 4; left >= 0; left--) {
            swipe(280, 300, 40, 300);
            assertTrue(undo.isEnabled());
            undo.performClick();
            idle(1000);
            assertEquals("AA  /    /    /    /", letters());
            assertEquals("SCORE: 0", text(33));
            assertEquals("UNDO: " + left, text(34));
            assertFalse(undo.isEnabled());
        }
        // With no undos left, a later move still leaves the button disabled.
        swipe(280, 300, 40, 300);
        assertFalse(undo.isEnabled());
    }

    @Test
    public void mergingToZThenToOmegaWinsTheGame() throws Exception {
        load("YY  ", "Z   ", "    ", "    ");
        // YY merges into a Z beside the Z already on the board; the result dialog is checked after
        // that.
        swipe(280, 300, 40, 300);
        idle(3000);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Z is the END!", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(2000);
        // The upward drag of 200 px merges the two Zs in column 0 into Omega at the top cell.
        swipe(20, 210, 20, 10);
        idle(4000);
        assertEquals('\u03A9', letters().charAt(0));
        assertEquals("YOU WIN!", text(32));
        assertResultDialog("The End!", "1405");
    }

    @Test
    public void fullBoardWithoutMergeLosesTheGame() throws Exception {
        load("CDEF", "GHIJ", "KLMN", "OPQ ");
        // Row 3 slides right, leaving one gap that the spawned tile fills; no merge is possible
        // after that, so the game is lost.
        swipe(40, 300, 280, 300);
        idle(3000);
        assertEquals("YOU DID NOT GET TO Z!", text(32));
        assertFalse(activity.findViewById(R.id.tilesButton).isEnabled());
        assertResultDialog("Sorry", "0");
    }

    @Test
    public void powerTilesAreListedUsedCancelledAndSpent() throws Exception {
        // The Player is shared through the fragment's arguments, so granting power-ups to it shows
        // up in the tiles list.
        Player player = (Player) activity.getFragmentManager().findFragmentByTag("GAME").getArguments()
                .getSerializable("PLAYER");
        // The indices are given twice, twice and once, which matches the counts 2, 2 and 1 listed
        // below.
        for (int i : new int[] {0, 0, 4, 4, 5}) {
            player.givePowerUp(activity.powerUps[i]);
        }
        load("AB  ", "    ", "    ", "    ");
        View tileButtons = activity.findViewById(R.id.LinearLayoutTileButtons);
        assertEquals("BLOCK TILE 2,SAFE END 2,UNDO +1 1,", useTile("BLOCK TILE"));
        assertEquals("CHOOSE AN EMPTY TILE TO BLOCK", text(32));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.LinearLayoutCancel).getVisibility());
        activity.findViewById(R.id.cancelButton).performClick();
        idle(1000);
        assertEquals("POWER TILE CANCELED", text(32));
        assertEquals(View.VISIBLE, tileButtons.getVisibility());
        assertEquals("BLOCK TILE 2,SAFE END 2,UNDO +1 1,", useTile("BLOCK TILE"));
        // A press on the empty cell at row 0, column 3 places the block, which letters() shows as
        // '3'.
        touch(SystemClock.uptimeMillis(), 0, MotionEvent.ACTION_DOWN, x(3), y(0));
        idle(1000);
        assertEquals("AB 3/    /    /    /", letters());
        assertEquals("EMPTY TILE BLOCKED", text(32));
        assertEquals(View.VISIBLE, tileButtons.getVisibility());
        assertEquals("BLOCK TILE 1,SAFE END 2,UNDO +1 1,", useTile("SAFE END"));
        assertEquals("SAFE END APPLIED", text(32));
        // A second SAFE END is refused, yet it is still taken from the count.
        assertEquals("BLOCK TILE 1,SAFE END 1,UNDO +1 1,", useTile("SAFE END"));
        assertEquals("GAME IS ALREADY SAFE", text(32));
        assertEquals("BLOCK TILE 1,SAFE END 1,UNDO +1 1,", useTile("UNDO +1"));
        // UNDO +1 raises the five starting undos to 6.
        assertEquals("UNDO: 6", text(34));
        // A null name only reads the list and closes it; the spent UNDO +1 is no longer listed.
        assertEquals("BLOCK TILE 1,SAFE END 1,", useTile(null));
    }

    /**
     * Checks the end dialog's title, level and score, then that its rate and like buttons each
     * open a dialog with the expected title.
     */
    private void assertResultDialog(String title, String score) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        assertEquals("MEDIUM", ((TextView) dialog.findViewById(R.id.currentLevelTextView)).getText().toString());
        assertEquals(score, ((TextView) dialog.findViewById(R.id.currentScoreTextView)).getText().toString());
        dialog.findViewById(R.id.rateButton).performClick();
        assertEquals("Rate Z is the End", shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString());
        dialog.findViewById(R.id.likeButton).performClick();
        assertEquals("Like Z is the End", shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString());
    }

    /**
     * Opens the tiles list and returns every row as "name cost," in list order. A row whose name
     * matches is clicked and its confirmation accepted; with null, nothing is used and the list is
     * closed.
     */
    private String useTile(String name) throws Exception {
        activity.findViewById(R.id.tilesButton).performClick();
        idle(1000);
        ListView list = activity.findViewById(R.id.buyTilesListView);
        String rows = "";
        for (int i = 0; i < list.getChildCount(); i++) {
            Button tile = list.getChildAt(i).findViewById(R.id.ptBtnName);
            rows += tile.getText() + " " + ((Button) list.getChildAt(i).findViewById(R.id.ptBtnCost)).getText() + ",";
            if (tile.getText().equals(name)) {
                tile.performClick();
                ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            }
        }
        if (name == null) {
            activity.findViewById(R.id.closeButton).performClick();
        }
        idle(1000);
        return rows;
    }

    /**
     * Takes exactly four row strings of four characters each, with ' ' for an empty cell, and
     * replaces the game's tiles with them.
     */
    private void load(String... rows) throws Exception {
        char[][] letters = new char[4][];
        for (int r = 0; r < 4; r++) {
            letters[r] = rows[r].toCharArray();
        }
        board.game.loadBoard(letters);
        idle(1000);
    }

    /**
     * Gives the board as 20 characters: four rows of four tile letters, each row followed by '/'.
     */
    private String letters() {
        StringBuilder s = new StringBuilder();
        for (AnimatedTileView[] row : board.tileViews) {
            for (AnimatedTileView tile : row) {
                s.append((char) tile.getLetter());
            }
            s.append('/');
        }
        return s.toString();
    }

    private int count(char letter) {
        // Counts a letter by how much shorter the string gets when that letter is removed.
        return letters().length() - letters().replace("" + letter, "").length();
    }

    private String text(int child) {
        return ((TextView) board.getChildAt(child)).getText().toString();
    }

    /**
     * Sends a press, four moves at 10 ms steps that reach the end point on the fourth step, and a
     * release at 50 ms, all under one down time.
     */
    private void swipe(float x0, float y0, float x1, float y1) throws Exception {
        long t = SystemClock.uptimeMillis();
        touch(t, 0, MotionEvent.ACTION_DOWN, x0, y0);
        for (int i = 1; i <= 4; i++) {
            touch(t, i * 10, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 4, y0 + (y1 - y0) * i / 4);
        }
        touch(t, 50, MotionEvent.ACTION_UP, x1, y1);
        idle(1000);
    }

    private void spell(int... cells) throws Exception {
        long t = SystemClock.uptimeMillis();
        touch(t, 0, MotionEvent.ACTION_DOWN, x(cells[1]), y(cells[0]));
        // Polls in real time, at most 250 times 20 ms, until the board reports the press as
        // handled.
        for (int i = 0; i < 250 && !board.touchHandled; i++) {
            Thread.sleep(20);
        }
        idle(400);
        for (int i = 2; i < cells.length; i += 2) {
            // The moves and the release are stamped 500 ms after the press, so they arrive as one
            // held trace over the listed cells.
            touch(t, 500, MotionEvent.ACTION_MOVE, x(cells[i + 1]), y(cells[i]));
        }
        touch(t, 500, MotionEvent.ACTION_UP, x(cells[cells.length - 1]), y(cells[cells.length - 2]));
        idle(1000);
    }

    /**
     * Centre of a column, measured on row 0 of the tile views; y() does the same for a row using
     * column 0.
     */
    private float x(int column) {
        return board.tileViews[0][column].getLeft() + board.tileViews[0][column].getWidth() / 2f;
    }

    private float y(int row) {
        return board.tileViews[row][0].getTop() + board.tileViews[row][0].getHeight() / 2f;
    }

    private void touch(long down, long after, int action, float x, float y) {
        // Meta state 0 means no modifier keys are held.
        board.dispatchTouchEvent(MotionEvent.obtain(down, down + after, action, x, y, 0));
    }

    private static void idle(long millis) {
        // Advances the looper's clock and runs every task that falls due, which plays out delays
        // and animations without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
