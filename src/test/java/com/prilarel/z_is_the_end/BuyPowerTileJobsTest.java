/*
 * Checks the in-game power tile shop. Each check starts a new game with both tutorials skipped,
 * then opens the shop list from the game screen. It covers the seven rows' names and costs, the
 * info and confirm dialogs, the coin balance, and which rows are enabled. A row is enabled exactly
 * when its cost is within the player's coins, and rows update as the balance changes. The tall
 * screen qualifier lets all seven rows be laid out at once, which openPanel asserts and which the
 * child-index helpers rely on.
 */
package com.prilarel.z_is_the_end;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.prilarel.z_is_the_end.ui.BuyPowerTileFragment;
import com.prilarel.zend.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class BuyPowerTileJobsTest {

    /**
     * NAMES and COSTS line up by index with the list rows and with the player's power tile count
     * array; for example, index 2 is PLUS 1 TILE at 20c.
     */
    private static final String[] NAMES =
            {"BLOCK TILE", "HOLD TILE", "PLUS 1 TILE", "REMOVE TILE", "SAFE END", "UNDO +1", "UNDO +5"};
    private static final String[] COSTS = {"5c", "8c", "20c", "5c", "5c", "2c", "8c"};

    private ZisTheEndActivity activity;

    @Before
    public void startGame() throws Exception {
        MenuJobsTest.skipTutorials();
        activity = AppRunner.start();
        activity.menuFragment.getView().findViewById(R.id.newGameButton).performClick();
        AppRunner.waitFor(() -> activity.gameFragment.isResumed());
    }

    @Test
    public void buyAPowerTileAfterTheConfirmDialog() throws Exception {
        activity.player.addCoins(5);
        ListView list = openPanel();
        assertEquals("COINS: 30", coinsText());
        for (int i = 0; i < NAMES.length; i++) {
            assertEquals(NAMES[i], text(row(list, i, R.id.ptBtnName)));
            assertEquals(COSTS[i], text(row(list, i, R.id.ptBtnCost)));
        }
        assertEnabled(list, true, true, true, true, true, true, true);

        // The info button only shows the title and description; it buys nothing.
        row(list, 1, R.id.ptBtnAbout).performClick();
        AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("HOLD TILE", shadowOf(info).getTitle().toString());
        assertEquals(activity.powerUps[1].getDescription(), shadowOf(info).getMessage().toString());
        press(info, AlertDialog.BUTTON_POSITIVE);
        assertFalse(info.isShowing());

        row(list, 2, R.id.ptBtnName).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("PLUS 1 TILE", shadowOf(confirm).getTitle().toString());
        assertEquals("This power tile cost 20c.\n\nAre you sure?", shadowOf(confirm).getMessage().toString());
        press(confirm, AlertDialog.BUTTON_POSITIVE);
        assertEquals(10, activity.player.getGoldCoins());
        assertArrayEquals(new int[] {0, 0, 1, 0, 0, 0, 0}, activity.player.getPowerTileCounts());
        assertEquals("COINS: 10", coinsText());
        assertEnabled(list, true, true, false, true, true, true, true);

        activity.findViewById(R.id.moreButton).performClick();
        AppRunner.waitFor(() -> activity.buyCoinsFragment.isResumed());
        assertEquals("COINS: 10",
                text(activity.buyCoinsFragment.getView().findViewById(R.id.coinsTextView)));
    }

    @Test
    public void noBuysNothingAndAnUncheckedBoxSkipsTheDialogNextTime() throws Exception {
        ListView list = openPanel();
        row(list, 6, R.id.ptBtnName).performClick();
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(((CheckBox) first.findViewById(R.id.skip)).isChecked());
        press(first, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(25, activity.player.getGoldCoins());
        assertArrayEquals(new int[7], activity.player.getPowerTileCounts());

        row(list, 6, R.id.ptBtnName).performClick();
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        ((CheckBox) second.findViewById(R.id.skip)).setChecked(false);
        press(second, AlertDialog.BUTTON_POSITIVE);
        assertFalse(MenuJobsTest.prefs().getBoolean("skipMessage", true));
        assertEquals(17, activity.player.getGoldCoins());

        // No new dialog appears, so both buys happen at once: 17 - 8 - 8 = 1. At 1 coin every row
        // is disabled, since the cheapest costs 2c. Adding 1 coin re-enables only UNDO +1, at 2c.
        row(list, 1, R.id.ptBtnName).performClick();
        row(list, 6, R.id.ptBtnName).performClick();
        assertSame(second, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(1, activity.player.getGoldCoins());
        assertArrayEquals(new int[] {0, 1, 0, 0, 0, 0, 2}, activity.player.getPowerTileCounts());
        assertEnabled(list, false, false, false, false, false, false, false);
        activity.player.addCoins(1);
        assertEnabled(list, false, false, false, false, false, true, false);
        assertEquals("COINS: 2", coinsText());
    }

    @Test
    public void rowsScrolledIntoViewFollowTheirOwnCost() throws Exception {
        ListView list = openPanel();
        // A short list, as on a small screen, recycles rows as it scrolls.
        list.setLayoutParams(new LinearLayout.LayoutParams(-1, list.getChildAt(0).getHeight() * 3));
        list.requestLayout();
        // Advancing the clock lets the requested layout pass run before scrolling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list.setSelection(4);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(4, list.getFirstVisiblePosition());
        activity.player.removeCoins(20);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Child i of a scrolled list shows adapter position firstVisible + i, so costs are
            // looked up by that position.
            int position = list.getFirstVisiblePosition() + i;
            assertEquals(NAMES[position], Integer.parseInt(COSTS[position].replace("c", "")) <= 5,
                    row(list, i, R.id.ptBtnName).isEnabled());
        }
    }

    /**
     * The shop is on top when the fragment in the container is a resumed BuyPowerTileFragment. All
     * seven rows must then be children, or row lookups by index would be off.
     */
    private ListView openPanel() throws Exception {
        activity.gameFragment.getView().findViewById(R.id.buyTilesButton).performClick();
        AppRunner.waitFor(() -> {
            Fragment top = activity.getFragmentManager().findFragmentById(R.id.container);
            return top instanceof BuyPowerTileFragment && top.isResumed();
        });
        ListView list = activity.findViewById(R.id.buyTilesListView);
        assertEquals(NAMES.length, list.getChildCount());
        return list;
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling lets the work posted by the dialog button run before the caller checks any state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes a child index, not an adapter position; the two agree only while the list is not
     * scrolled.
     */
    private static View row(ListView list, int position, int id) {
        return list.getChildAt(position).findViewById(id);
    }

    private static void assertEnabled(ListView list, boolean... enabled) {
        for (int i = 0; i < enabled.length; i++) {
            // The row's name view stands for the whole row's enabled state, and the row name is
            // used as the failure message.
            assertEquals(NAMES[i], enabled[i], row(list, i, R.id.ptBtnName).isEnabled());
        }
    }

    private String coinsText() {
        // Reads whichever fragment is on top of the container, so this works for any screen that
        // has a coin text view.
        return text(activity.getFragmentManager().findFragmentById(R.id.container).getView()
                .findViewById(R.id.coinsTextView));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
