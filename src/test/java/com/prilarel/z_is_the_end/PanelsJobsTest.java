/*
 * Robolectric tests drive the started activity through its side panels and dialogs with the click,
 * top, settingsVisible and other helpers imported from MenuJobsTest, then read the fragment on top
 * and its views. Each test calls skipTutorials before AppRunner.start. Opening any panel tested
 * here hides the settings item, and closing it brings the item back, so most steps assert both.
 * Pages that get opened are read one at a time from the shadow activity's started-intent queue
 * through assertView, and theme colours are read as plain ColorDrawable backgrounds.
 */
package com.prilarel.z_is_the_end;

import static com.prilarel.z_is_the_end.MenuJobsTest.backKey;
import static com.prilarel.z_is_the_end.MenuJobsTest.click;
import static com.prilarel.z_is_the_end.MenuJobsTest.idle;
import static com.prilarel.z_is_the_end.MenuJobsTest.prefs;
import static com.prilarel.z_is_the_end.MenuJobsTest.settingsVisible;
import static com.prilarel.z_is_the_end.MenuJobsTest.settle;
import static com.prilarel.z_is_the_end.MenuJobsTest.skipTutorials;
import static com.prilarel.z_is_the_end.MenuJobsTest.text;
import static com.prilarel.z_is_the_end.MenuJobsTest.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.prilarel.z_is_the_end.logic.ZEnd.Level;
import com.prilarel.z_is_the_end.ui.GameFragment;
import com.prilarel.z_is_the_end.ui.HelpFragment;
import com.prilarel.z_is_the_end.ui.MenuFragment;
import com.prilarel.z_is_the_end.ui.PlayerStatsFragment;
import com.prilarel.z_is_the_end.ui.SettingsFragment;
import com.prilarel.z_is_the_end.ui.dialog.tutorial.SwipingTutorial;
import com.prilarel.z_is_the_end.ui.dialog.tutorial.WelcomeDialog;
import com.prilarel.z_is_the_end.view.AnimatedTileView;
import com.prilarel.zend.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;

/** Jobs 14-16, 18 and 19: statistics, help, settings, rate/like/about dialogs, back and up. */
@RunWith(RobolectricTestRunner.class)
public class PanelsJobsTest {

    @Test
    public void statisticsShowCoinsAndEachLevelsBest() throws Exception {
        skipTutorials();
        ZisTheEndActivity a = AppRunner.start();
        // Only EASY and DIFFICULT get a score and a letter; MEDIUM is left untouched, so its row
        // shows the defaults, score 0 and letter A.
        a.player.setHighScore(120, Level.EASY);
        a.player.setHighLetter('F', Level.EASY);
        a.player.setHighScore(300, Level.DIFFICULT);
        a.player.setHighLetter('M', Level.DIFFICULT);
        click(a, R.id.playErStatsButton);
        assertTrue(top(a) instanceof PlayerStatsFragment);
        assertFalse(settingsVisible(a));
        View stats = top(a).getView();
        assertEquals("COINS: 25", text(stats, R.id.coinsTextView));
        assertEquals("HIGH SCORE: 120", text(stats, R.id.easyHighScoreTextView));
        assertEquals("HIGH SCORE: 0", text(stats, R.id.medHighScoreTextView));
        assertEquals("HIGH SCORE: 300", text(stats, R.id.difHighScoreTextView));
        // The three tile letters are joined in level order: F for EASY, the untouched MEDIUM
        // default A, and M for DIFFICULT, giving FAM.
        assertEquals("FAM", "" + letter(stats, R.id.easyHighTileView) + letter(stats, R.id.medHighTileView)
                + letter(stats, R.id.difHighTileView));
        // Closing pops the panel, so the menu underneath is on top again and the settings item
        // returns.
        click(a, R.id.closeButton);
        assertTrue(top(a) instanceof MenuFragment);
        assertTrue(settingsVisible(a));

        // The same panel is opened over a running game: the DIFFICULT score set above still shows,
        // and closing returns to the game rather than the menu, because close goes back to
        // whatever panel lay beneath.
        click(a, R.id.newGameButton);
        settle();
        click(a, R.id.playErStatsButton);
        assertTrue(top(a) instanceof PlayerStatsFragment);
        assertEquals("HIGH SCORE: 300", text(top(a).getView(), R.id.difHighScoreTextView));
        click(a, R.id.closeButton);
        assertTrue(top(a) instanceof GameFragment);
    }

