// Stand-in for the vivo SecBox SDK (device-bound crypto box): AES with the given key, Base64 text;
// getKey() gives this process's random 128-bit key.
package com.vivo.secboxsdk;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class SecBox {
    private static final SecBox INSTANCE = new SecBox();
    private byte[] key;

    public static SecBox getInstance() {
        return INSTANCE;
    }

    public static int getSdkVersion() {
        return 1;
    }

    public static String getSdkName() {
        return "secbox-standin";
    }

    public synchronized byte[] getKey() throws SecBoxCipherException {
        if (key == null) {
            key = new byte[16];
            new SecureRandom().nextBytes(key);
        }
        return key.clone();
    }

    public String encrypt(String data, byte[] key) throws SecBoxCipherException {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            byte[] out = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new SecBoxCipherException("encrypt failed", e);
        }
    }

    public Map<String, String> encryptMap(Map<String, String> map, byte[] key) throws SecBoxCipherException {
        Map<String, String> out = new HashMap<>();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            out.put(entry.getKey(), entry.getValue() == null ? null : encrypt(entry.getValue(), key));
        }
        return out;
    }
}
