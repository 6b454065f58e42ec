/*
 * Builds a new SimpleDateFormat on every call, with the default locale and time zone. An invalid
 * pattern throws IllegalArgumentException.
 */
package com.vallaria.ad.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Time formatting of the ad utility package. */
public class TimeUtils {
    /** Formats the time in milliseconds with the given pattern, e.g. "yyyy-MM-dd HH:mm". */
    public static String getDate(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
