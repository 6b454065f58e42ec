/*
 * Keeps a device black flag, a black-list time and a no-SIM mark in the preferences file uu_bl,
 * through SharedPrefsHelper's typed get and put. The getValue and putValue wrappers also let other
 * code reach any named file. isAdbUsbRisky reads live system state instead of stored state: it
 * needs ADB enabled and the battery reporting a USB plug.
 */
package com.peltenia.video.commonfunction.notification;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.provider.Settings;

import com.vallaria.yoyoplat.util.PropertyUtils;

/**
 * Persisted black-device state (prefs "uu_bl") and the preference access the limiter and the
 * black list use.
 */
public class BlacklistChecker {
    private static final String FILE = "uu_bl";

    public static Object getValue(Context context, String key, Object defaultValue, String prefsName) {
        return SharedPrefsHelper.getValue(context, key, defaultValue, prefsName);
    }

    public static void putValue(Context context, String key, Object value, String prefsName) {
        SharedPrefsHelper.putValue(context, key, value, prefsName);
    }

    /**
     * ADB is on while the phone is plugged into a computer over USB.
     */
    public static boolean isAdbUsbRisky(Context context) {
        // When PropertyUtils.isIgnoreAdb() is true, or the ADB setting is 0 or missing, the check
        // ends before the battery broadcast is read.
        if (PropertyUtils.isIgnoreAdb()
                || Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) <= 0) {
            return false;
        }
        // Registering a null receiver only returns the last sticky battery intent, or null if
        // there is none.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return battery != null
                && battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) == BatteryManager.BATTERY_PLUGGED_USB;
    }

    /**
     * True once a live ADB check has marked this device (setBlacklisted).
     */
    public static boolean isBlacklisted(Context context) {
        // The cast holds because the Boolean default makes SharedPrefsHelper read a boolean.
        return (boolean) getValue(context, "black_device", false, FILE);
    }

    public static void setBlacklisted(Context context, boolean blacklisted) {
        putValue(context, "black_device", blacklisted, FILE);
    }

    public static long getBlacklistTime(Context context) {
        // The 0L default makes the read a long; 0 means no time is stored.
        return (long) getValue(context, "black_app_time", 0L, FILE);
    }

    public static void setLastBlacklistTime(Context context, long time) {
        putValue(context, "black_app_time", time, FILE);
    }

    public static void markNoSimCard(Context context) {
        putValue(context, "no_sim_card", true, FILE);
    }
}
