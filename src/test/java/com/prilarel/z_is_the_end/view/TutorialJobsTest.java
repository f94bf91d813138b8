/*
 * Walks the first new game through all seven tutorial pages and checks each page's dialog type,
 * title, buttons and board results. The step helper finds the dialog shown under the "Dialog" tag
 * and checks it, and next confirms that its positive button is enabled before clicking it. Touches
 * go straight to the TutorialBoardView inside the dialog, and idle advances the main looper so
 * each page's reaction is visible before the next assertion.
 */
package com.prilarel.z_is_the_end.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.widget.TextView;

import com.prilarel.z_is_the_end.AppRunner;
import com.prilarel.z_is_the_end.ZisTheEndActivity;
import com.prilarel.zend.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TutorialJobsTest {

    private ZisTheEndActivity activity;

    @Test
    public void firstNewGameTeachesSwipingMergingSpellingAndPlaying() throws Exception {
        // The first_time preference is set here, but first_time_tutorial is not, so the tutorial
        // is still shown on the new game.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("first_time", false).commit();
        activity = AppRunner.start();
        activity.findViewById(R.id.newGameButton).performClick();
        // Only the fragment's presence is awaited; the tutorial dialog is checked after the idle
        // that follows.
        AppRunner.waitFor(() -> activity.getFragmentManager().findFragmentByTag("GAME") != null);
        idle(1000);

        AlertDialog swiping = step("SwipingTutorial", "Learn how to play - [1 of 7]");
        // A leftward swipe is named as such and rejected, so the positive button stays disabled.
        swipe(swiping, 250, 128, 5, 128);
        assertTrue(message(swiping).startsWith("That was a swipe LEFT. Try again."));
        assertFalse(swiping.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        swipe(swiping, 5, 128, 250, 128);
        assertTrue(message(swiping).startsWith("Good job."));
        assertTrue(swiping.getButton(AlertDialog.BUTTON_NEUTRAL).isEnabled());
        // After a correct swipe, the neutral button replays this page, which comes back with the
        // positive button disabled again.
        swiping.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle(500);
        swiping = step("SwipingTutorial", "Learn how to play - [1 of 7]");
        assertFalse(swiping.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        swipe(swiping, 5, 128, 250, 128);
        next(swiping);

        AlertDialog merging = step("MergingTutorial", "Learn how to play - [2 of 7]");
        // A downward swipe of 245 px; the asserted letters at the bottom corners show the merge.
        swipe(merging, 128, 5, 128, 250);
        assertEquals('B', (char) board(merging).tiles[3][0].getLetter());
        assertEquals('E', (char) board(merging).tiles[3][3].getLetter());
        next(merging);

        AlertDialog spelling = step("SpellingTutorial", "Learn how to play - [3 of 7]");
        TutorialBoardView board = board(spelling);
        long t = SystemClock.uptimeMillis();
        touch(board, t, 0, MotionEvent.ACTION_DOWN, 53, 53);
        // Polls in real time, at most 250 times 20 ms, until the tutorial board locks the trace
        // started by the press.
        for (int i = 0; i < 250 && !board.traceLocked; i++) {
            Thread.sleep(20);
        }
        idle(400);
        // Moves and the release are stamped 500 ms after the press, so the path from (53,53) down
        // and then right reads as one held trace.
        touch(board, t, 500, MotionEvent.ACTION_MOVE, 53, 103);
        touch(board, t, 500, MotionEvent.ACTION_MOVE, 103, 103);
        touch(board, t, 500, MotionEvent.ACTION_MOVE, 153, 103);
        touch(board, t, 500, MotionEvent.ACTION_UP, 153, 103);
        idle(1000);
        // A spelled word changes the top-left tile to N.
        assertEquals('N', (char) board.tiles[0][0].getLetter());
        next(spelling);

        AlertDialog playing = step("PlayingTutorialDialog", "Learn how to play - [4 of 7]");
        AppRunner.assertTileLabelsWhole(playing.getWindow().getDecorView());
        // Pages 4 to 7 share one dialog: each click updates its title, and every page's tile
        // labels must be drawn whole.
        for (int i = 5; i <= 7; i++) {
            next(playing);
            assertEquals("Learn how to play - [" + i + " of 7]", shadowOf(playing).getTitle().toString());
            AppRunner.assertTileLabelsWhole(playing.getWindow().getDecorView());
        }
        // Reaching the last page records in preferences that the tutorial has been seen.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("first_time_tutorial", true));
        assertEquals("READY TO PLAY?", playing.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        next(playing);
        assertFalse(playing.isShowing());
    }

    /**
     * Checks the dialog fragment by its class's simple name and returns its dialog once it is
     * showing and has the expected title.
     */
    private AlertDialog step(String type, String title) {
        DialogFragment fragment = (DialogFragment) activity.getFragmentManager().findFragmentByTag("Dialog");
        assertEquals(type, fragment.getClass().getSimpleName());
        AlertDialog dialog = (AlertDialog) fragment.getDialog();
        assertTrue(dialog.isShowing());
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        return dialog;
    }

    private void next(AlertDialog dialog) {
        assertTrue(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(500);
    }

    private static TutorialBoardView board(AlertDialog dialog) {
        return dialog.findViewById(R.id.board_view);
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(R.id.message_textview)).getText().toString();
    }

    /**
     * Same gesture as the board swipe: a press, four moves at 10 ms steps and a release at 50 ms,
     * sent to the dialog's board.
     */
    private static void swipe(AlertDialog dialog, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        touch(board(dialog), t, 0, MotionEvent.ACTION_DOWN, x0, y0);
        for (int i = 1; i <= 4; i++) {
            touch(board(dialog), t, i * 10, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 4, y0 + (y1 - y0) * i / 4);
        }
        touch(board(dialog), t, 50, MotionEvent.ACTION_UP, x1, y1);
        idle(1000);
    }

    private static void touch(TutorialBoardView board, long down, long after, int action, float x, float y) {
        board.dispatchTouchEvent(MotionEvent.obtain(down, down + after, action, x, y, 0));
    }

    private static void idle(long millis) {
        // Runs the tasks due within the given span of the looper's clock, so dialog changes take
        // effect without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
