/*
 * Checks that purchase data carries a valid RSA signature made with the key matching a Base64
 * X.509 public key. verifyPurchase rejects empty inputs, builds the key with generatePublicKey,
 * then hands it to verifySignature, which checks a SHA1withRSA signature over the data's bytes.
 * Malformed key text throws IllegalArgumentException, while a malformed signature gives false.
 */
package com.prilarel.z_is_the_end.billing.util;

import android.text.TextUtils;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

public class Security {
	public static PublicKey generatePublicKey(String encodedPublicKey) {
		try {
			byte[] decodedKey = Base64.decode(encodedPublicKey);

			KeyFactory keyFactory = KeyFactory.getInstance("RSA");

			return keyFactory
					.generatePublic(new X509EncodedKeySpec(decodedKey));
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		} catch (InvalidKeySpecException e) {
			throw new IllegalArgumentException(e);
		} catch (Base64DecoderException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public static boolean verifyPurchase(String base64PublicKey,
			String signedData, String signature) {
		// Any empty argument returns false before the key is parsed, so empty key text never
		// throws.
		if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64PublicKey)
				|| TextUtils.isEmpty(signature)) {
			return false;
		}
		PublicKey key = generatePublicKey(base64PublicKey);
		return verifySignature(key, signedData, signature);
	}

	public static boolean verifySignature(PublicKey publicKey,
			String signedData, String signature) {
		try {
			Signature sig = Signature.getInstance("SHA1withRSA");
			sig.initVerify(publicKey);
			// getBytes uses the platform default charset, so the data must encode to the same
			// bytes that were signed.
			sig.update(signedData.getBytes());
			if (!sig.verify(Base64.decode(signature))) {
				return false;
			}
			return true;
		} catch (NoSuchAlgorithmException e) {
		} catch (InvalidKeyException e) {
		} catch (SignatureException e) {
		} catch (Base64DecoderException e) {
		}
		return false;
	}
}
