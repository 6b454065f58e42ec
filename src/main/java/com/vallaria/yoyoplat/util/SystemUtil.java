/*
 * Static readers of device facts. Where the code catches errors it returns a fallback instead of
 * throwing: empty strings for missing ids, and the JVM's http.agent property when the WebView user
 * agent can't be read.
 */
package com.vallaria.yoyoplat.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.webkit.WebSettings;

import java.net.URLEncoder;

/**
 * Device facts sent with requests and used by the black-device checks.
 */
public class SystemUtil {

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getRealIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A SecurityException from a missing phone permission lands in the catch and yields an
            // empty string.
            String imei = tm.getImei();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getUserAgentEncode(Context context) {
        String ua;
        try {
            // getDefaultUserAgent can throw when WebView is unavailable; the fallback is the
            // http.agent system property.
            ua = WebSettings.getDefaultUserAgent(context);
        } catch (Exception e) {
            ua = System.getProperty("http.agent");
        }
        try {
            // Null becomes empty before encoding, and URLEncoder form-encodes, so spaces become
            // '+'.
            return URLEncoder.encode(ua == null ? "" : ua, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean hasSimCard(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int state = tm.getSimState();
        // Any state other than absent or unknown counts as having a SIM, including locked states
        // such as PIN required.
        return state != TelephonyManager.SIM_STATE_ABSENT && state != TelephonyManager.SIM_STATE_UNKNOWN;
    }

    public static boolean isAdbEnable(Context context) {
        // A missing setting reads as 0, which counts as disabled.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) > 0;
    }
}
