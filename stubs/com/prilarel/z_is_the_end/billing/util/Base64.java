// Base64 decoding for Security, part of the stand-in for the app store's billing client
// (which this machine lacks), answering unpaid. Hands on to the platform's Base64.
package com.prilarel.z_is_the_end.billing.util;

public class Base64 {
	public static byte[] decode(String s) throws Base64DecoderException {
		try {
			return android.util.Base64.decode(s, android.util.Base64.DEFAULT);
		} catch (IllegalArgumentException e) {
			throw new Base64DecoderException(e);
		}
	}
}
