/*
 * Stores typed values in private SharedPreferences files chosen by name, picking the typed getter
 * or setter from the runtime class of the default or value. On top of that, notifyConfig holds a
 * rotation step and timestamp per ongoing bean as one text value, plus the wallet time. Writes use
 * apply, so they reach disk asynchronously, but a read right after sees the new value in memory.
 */
package com.peltenia.video.commonfunction.notification;

import android.content.Context;
import android.content.SharedPreferences;

import com.peltenia.video.app.YoYoApplication;

/**
 * Typed values in named SharedPreferences files ("notifyConfig", "switch", ...), the ongoing
 * content rotation state ("count_time" per bean id) and the wallet time.
 */
public class SharedPrefsHelper {
    private static final String NOTIFY_CONFIG = "notifyConfig";

    private static SharedPreferences prefs(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * The default value's type decides how the value is read.
     */
    public static Object getValue(Context context, String key, Object defaultValue, String prefsName) {
        SharedPreferences sp = prefs(context, prefsName);
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // Strings and every other type fall through here: a non-string default is used as its
        // text, and a null default returns null when the key is absent.
        return sp.getString(key, defaultValue == null ? null : String.valueOf(defaultValue));
    }

    public static void putValue(Context context, String key, Object value, String prefsName) {
        SharedPreferences.Editor editor = prefs(context, prefsName).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Anything other than int, long, boolean or float is saved as its String.valueOf text,
            // and null as null.
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        editor.apply();
    }

    /**
     * Advances the rotation of one ongoing bean: main, icon 1, icon 2, then the level content (3).
     * Loop mode 1 starts over after the level content; otherwise it stays on the level content.
     */
    public static void saveCountAndTime(String id, int count, long lastTime, int loopMode) {
        // Example: count 2 gives 3; count 3 gives 4, which wraps to 0 in loop mode 1 and otherwise
        // stays at 3.
        int next = count + 1;
        if (next > 3) {
            next = loopMode == 1 ? 0 : 3;
        }
        // Saved as step, underscore, current millis, for example "1_" followed by the clock value.
        putValue(context(), "count_time_" + id, next + "_" + System.currentTimeMillis(), NOTIFY_CONFIG);
    }

    public static String getCountAndTime(String id) {
        // Returns an empty string when nothing is stored for the id yet.
        return (String) getValue(context(), "count_time_" + id, "", NOTIFY_CONFIG);
    }

    public static long getWalletTime() {
        return (long) getValue(context(), "wallet_time", 0L, NOTIFY_CONFIG);
    }

    private static Context context() {
        // Uses the application context, so these helpers need no context from the caller.
        return YoYoApplication.instance.getApplicationContext();
    }
}
