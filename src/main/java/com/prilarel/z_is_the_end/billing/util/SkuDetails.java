/*
 * Holds one product listing parsed from a JSON string, keeping the raw text for toString and the
 * item type the caller supplies.
 */
package com.prilarel.z_is_the_end.billing.util;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
	String itemType;
	String productId;
	String type;
	String price;
	String title;
	String description;
	String json;

	public SkuDetails(String itemType, String jsonSkuDetails)
			throws JSONException {
		this.itemType = itemType;
		json = jsonSkuDetails;
		// Malformed JSON throws JSONException here; missing keys do not, as optString falls back
		// to a default.
		JSONObject o = new JSONObject(json);
		productId = o.optString("productId");
		type = o.optString("type");
		price = o.optString("price");
		title = o.optString("title");
		description = o.optString("description");
	}

	public String getProductId() {
		return productId;
	}

	@Override
	public String toString() {
		return "SkuDetails:" + json;
	}
}
