/*
 * sCid is static, so every caller in the process reads one shared value.
 */
package com.vallaria.yoyoplat.base;

/**
 * Request constants of the yoyoplat platform: the city id sent with device parameters (empty
 * until one is assigned).
 */
public class ApiConstants {
    private static String sCid = "";

    public static String getCid() {
        return sCid;
    }
}
