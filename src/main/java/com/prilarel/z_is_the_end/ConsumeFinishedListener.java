/*
 * Handles the end of consuming a coin purchase: on success it credits the player with coins
 * according to the SKU, and afterwards it clears the buy-coins screen's busy flag.
 */
package com.prilarel.z_is_the_end;

import com.prilarel.z_is_the_end.billing.util.IabHelper;
import com.prilarel.z_is_the_end.billing.util.IabResult;
import com.prilarel.z_is_the_end.billing.util.Purchase;

class ConsumeFinishedListener implements IabHelper.OnConsumeFinishedListener {
    final ZisTheEndActivity activity;

    ConsumeFinishedListener(ZisTheEndActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsumeFinished(Purchase purchase, IabResult iabResult) {
        // if the billing helper is gone, quit.
        if (this.activity.billingHelper == null) {
            // Returning here also leaves the busy flag untouched.
            return;
        }

        if (iabResult.isSuccess()) {
            // success!
            if (purchase.getSku().equals("one_dollar_coins")) {
                this.activity.player.addCoins(25);
            }
            else if (purchase.getSku().equals("five_dollar_coins")) {
                this.activity.player.addCoins(150);
            }
            else if (purchase.getSku().equals("ten_dollar_coins")) {
                this.activity.player.addCoins(400);
            }
        }

        // Runs on both success and failure, so the busy state ends however the consume went.
        if(this.activity.buyCoinsFragment != null) {
            this.activity.buyCoinsFragment.setBusy(false);
        }
    }
}
