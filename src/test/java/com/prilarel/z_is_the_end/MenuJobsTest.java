/*
 * Drives the app from its launcher entry through the menu, level chooser, game screen and restarts
 * under Robolectric, checking labels, dialogs, preferences and saved state. The static helpers are
 * shared: skipTutorials and prefs are also used by other classes. Most helpers act on the fragment
 * currently in the container and then run the main looper, because clicks and back presses post
 * fragment work rather than finishing at once. settle advances the clock past the game's delayed
 * start and tile animations. board and scoreAndUndo snapshot a game so that it can be compared
 * after leaving and coming back.
 */
package com.prilarel.z_is_the_end;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.prilarel.z_is_the_end.logic.ZEnd.Level;
import com.prilarel.z_is_the_end.logic.ZEnd.Status;
import com.prilarel.z_is_the_end.ui.GameFragment;
import com.prilarel.z_is_the_end.ui.LevelChooserFragment;
import com.prilarel.z_is_the_end.view.AnimatedTileView;
import com.prilarel.z_is_the_end.view.BoardView;
import com.prilarel.zend.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import java.time.Duration;
import java.util.ArrayList;

/** Jobs 1-5 and 17: start, welcome tutorial, level, new game, continue, save and restore. */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {

    @Test
    public void startShowsTheMenuWithSettings() throws Exception {
        // With both tutorials skipped and no saved game, CONTINUE starts disabled and no dialog is
        // registered under the Dialog tag. Starting the app also leaves the theme preference at
        // Daytime.
        skipTutorials();
        ZisTheEndActivity a = AppRunner.start();
        View menu = top(a).getView();
        assertEquals("NEW GAME - MEDIUM", text(menu, R.id.newGameButton));
        assertEquals("CONTINUE", text(menu, R.id.continueButton));
        assertFalse(menu.findViewById(R.id.continueButton).isEnabled());
        assertEquals("LEVEL", text(menu, R.id.levelButton));
        assertEquals("COINS", text(menu, R.id.buyCoinsButton));
        assertEquals("STATISTICS", text(menu, R.id.playErStatsButton));
        assertEquals("HELP", text(menu, R.id.helpButton));
        assertTrue(menu.isShown());
        assertTrue(settingsVisible(a));
        assertNull(a.getFragmentManager().findFragmentByTag("Dialog"));
        assertEquals("Daytime", prefs().getString("pref_themeType", null));
    }

    /**
     * The welcome flag is left unset here, so the tutorial dialog opens on start. first_time stays
     * true through pages 1 to 5 and reads false only once page 6 is shown. The next start then
     * shows no dialog.
     */
    @Test
    public void welcomeTutorialPagesToTheEndOnceOnly() throws Exception {
        ZisTheEndActivity a = AppRunner.start();
        AlertDialog d = (AlertDialog) ((DialogFragment) a.getFragmentManager().findFragmentByTag("Dialog")).getDialog();
        assertTrue(d.isShowing());
        assertEquals("Welcome - [1 of 6]", shadowOf(d).getTitle().toString());
        assertFalse(d.getButton(AlertDialog.BUTTON_NEGATIVE).isShown());
        AppRunner.assertTileLabelsWhole(d.getWindow().getDecorView());
        for (int step = 2; step <= 6; step++) {
            assertTrue(prefs().getBoolean("first_time", true));
            d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
            assertEquals("Welcome - [" + step + " of 6]", shadowOf(d).getTitle().toString());
            AppRunner.assertTileLabelsWhole(d.getWindow().getDecorView());
        }
        // The last page swaps its content for a question and relabels the positive button Exit.
        assertEquals("Want to view this again?", text(d.findViewById(android.R.id.content), R.id.title_textview));
        assertEquals("Exit", d.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertFalse(prefs().getBoolean("first_time", true));
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(d.isShowing());

        ZisTheEndActivity b = restart(a);
        assertNull(b.getFragmentManager().findFragmentByTag("Dialog"));
    }

    @Test
    public void chosenLevelSetsTitleRulesAndTheNewGame() throws Exception {
        skipTutorials();
        ZisTheEndActivity a = AppRunner.start();
        click(a, R.id.levelButton);
        assertTrue(top(a) instanceof LevelChooserFragment);
        assertFalse(settingsVisible(a));
        String[] rules = {"at least 3 letters", "at least 4 letters", "at least 5 letters"};
        int[] helps = {R.id.easyHelpButton, R.id.mediumHelpButton, R.id.dufficultHelpButton};
        for (int i = 0; i < 3; i++) {
            click(a, helps[i]);
            AlertDialog help = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(Level.values()[i].toString(), shadowOf(help).getTitle().toString());
            assertTrue(shadowOf(help).getMessage().toString().contains(rules[i]));
            help.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
            assertFalse(help.isShowing());
        }
        click(a, R.id.easyButton);
        assertEquals("NEW GAME - EASY", text(top(a).getView(), R.id.newGameButton));
        assertTrue(settingsVisible(a));
        click(a, R.id.levelButton);
        click(a, R.id.closeButton);
        assertEquals("NEW GAME - EASY", text(top(a).getView(), R.id.newGameButton));
        click(a, R.id.levelButton);
        click(a, R.id.dufficultButton);
        assertEquals("NEW GAME - DIFFICULT", text(top(a).getView(), R.id.newGameButton));

        click(a, R.id.newGameButton);
        settle();
        assertTrue(top(a) instanceof GameFragment);
        assertEquals(Level.DIFFICULT, a.game.getGameState().getLevel());
        assertTrue(texts(top(a).getView()).contains("DIFFICULT"));
        // board gives 16 characters, and removing the spaces leaves the 2 lettered tiles a new
        // game starts with.
        assertEquals(2, board(a).replace(" ", "").length());
    }

    @Test
    public void continueRestoresTheGameAndNewGameAsksFirst() throws Exception {
        skipTutorials();
        ZisTheEndActivity a = AppRunner.start();
        click(a, R.id.newGameButton);
        settle();
        playAMoveAndUndoIt(a);
        String board = board(a);
        String scoreAndUndo = scoreAndUndo(a);
        backKey(a);
        Button cont = (Button) top(a).getView().findViewById(R.id.continueButton);
        assertTrue(cont.isEnabled());
        char highest = a.game.getGameState().getHighestLetter();
        assertEquals("CONTINUE - MEDIUM - " + highest, cont.getText().toString());

        cont.performClick();
        settle();
        assertTrue(top(a) instanceof GameFragment);
        assertEquals(board, board(a));
        assertEquals(scoreAndUndo, scoreAndUndo(a));
        backKey(a);

        // With a game in progress, NEW GAME first asks, showing the current highest tile, score
        // and level. The negative button keeps the old game IN_GAME and stays on the menu. The
        // positive button starts over with 2 tiles and SCORE: 0, after which CONTINUE is disabled
        // again.
        click(a, R.id.newGameButton);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Start New Game?", shadowOf(ask).getTitle().toString());
        assertEquals(highest, (char) ((AnimatedTileView) ask.findViewById(R.id.currentTileView)).getLetter());
        assertEquals(String.valueOf(a.game.getGameState().getScore()), text(ask.getWindow().getDecorView(), R.id.currentScoreTextView));
        assertEquals("MEDIUM", text(ask.getWindow().getDecorView(), R.id.currentLevelTextView));
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(ask.isShowing());
        assertFalse(top(a) instanceof GameFragment);
        assertEquals(Status.IN_GAME, a.game.getGameState().getStatus());

        click(a, R.id.newGameButton);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(top(a) instanceof GameFragment);
        assertEquals(2, board(a).replace(" ", "").length());
        assertTrue(texts(top(a).getView()).contains("SCORE: 0"));
        backKey(a);
        assertFalse(top(a).getView().findViewById(R.id.continueButton).isEnabled());
    }

    @Test
    public void coinsScoresTilesAndGameSurviveARestart() throws Exception {
        skipTutorials();
        ZisTheEndActivity a = AppRunner.start();
        click(a, R.id.newGameButton);
        settle();
        playAMoveAndUndoIt(a);
        a.player.addPowerUp(a.powerUps[0]);
        a.player.setHighScore(321, Level.EASY);
        a.player.setHighLetter('K', Level.DIFFICULT);
        String board = board(a);
        String scoreAndUndo = scoreAndUndo(a);

        ZisTheEndActivity b = restart(a);
        assertEquals(20, b.player.getGoldCoins());
        assertEquals(1, b.player.getPowerTileCounts()[0]);
        assertEquals(321, b.player.getHighScore(Level.EASY));
        assertEquals('K', b.player.getHighLetter(Level.DIFFICULT));
        assertTrue(top(b).getView().findViewById(R.id.continueButton).isEnabled());
        click(b, R.id.continueButton);
        settle();
        assertEquals(board, board(b));
        assertEquals(scoreAndUndo, scoreAndUndo(b));
    }

    @Test
    public void aCoinChangeIsSavedAtOnce() throws Exception {
        skipTutorials();
        ZisTheEndActivity a = AppRunner.start();
        a.player.addCoins(100);
        assertEquals(125, a.loadPlayer().getGoldCoins());
    }

    /**
     * commit writes synchronously, so the flags are in place before the activity is started.
     */
    public static void skipTutorials() {
        prefs().edit().putBoolean("first_time", false).putBoolean("first_time_tutorial", false).commit();
    }

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * Pause, stop and destroy run in the order Android uses, so the activity's leaving steps
     * complete before a fresh instance starts from the launcher.
     */
    static ZisTheEndActivity restart(ZisTheEndActivity a) throws Exception {
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(a);
        ShadowInstrumentation.getInstrumentation().callActivityOnStop(a);
        ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(a);
        return AppRunner.start();
    }

    static Fragment top(ZisTheEndActivity a) {
        return a.getFragmentManager().findFragmentById(R.id.container);
    }

    static void click(ZisTheEndActivity a, int id) {
        // Idling runs the fragment transaction or dialog the click posted.
        top(a).getView().findViewById(id).performClick();
        idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Every text shown under the view, one per line. */
    static String texts(View v) {
        // A TextView ends the descent; Buttons are TextViews, so their labels are included too.
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        // The instanceof check inside the loop condition makes a plain View contribute an empty
        // string.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            all.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return all.toString();
    }

    static boolean settingsVisible(ZisTheEndActivity a) {
        ArrayList<View> found = new ArrayList<>();
        // Views are matched by their content description. Only shown matches count, so a settings
        // view that exists but is hidden reports false.
        a.getWindow().getDecorView().findViewsWithText(found, "Settings", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found.stream().anyMatch(View::isShown);
    }

    static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /** Runs the main looper past the game's delayed start and its tile animations. */
    static void settle() {
        // Three seconds of the fake clock run; no real time passes.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** The letters of the board's 16 tiles, row by row (each cell adds a moving view, then its tile). */
    static String board(ZisTheEndActivity a) {
        BoardView board = (BoardView) top(a).getView().findViewById(R.id.board_view);
        StringBuilder letters = new StringBuilder();
        int tiles = 0;
        for (int i = 0; i < board.getChildCount(); i++) {
            // tiles++ compares the old count, so the 1st, 3rd, 5th and later matching views are
            // skipped and the 2nd, 4th and so on are taken: 32 views give 16 letters. Other child
            // types do not advance the count.
            if (board.getChildAt(i) instanceof AnimatedTileView && tiles++ % 2 == 1) {
                letters.append((char) ((AnimatedTileView) board.getChildAt(i)).getLetter());
            }
        }
        assertEquals(16, letters.length());
        return letters.toString();
    }

    static String scoreAndUndo(ZisTheEndActivity a) {
        String all = texts(top(a).getView().findViewById(R.id.board_view));
        // (?s) lets .* cross line breaks, and the greedy prefix keeps the last match; for example,
        // "SCORE: 12\nUNDO: 5\n" becomes "SCORE: 12UNDO: 5". If a label is missing, the whole text
        // is returned in its place.
        return all.replaceAll("(?s).*(SCORE: \\d+).*", "$1") + all.replaceAll("(?s).*(UNDO: \\d+).*", "$1");
    }

    static void backKey(ZisTheEndActivity a) {
        // Both down and up are sent so the activity sees a complete back press.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    /** Swipes right, down, left, up until a tile moves and the game is in progress, then spends an undo. */
    static void playAMoveAndUndoIt(ZisTheEndActivity a) {
        View board = top(a).getView().findViewById(R.id.board_view);
        // Swipes run from 5% to 95% of the board's width or height, with a move event at the
        // midpoint, in the order right, down, left, up.
        float w = board.getWidth(), h = board.getHeight();
        float[][] swipes = {{.05f, .5f, .95f, .5f}, {.5f, .05f, .5f, .95f}, {.95f, .5f, .05f, .5f}, {.5f, .95f, .5f, .05f}};
        // The loop stops as soon as a swipe puts the game IN_GAME; if four swipes leave it in
        // another status, the assertion below fails.
        for (int i = 0; i < 4 && a.game.getGameState().getStatus() != Status.IN_GAME; i++) {
            float[] s = swipes[i];
            long t = SystemClock.uptimeMillis();
            // Every event shares the down time t, and event times advance by 10 ms. The final 0 is
            // the meta state.
            board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, s[0] * w, s[1] * h, 0));
            board.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (s[0] + s[2]) / 2 * w, (s[1] + s[3]) / 2 * h, 0));
            board.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, s[2] * w, s[3] * h, 0));
            settle();
        }
        assertEquals(Status.IN_GAME, a.game.getGameState().getStatus());
        assertTrue(top(a).getView().findViewById(R.id.undoButton).isEnabled());
        click(a, R.id.undoButton);
        settle();
        // After one undo, the undo counter must read 4.
        assertTrue(scoreAndUndo(a).endsWith("UNDO: 4"));
    }
}