    @Test
    public void helpShowsTheRulesAndOpensRateLikeAndAbout() throws Exception {
        skipTutorials();
        ZisTheEndActivity a = AppRunner.start();
        click(a, R.id.helpButton);
        assertTrue(top(a) instanceof HelpFragment);
        assertFalse(settingsVisible(a));
        View help = top(a).getView();
        // With no theme chosen, the background is opaque 0xFFCCCCCC and the swipe label is white;
        // after Nighttime is chosen in the settings test, these become 0xFF333333 and black.
        assertEquals(0xFFCCCCCC, background(help));
        assertEquals(Color.WHITE, ((TextView) help.findViewById(R.id.swipeLabelTextView)).getCurrentTextColor());
        assertTrue(text(help, R.id.goalInstructionsTextView).startsWith("Get to Z!"));
        // On the help panel, rate and like open their page directly through a view intent, with no
        // dialog in between; assertView takes each intent off the queue in turn.
        click(a, R.id.rateButton);
        assertView(a, "market://details?id=com.prilarel.zend");
        click(a, R.id.likeButton);
        assertView(a, "https://social.example/player-page");
        click(a, R.id.aboutButton);
        // About shows a dialog instead of starting an activity, so it is read as the latest dialog
        // from the dialog shadow.
        Dialog about = ShadowDialog.getLatestDialog();
        assertTrue(about.isShowing());
        assertEquals("About Z is the End", shadowOf(about).getTitle().toString());
        click(a, R.id.closeButton);
        assertTrue(top(a) instanceof MenuFragment);
        assertTrue(settingsVisible(a));
    }

    @Test
    public void settingsChangeTheThemeAndReplayTheTutorials() throws Exception {
        skipTutorials();
        ZisTheEndActivity a = AppRunner.start();
        // Settings is opened from the options menu; idle runs the queued fragment transaction
        // before top is read.
        shadowOf(a).clickMenuItem(R.id.action_settings);
        idle();
        assertTrue(top(a) instanceof SettingsFragment);
        assertFalse(settingsVisible(a));
        ListView list = (ListView) top(a).getView().findViewById(android.R.id.list);
        // Row 0 of the settings list opens a choice dialog, and that dialog's row 1 stores
        // Nighttime under pref_themeType.
        list.performItemClick(null, 0, 0);
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        idle();
        assertEquals("Nighttime", prefs().getString("pref_themeType", null));

        // Row 1 replays the welcome tutorial as a dialog fragment tagged Dialog, starting at page
        // 1 of 6; its negative button closes it.
        list.performItemClick(null, 1, 1);
        idle();
        DialogFragment welcome = (DialogFragment) a.getFragmentManager().findFragmentByTag("Dialog");
        assertTrue(welcome instanceof WelcomeDialog);
        AlertDialog d = (AlertDialog) welcome.getDialog();
        assertEquals("Welcome - [1 of 6]", shadowOf(d).getTitle().toString());
        d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(d.isShowing());
        // Row 2 shows the swiping tutorial under the same tag, so the lookup finds it once the
        // welcome has been dismissed.
        list.performItemClick(null, 2, 2);
        idle();
        DialogFragment gameplay = (DialogFragment) a.getFragmentManager().findFragmentByTag("Dialog");
        assertTrue(gameplay instanceof SwipingTutorial);
        assertTrue(gameplay.getDialog().isShowing());
        gameplay.dismiss();
        idle();

        // Back leaves settings. The menu, help and level panels then all draw the 0xFF333333
        // background and the help label turns black, so the stored theme reaches each panel as it
        // is shown.
        backKey(a);
        assertTrue(top(a) instanceof MenuFragment);
        assertEquals(0xFF333333, background(top(a).getView()));
        click(a, R.id.helpButton);
        assertEquals(0xFF333333, background(top(a).getView()));
        assertEquals(Color.BLACK, ((TextView) top(a).getView().findViewById(R.id.swipeLabelTextView)).getCurrentTextColor());
        click(a, R.id.closeButton);
        click(a, R.id.levelButton);
        assertEquals(0xFF333333, background(top(a).getView()));
    }

