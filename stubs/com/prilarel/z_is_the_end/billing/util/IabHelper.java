// Stand-in for the app store's billing client, which this machine lacks. It answers unpaid:
// setup finds billing unavailable, no purchase is made, nothing is owned or consumed.
package com.prilarel.z_is_the_end.billing.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class IabHelper {
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	// Callbacks go to the main thread after the call returns, as a store's answers would.
	Handler handler = new Handler(Looper.getMainLooper());

	public IabHelper(Context context, String base64PublicKey) {
	}

	public void startSetup(final OnIabSetupFinishedListener listener) {
		handler.post(new Runnable() {
			public void run() {
				listener.onIabSetupFinished(unavailable());
			}
		});
	}

	public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
		handler.post(new Runnable() {
			public void run() {
				listener.onQueryInventoryFinished(new IabResult(
						BILLING_RESPONSE_RESULT_OK, "Inventory: nothing owned."),
						new Inventory());
			}
		});
	}

	/** Starts a purchase: no store screen is shown and the purchase is not made. */
	public void a(Activity act, String sku, int requestCode,
			final OnIabPurchaseFinishedListener listener, String payload) {
		handler.post(new Runnable() {
			public void run() {
				listener.onIabPurchaseFinished(unavailable(), null);
			}
		});
	}

	public void consumeAsync(final Purchase purchase,
			final OnConsumeFinishedListener listener) {
		handler.post(new Runnable() {
			public void run() {
				listener.onConsumeFinished(purchase, unavailable());
			}
		});
	}

	/** No store screen was started, so no result is ours to handle. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	/** Disposes the helper: callbacks not yet delivered are dropped. */
	public void a() {
		handler.removeCallbacksAndMessages(null);
	}

	static IabResult unavailable() {
		return new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
				"Billing unavailable: no store on this device.");
	}
}
