// Result of a billing call, part of the stand-in for the app store's billing client (which
// this machine lacks), answering unpaid.
package com.prilarel.z_is_the_end.billing.util;

public class IabResult {
	int response;
	String message;

	public IabResult(int response, String message) {
		this.response = response;
		this.message = message;
	}

	public boolean isSuccess() {
		return response == IabHelper.BILLING_RESPONSE_RESULT_OK;
	}

	public boolean isFailure() {
		return !isSuccess();
	}
}
