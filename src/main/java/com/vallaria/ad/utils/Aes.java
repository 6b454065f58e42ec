/*
 * Encrypts the text's UTF-8 bytes under the caller's key and returns Base64 without line breaks.
 * Any exception, a null argument included, gives an empty string.
 */
package com.vallaria.ad.utils;

import android.util.Base64;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption of request payloads with the key the caller passes (Base64 of AES/ECB/PKCS5; a key of another length is cut or zero-padded to 16 bytes).
 */
public class Aes {

    public static String encode(String plain, String key) {
        try {
            byte[] k = key.getBytes("UTF-8");
            // Worked example: a 20-byte key is cut to its first 16 bytes, and a 10-byte key is
            // padded to 16.
            if (k.length != 16 && k.length != 24 && k.length != 32) {
                k = Arrays.copyOf(k, 16);
            }
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, "AES"));
            return Base64.encodeToString(cipher.doFinal(plain.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }
}
