/*
 * Checks Security.verifyPurchase against RSA signatures made inside the test. A Base64 X.509
 * public key, a purchase JSON string and a Base64 SHA1withRSA signature must all match for it to
 * return true. Each input is altered on its own against one good triple, and every altered call
 * must be refused.
 */
package com.prilarel.z_is_the_end.billing.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.Signature;

@RunWith(RobolectricTestRunner.class)
public class SecurityTest {

    /**
     * Signs the string's default-charset bytes with SHA1withRSA and Base64-encodes the result, the
     * form that the passing call below accepts.
     */
    private static String sign(PrivateKey key, String data) throws Exception {
        Signature signature = Signature.getInstance("SHA1withRSA");
        signature.initSign(key);
        signature.update(data.getBytes());
        return java.util.Base64.getEncoder().encodeToString(signature.sign());
    }

    @Test
    public void onlyDataSignedWithThePrivateHalfOfTheKeyVerifies() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        // The second pair yields a well-formed signature from the wrong private key.
        KeyPair other = generator.generateKeyPair();
        // getEncoded gives the public key's X.509 bytes, which are Base64-encoded into the key
        // string.
        String key = java.util.Base64.getEncoder().encodeToString(pair.getPublic().getEncoded());
        String data = "{\"orderId\":\"1\",\"productId\":\"coins_1\",\"purchaseState\":0}";
        String signature = sign(pair.getPrivate(), data);

        assertTrue(Security.verifyPurchase(key, data, signature));
        // Even one appended space in the data breaks the match.
        assertFalse(Security.verifyPurchase(key, data + " ", signature));
        assertFalse(Security.verifyPurchase(key, data, sign(other.getPrivate(), data)));
        assertFalse(Security.verifyPurchase(key, data, "not a signature!"));
        assertFalse(Security.verifyPurchase(key, "", signature));
        assertFalse(Security.verifyPurchase("", data, signature));
        assertFalse(Security.verifyPurchase(key, data, ""));
    }
}
