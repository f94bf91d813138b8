/*
 * Checks the coin-buying screen under Robolectric by starting the app with the welcome tutorial
 * marked as seen and opening the coins panel from the menu. The billing callbacks held in the
 * activity's purchaseListener, consumeListener and inventoryListener fields are called directly
 * with canned results. The checks then cover the three buy buttons, the progress bar, the player's
 * coin count and the panel's coin text. Some checks first swap a listener field for a wrapper that
 * records each call and then delegates to the original, so the wrapper must be in place before the
 * flow reads that field.
 */
package com.prilarel.z_is_the_end;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.prilarel.z_is_the_end.billing.util.IabHelper;
import com.prilarel.z_is_the_end.billing.util.IabResult;
import com.prilarel.z_is_the_end.billing.util.Inventory;
import com.prilarel.z_is_the_end.billing.util.Purchase;
import com.prilarel.z_is_the_end.ui.MenuFragment;
import com.prilarel.zend.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BillingJobsTest {

    /**
     * Shared results: OK stands for any successful billing step, and FAILED for a step that came
     * back with billing unavailable.
     */
    private static final IabResult OK = new IabResult(IabHelper.BILLING_RESPONSE_RESULT_OK, "OK");
    private static final IabResult FAILED =
            new IabResult(IabHelper.BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "unavailable");
    /**
     * The three buy buttons, which are always checked together because the panel enables or
     * disables them as a group.
     */
    private static final int[] BUTTONS = {R.id.oneButton, R.id.fiveButton, R.id.tenButton};

    private ZisTheEndActivity activity;

    @Before
    public void startApp() throws Exception {
        // Only the welcome flag is cleared, and commit writes it synchronously, so the activity
        // sees it on its first read.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("first_time", false).commit();
        activity = AppRunner.start();
    }

    @Test
    public void buyCoinsRunsTheUnpaidFlowAndEnablesTheButtonsAgain() throws Exception {
        View panel = openCoins();
        for (int id : BUTTONS) {
            // Deleting the file first means that finding it after the click proves this click
            // wrote it.
            new File(activity.getFilesDir(), "p.dat").delete();
            panel.findViewById(id).performClick();
            assertButtons(panel, false);
            assertEquals(View.VISIBLE, panel.findViewById(R.id.buyCoinsProgressBar).getVisibility());
            assertTrue(new File(activity.getFilesDir(), "p.dat").exists());
            // The buttons come back only after background work finishes, so the main looper is run
            // until they do. The balance stays at the starting 25, and no coins are added.
            AppRunner.waitFor(() -> panel.findViewById(R.id.oneButton).isEnabled());
            assertButtons(panel, true);
            assertEquals(View.INVISIBLE, panel.findViewById(R.id.buyCoinsProgressBar).getVisibility());
            assertEquals(25, activity.player.getGoldCoins());
            assertEquals("COINS: 25", text(panel));
        }
    }

    @Test
    public void aConsumedCoinPurchaseGrantsCoinsBySkuAndAFailureOnlyEnablesTheButtons() throws Exception {
        View panel = openCoins();
        String[] skus = {"one_dollar_coins", "five_dollar_coins", "ten_dollar_coins", "other"};
        // Running totals from a start of 25: one dollar adds 25 (50), five adds 150 (200), ten
        // adds 400 (600), and an unknown SKU adds nothing (still 600).
        int[] coins = {50, 200, 600, 600};
        for (int i = 0; i < skus.length; i++) {
            panel.findViewById(R.id.oneButton).performClick();
            activity.consumeListener.onConsumeFinished(purchase(skus[i]), OK);
            assertButtons(panel, true);
            assertEquals(coins[i], activity.player.getGoldCoins());
            assertEquals("COINS: " + coins[i], text(panel));
            // Flushes posted work before the next click so that each round starts from a settled
            // panel.
            idle();
        }
        panel.findViewById(R.id.tenButton).performClick();
        activity.consumeListener.onConsumeFinished(purchase("ten_dollar_coins"), FAILED);
        assertButtons(panel, true);
        assertEquals(600, activity.player.getGoldCoins());
    }

    @Test
    public void aFinishedPurchaseIsConsumedOnlyWhenItSucceededForACoinSku() throws Exception {
        View panel = openCoins();
        List<String> consumed = recordConsumes();
        panel.findViewById(R.id.fiveButton).performClick();
        // A failed purchase re-enables the buttons. A successful purchase of a non-coin SKU leaves
        // them disabled, so the panel is still waiting.
        activity.purchaseListener.onIabPurchaseFinished(FAILED, purchase("five_dollar_coins"));
        assertButtons(panel, true);
        panel.findViewById(R.id.fiveButton).performClick();
        activity.purchaseListener.onIabPurchaseFinished(OK, purchase("other"));
        assertButtons(panel, false);
        for (String sku : new String[] {"one_dollar_coins", "five_dollar_coins", "ten_dollar_coins"}) {
            activity.purchaseListener.onIabPurchaseFinished(OK, purchase(sku));
        }
        idle();
        // Only the three coin SKUs reach the consume step, and in the order they were finished.
        // The balance still reads 25 afterwards.
        assertEquals(Arrays.asList("one_dollar_coins", "five_dollar_coins", "ten_dollar_coins"), consumed);
        assertEquals(25, activity.player.getGoldCoins());
    }

    @Test
    public void aSuccessfulSetupQueriesTheInventoryWhoseCoinPurchasesAreConsumed() throws Exception {
        List<String> consumed = recordConsumes();
        List<IabResult> queried = new ArrayList<>();
        // The original listener is kept in query so that later calls can bypass the counting
        // wrapper.
        IabHelper.QueryInventoryFinishedListener query = activity.inventoryListener;
        activity.inventoryListener = (result, inventory) -> {
            queried.add(result);
            query.onQueryInventoryFinished(result, inventory);
        };
        MenuFragment menu = activity.menuFragment;
        // A failed setup starts no inventory query. A successful one starts exactly one query and
        // installs a new menu fragment under the MENU tag.
        new SetupFinishedListener(activity).onIabSetupFinished(FAILED);
        idle();
        assertTrue(queried.isEmpty());
        new SetupFinishedListener(activity).onIabSetupFinished(OK);
        idle();
        assertEquals(1, queried.size());
        assertNotSame(menu, activity.menuFragment);
        assertSame(activity.menuFragment, activity.getFragmentManager().findFragmentByTag("MENU"));

        menu = activity.menuFragment;
        // the coins panel was never shown: its buttons are re-enabled without a view
        query.onQueryInventoryFinished(FAILED, null);
        assertSame(menu, activity.menuFragment);
        // The inventory owns every SKU except five_dollar_coins, so only the one-dollar and
        // ten-dollar purchases are consumed, in that order.
        Inventory owned = new Inventory() {
            @Override
            public Purchase getPurchase(String sku) {
                return sku.equals("five_dollar_coins") ? null : purchase(sku);
            }
        };
        query.onQueryInventoryFinished(OK, owned);
        idle();
        assertEquals(Arrays.asList("one_dollar_coins", "ten_dollar_coins"), consumed);
        assertEquals(25, activity.player.getGoldCoins());
    }

    /**
     * Opens the panel from the menu and waits until its fragment is resumed. It then asserts the
     * starting state that every check builds on: all buttons enabled and 25 coins.
     */
    private View openCoins() throws Exception {
        activity.menuFragment.getView().findViewById(R.id.buyCoinsButton).performClick();
        AppRunner.waitFor(() -> activity.buyCoinsFragment.isResumed());
        View panel = activity.buyCoinsFragment.getView();
        assertButtons(panel, true);
        assertEquals("COINS: 25", text(panel));
        return panel;
    }

    /**
     * Must run before the flow under check, since the wrapper only sees calls made after it
     * replaces the field.
     */
    private List<String> recordConsumes() {
        List<String> consumed = new ArrayList<>();
        IabHelper.OnConsumeFinishedListener consume = activity.consumeListener;
        activity.consumeListener = (purchase, result) -> {
            consumed.add(purchase.getSku());
            consume.onConsumeFinished(purchase, result);
        };
        return consumed;
    }

    private static Purchase purchase(String sku) {
        try {
            // The purchase JSON carries just a product id and a payload, which is all these flows
            // read from it.
            return new Purchase("{\"productId\":\"" + sku + "\",\"developerPayload\":\"x\"}");
        } catch (Exception e) {
            // Turns the constructor's checked exception into an error so that purchase can be
            // called inside an Inventory override that declares no exceptions.
            throw new AssertionError(e);
        }
    }

    private static void assertButtons(View panel, boolean enabled) {
        for (int id : BUTTONS) {
            assertEquals(enabled, ((Button) panel.findViewById(id)).isEnabled());
        }
    }

    private static String text(View panel) {
        return ((TextView) panel.findViewById(R.id.coinsTextView)).getText().toString();
    }

    private static void idle() {
        // Runs every task already due on the main looper without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
