/*
 * Handles the inventory query made during billing setup. It consumes any verified coin purchases
 * still owned, which credits them through the consume listener. It then takes part in the startup
 * handshake on billingReady, which it shares with LoadGameTask.
 */
package com.prilarel.z_is_the_end;

import android.app.FragmentTransaction;
import android.os.Bundle;

import com.prilarel.z_is_the_end.ui.MenuFragment;
import com.prilarel.z_is_the_end.billing.util.IabHelper;
import com.prilarel.z_is_the_end.billing.util.IabResult;
import com.prilarel.z_is_the_end.billing.util.Inventory;
import com.prilarel.z_is_the_end.billing.util.Purchase;
import com.prilarel.zend.R;

class QueryInventoryListener implements IabHelper.QueryInventoryFinishedListener {
    final ZisTheEndActivity activity;

    QueryInventoryListener(ZisTheEndActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onQueryInventoryFinished(IabResult iabResult, Inventory inventory) {
        // Is the billing helper gone? If so, quit.
        if (this.activity.billingHelper == null) {
            return;
        }

        // Is it a failure?
        if (iabResult.isFailure()) {
            // handle error
            if(this.activity.buyCoinsFragment != null) {
                this.activity.buyCoinsFragment.setBusy(false);
            }
            // On failure billingReady stays false, so when loading finishes LoadGameTask only sets
            // the flag and shows no menu.
            return;
        }

        // consume owned coin purchases
        Purchase purchase = inventory.getPurchase("one_dollar_coins");
        // Each of the three coin SKUs is checked on its own, so several owned purchases are each
        // consumed. An unowned SKU yields null and is skipped.
        if (purchase != null && this.activity.verifyPurchase(purchase)) {
            this.activity.billingHelper.consumeAsync(purchase, this.activity.consumeListener);
        }
        purchase = inventory.getPurchase("five_dollar_coins");
        if (purchase != null && this.activity.verifyPurchase(purchase)) {
            this.activity.billingHelper.consumeAsync(purchase, this.activity.consumeListener);
        }
        purchase = inventory.getPurchase("ten_dollar_coins");
        if (purchase != null && this.activity.verifyPurchase(purchase)) {
            this.activity.billingHelper.consumeAsync(purchase, this.activity.consumeListener);
        }

        // show the menu if the other setup step has already finished
        if (this.activity.billingReady) {
            // If loading has already finished, the menu is built here, but only once the activity
            // has started. Otherwise this call adds no menu.
            if (this.activity.started) {
                // build menu fragment
                Bundle data = new Bundle();
                data.putSerializable("STATE", activity.game.getGameState());
                data.putSerializable("PLAYER", activity.player);
                activity.menuFragment = new MenuFragment();
                activity.menuFragment.setArguments(data);
                //add it to frame layout container
                FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
                ft.replace(R.id.container, activity.menuFragment, "MENU");
                ft.commit();
            }
        }

        // Set whether or not the menu was shown, so that if loading finishes later, LoadGameTask
        // builds the menu itself.
        this.activity.billingReady = true;
    }
}
