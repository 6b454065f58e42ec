/*
 * Reads debug switches from Android system properties, reaching android.os.SystemProperties
 * through reflection. Most answers are cached in static fields, so each property is read once per
 * process. A flag is on only when its property equals "1", and a missing property or failed lookup
 * falls back to the given default.
 */
package com.peltenia.video.support;

import android.text.TextUtils;

import com.vallaria.yoyoplat.util.PropertyUtils;

import java.lang.reflect.Method;

public class DebugFlags {
    private static Boolean ignoreAdbFlag;
    private static Boolean whiteListFlag;
    private static Boolean logEnabled;
    private static Integer attributeSourceOverride;

    /**
     * A numeric property is cached. Example: "3" returns 3 on this and every later call. Empty or
     * non-numeric values return 0 and leave the cache null, so the property is read again next
     * time.
     */
    public static int getDebugAttributeSource() {
        if (attributeSourceOverride != null) {
            return attributeSourceOverride;
        }

        String debugAttributeSource = getSystemProperty("debug.clean.attributeSource", "");
        if (!TextUtils.isEmpty(debugAttributeSource)) {
            try {
                attributeSourceOverride = Integer.valueOf(debugAttributeSource);
            } catch (Exception e) {
                // ignore
            }
        }

        if (attributeSourceOverride == null) {
            return 0;
        }

        return attributeSourceOverride;
    }

    /**
     * invoke passes the class as the receiver of a static method; any reflection failure returns
     * defaultValue.
     */
    public static String getSystemProperty(String key, String defaultValue) {
        String value = defaultValue;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            value = (String)(get.invoke(c, key, defaultValue));
        } catch (Exception e) {
            //ignore
        }

        return value;
    }

    /**
     * Unlike the other flags, it is read through PropertyUtils on every call and never cached.
     */
    public static boolean isSystantiDebugMode() {
        String systantiDebugMode = PropertyUtils.getProperty("debug.systanti.debug.mode", "0");
        return TextUtils.equals("1", systantiDebugMode);
    }

    /**
     * After the first read the cached answer is returned, so later property changes go unseen.
     */
    public static boolean isIgnoreAdb() {
        if (ignoreAdbFlag != null) {
            return ignoreAdbFlag;
        } else {
            String openIgnoreAdb = getSystemProperty("debug.open.ignore.adb", "0");
            ignoreAdbFlag = TextUtils.equals("1", openIgnoreAdb);
            return ignoreAdbFlag;
        }
    }

    public static boolean isLogEnabled() {
        if (logEnabled != null) {
            return logEnabled;
        } else {
            String logEnabledDebug = getSystemProperty("debug.uu.log.enabled", "0");
            logEnabled = TextUtils.equals("1", logEnabledDebug);
            return logEnabled;
        }
    }

    public static boolean isWhiteListEnabled() {
        if (whiteListFlag != null) {
            return whiteListFlag;
        } else {
            String openIsWhiteList = getSystemProperty("debug.open.is_white_list", "0");
            whiteListFlag = TextUtils.equals("1", openIsWhiteList);
            return whiteListFlag;
        }
    }
}
