/*
 * Hashes the UTF-8 bytes with MD5 and writes each of the 16 digest bytes as two lowercase hex
 * digits. Any exception, such as null text, returns an empty string.
 */
package com.vallaria.ad.utils;

import java.security.MessageDigest;

/**
 * MD5 hex digest.
 */
public class MD5Util {

    public static String getMD5LowerCase(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