    @Test
    public void rateLikeAndAboutOpenTheirPageOrJustClose() throws Exception {
        skipTutorials();
        ZisTheEndActivity a = AppRunner.start();
        // Rate, like and about map to indices 0, 1 and 2; about's first button opens the same page
        // as like's.
        String[] pages = {"market://details?id=com.prilarel.zend", "https://www.facebook.com/examplepage",
                "https://www.facebook.com/examplepage"};
        // Each dialog is opened twice, once for each button, because any button click closes it.
        for (int i = 0; i < 3; i++) {
            for (int button = 0; button < 2; button++) {
                if (i == 0) {
                    ZisTheEndActivity.showRateDialog(a);
                } else if (i == 1) {
                    ZisTheEndActivity.showLikeDialog(a);
                } else {
                    // Help is opened only on the first about pass; on the second pass it is still
                    // on top after the first dialog closed.
                    if (!(top(a) instanceof HelpFragment)) {
                        click(a, R.id.helpButton);
                    }
                    click(a, R.id.aboutButton);
                }
                Dialog d = ShadowDialog.getLatestDialog();
                ArrayList<View> buttons = new ArrayList<>();
                // The dialog's content view collects its touchable views, which are then filtered
                // down to buttons. Every one of these dialogs must show exactly two: the first
                // opens the page and the second only closes.
                d.getWindow().getDecorView().findViewById(android.R.id.content).addTouchables(buttons);
                buttons.removeIf(v -> !(v instanceof Button));
                assertEquals(2, buttons.size());
                buttons.get(button).performClick();
                idle();
                assertFalse(d.isShowing());
                if (button == 0) {
                    assertView(a, pages[i]);
                } else {
                    // getNextStartedActivity already consumed the earlier intent, so null here
                    // proves the second button started nothing.
                    assertNull(shadowOf(a).getNextStartedActivity());
                }
            }
        }
    }

    @Test
    public void backAndUpCloseTheTopPanelAndBringSettingsBack() throws Exception {
        skipTutorials();
        ZisTheEndActivity a = AppRunner.start();
        // The level panel hides settings like the others do, and back pops it.
        click(a, R.id.levelButton);
        assertFalse(settingsVisible(a));
        backKey(a);
        assertTrue(top(a) instanceof MenuFragment);
        assertTrue(settingsVisible(a));
        click(a, R.id.helpButton);
        // The up arrow, sent as android.R.id.home, closes the help panel the same way back does.
        shadowOf(a).clickMenuItem(android.R.id.home);
        idle();
        assertTrue(top(a) instanceof MenuFragment);
        assertTrue(settingsVisible(a));

        // In a running game the settings item stays visible; help over the game hides it, and back
        // returns to the game.
        click(a, R.id.newGameButton);
        settle();
        assertTrue(settingsVisible(a));
        click(a, R.id.helpButton);
        assertFalse(settingsVisible(a));
        backKey(a);
        assertTrue(top(a) instanceof GameFragment);
        assertTrue(settingsVisible(a));
        // Up from the settings panel also returns to the game.
        shadowOf(a).clickMenuItem(R.id.action_settings);
        idle();
        shadowOf(a).clickMenuItem(android.R.id.home);
        idle();
        assertTrue(top(a) instanceof GameFragment);
        assertTrue(settingsVisible(a));
        // Back from the game goes to the menu, and only back from the menu finishes the activity.
        backKey(a);
        assertTrue(top(a) instanceof MenuFragment);
        assertTrue(settingsVisible(a));
        assertFalse(a.isFinishing());
        backKey(a);
        assertTrue(a.isFinishing());
    }

    @Test
    public void settingsShowEvenWhenLoadingEndsBeforeTheActionBarMenu() throws Exception {
        skipTutorials();
        // The paused AsyncTask executor is replaced by one that runs each task inline. Loading
        // therefore finishes during start, before the action-bar menu exists, and settings must
        // still appear.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ZisTheEndActivity a = AppRunner.start();
        assertTrue(settingsVisible(a));
    }

    private static void assertView(ZisTheEndActivity a, String page) {
        // Takes the next started intent off the queue, so each call checks a different start; if
        // nothing was started, reading its action throws a NullPointerException.
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(page, started.getDataString());
    }

    private static int background(View v) {
        // The cast needs a plain colour background; any other drawable fails with a
        // ClassCastException.
        return ((ColorDrawable) v.getBackground()).getColor();
    }

    private static char letter(View root, int id) {
        return (char) ((AnimatedTileView) root.findViewById(id)).getLetter();
    }
}
