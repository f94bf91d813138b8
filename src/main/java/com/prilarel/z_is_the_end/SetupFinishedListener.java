package com.prilarel.z_is_the_end;

import com.prilarel.z_is_the_end.billing.util.IabHelper.OnIabSetupFinishedListener;
import com.prilarel.z_is_the_end.billing.util.IabResult;

/** Listener called when the billing setup has finished. Checks 
 * the setup result and, if the billing helper still exists, sets
 * the boolean 'billingReady' to true on the activity and starts
 * the inventory query. 
 */
class SetupFinishedListener implements OnIabSetupFinishedListener{

    final ZisTheEndActivity activity;
	
	SetupFinishedListener(ZisTheEndActivity activity)
	{
		this.activity = activity;
	}
    
	@Override
	public void onIabSetupFinished(IabResult result) {
		// Check the setup result
		if (result.isSuccess()){
			// Only mark ready if the helper hasn't been disposed
			if (activity.billingHelper != null)
			{
                activity.billingReady = true;
                // Owned coin purchases are consumed once the inventory query answers.
                activity.billingHelper.queryInventoryAsync(activity.inventoryListener);
			}
		}
	}

}
