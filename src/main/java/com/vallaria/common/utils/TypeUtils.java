/*
 * Turns loose strings into booleans, trimming first so " 1 " and " TRUE " both count as true.
 */
package com.vallaria.common.utils;

/**
 * Conversions of loosely typed values such as header strings.
 */
public class TypeUtils {

    /**
     * "true" (any case) and "1" are true; null and anything else are false.
     */
    public static boolean getBoolean(String value) {
        if (value == null) {
            return false;
        }
        String v = value.trim();
        return "1".equals(v) || Boolean.parseBoolean(v);
    }
}
