// Purchases owned, by SKU; part of the stand-in for the app store's billing client (which
// this machine lacks), answering unpaid: it stays empty.
package com.prilarel.z_is_the_end.billing.util;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
	Map<String, Purchase> purchases = new HashMap<String, Purchase>();

	/** The owned purchase of this SKU, or null. */
	public Purchase getPurchase(String sku) {
		return purchases.get(sku);
	}
}
