// Bad Base64 input, part of the stand-in for the app store's billing client (which this
// machine lacks), answering unpaid.
package com.prilarel.z_is_the_end.billing.util;

public class Base64DecoderException extends Exception {
	private static final long serialVersionUID = 1L;

	public Base64DecoderException(Throwable cause) {
		super(cause);
	}
}
