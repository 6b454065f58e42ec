/*
 * Reads Android system properties through reflection and exposes yes/no debug flags derived from
 * them. isIgnoreAdb, isLogEnabled and isWhiteList each read one property on their first call and
 * cache the answer in a static Boolean, where null means "not read yet". Later changes to a
 * property are not seen until the process restarts.
 */
package com.vallaria.yoyoplat.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.lang.reflect.Method;

public class PropertyUtils {

    /**
     * Null until isLogEnabled first runs, then fixed for the life of the process.
     */
    private static Boolean mIsLogEnabled;

    private static Boolean sIsIgnoreAdb;
    private static Boolean sIsIgnoreAntiFraud;

    private static Boolean sIsWhiteList;

    /**
     * Any failure in the reflective lookup or call, such as the class or method being absent,
     * returns defaultValue unchanged. Passing the Class object as the receiver works because get
     * is static, and Method.invoke ignores the receiver for static methods.
     */
    @SuppressLint("PrivateApi")
    public static String getProperty(String key, String defaultValue) {
        String value = defaultValue;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            value = (String) (get.invoke(c, key, defaultValue));
        } catch (Exception e) {
            // fall back to the default value
        }
        return value;
    }


    public static boolean isIgnoreAdb() {
        if (sIsIgnoreAdb != null) {
            return sIsIgnoreAdb;
        }
        // Only the exact string "1" turns the flag on; "true" or "yes" give false.
        sIsIgnoreAdb = TextUtils.equals("1", getProperty("debug.open.ignore.adb", "0"));
        return sIsIgnoreAdb;
    }

    public static boolean isLogEnabled() {
        if (mIsLogEnabled != null) {
            return mIsLogEnabled;
        }
        mIsLogEnabled = TextUtils.equals("1", getProperty("debug.uu.log.enabled", "0"));
        return mIsLogEnabled;
    }

    public static boolean isWhiteList() {
        if (sIsWhiteList != null) {
            return sIsWhiteList;
        }
        sIsWhiteList = TextUtils.equals("1", getProperty("debug.open.is_white_list", "0"));
        return sIsWhiteList;
    }

    public static boolean isIgnoreAntiFraud() {
        return true;
    }
}
