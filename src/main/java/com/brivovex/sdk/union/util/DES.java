package com.brivovex.sdk.union.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DES {

    /**
     * Decrypts Base64 text with DES (ECB, PKCS5 padding) under the 8-character key, as UTF-8.
     */
    public static String decode(String data, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        // DESKeySpec uses the first 8 key bytes and throws when there are fewer. A non-ASCII key
        // counts UTF-8 bytes, not characters.
        cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
        // Ciphertext that isn't a multiple of 8 bytes, or padding that doesn't check out under the
        // key, throws from doFinal.
        return new String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), StandardCharsets.UTF_8);
    }
}
