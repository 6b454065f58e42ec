/*
 * The comparison ignores case, so "NULL" and "Null" also count as null.
 */
package com.vallaria.ad.utils;

import android.text.TextUtils;

public class StringUtil {
    /**
     * True for null, empty and the text "null".
     */
    public static boolean isNull(String s) {
        return TextUtils.isEmpty(s) || "null".equalsIgnoreCase(s);
    }
}
