/*
 * Handles the result of a coin purchase flow. A failed or unverified purchase clears the buy-coins
 * busy flag and stops. A verified purchase of one of the three coin SKUs is sent to be consumed,
 * and the coins are credited later by the consume listener.
 */
package com.prilarel.z_is_the_end;

import com.prilarel.z_is_the_end.billing.util.IabHelper;
import com.prilarel.z_is_the_end.billing.util.IabResult;
import com.prilarel.z_is_the_end.billing.util.Purchase;

class PurchaseFinishedListener implements IabHelper.OnIabPurchaseFinishedListener {
    final ZisTheEndActivity activity;

    PurchaseFinishedListener(ZisTheEndActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIabPurchaseFinished(IabResult iabResult, Purchase purchase) {
        // if the billing helper is gone, quit.
        if (this.activity.billingHelper == null) {
            // A missing helper ends the callback before the busy flag is touched.
            return;
        }

        // Verification is attempted only after the result reports success.
        if (iabResult.isFailure()) {
            // handle error
            if(this.activity.buyCoinsFragment != null) {
                this.activity.buyCoinsFragment.setBusy(false);
            }
            return;
        }
        else if (!this.activity.verifyPurchase(purchase)) {
            // handle failed purchase verification
            if(this.activity.buyCoinsFragment != null) {
                this.activity.buyCoinsFragment.setBusy(false);
            }
            // For coin SKUs the busy flag stays set here until the consume listener clears it.
            // Other SKUs match no branch and nothing happens.
            return;
        }
        else if (purchase.getSku().equals("one_dollar_coins")) {
            // consume it
            this.activity.billingHelper.consumeAsync(purchase, this.activity.consumeListener);
        }
        else if (purchase.getSku().equals("five_dollar_coins")) {
            // consume it
            this.activity.billingHelper.consumeAsync(purchase, this.activity.consumeListener);
        }
        else if (purchase.getSku().equals("ten_dollar_coins")) {
            // consume it
            this.activity.billingHelper.consumeAsync(purchase, this.activity.consumeListener);
        }
    }
}
