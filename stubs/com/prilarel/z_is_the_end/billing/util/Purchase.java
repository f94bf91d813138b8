// A purchase, part of the stand-in for the app store's billing client (which this machine
// lacks), answering unpaid: the stand-in never makes one.
package com.prilarel.z_is_the_end.billing.util;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
	String sku;
	String developerPayload;

	public Purchase(String jsonPurchaseInfo) throws JSONException {
		// optString gives "" for absent fields, so only malformed JSON throws.
		JSONObject o = new JSONObject(jsonPurchaseInfo);
		sku = o.optString("productId");
		developerPayload = o.optString("developerPayload");
	}

	public String getSku() {
		return sku;
	}

	/** The developer payload sent with the purchase. */
	public String c() {
		return developerPayload;
	}
}
