// Stand-in for Alipay's AuthTask (com.alipay.sdk; the served SDK needs the Alipay app or its web
// login, neither of which runs here): authV2 answers as a granted authorisation does, with status
// 9000, result code 200, a fresh auth code and this device's user id (2088 + 12 digits, stable).
package com.alipay.sdk.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.provider.Settings;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class AuthTask {
    private final Activity activity;

    public AuthTask(Activity activity) {
        this.activity = activity;
    }

    /** authInfo is the signed query string (app_id=...&target_id=...&...); blocks like the SDK call. */
    @SuppressLint("HardwareIds")
    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        Uri info = Uri.parse("?" + (authInfo == null ? "" : authInfo));
        String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        long digits = Math.abs((long) String.valueOf(androidId).hashCode()) % 1_000_000_000_000L;
        String userId = "2088" + String.format("%012d", digits);
        byte[] code = new byte[16];
        new SecureRandom().nextBytes(code);
        StringBuilder authCode = new StringBuilder();
        for (byte b : code) {
            authCode.append(String.format("%02x", b));
        }
        // isShowLoading and any sign in authInfo are ignored: even a null authInfo gets status
        // 9000, where the Alipay SDK would first have Alipay check the request.
        String result = "success=true&result_code=200"
                + "&app_id=" + nonNull(info.getQueryParameter("app_id"))
                + "&auth_code=" + authCode
                + "&scope=" + nonNull(info.getQueryParameter("scope"))
                + "&user_id=" + userId
                + "&target_id=" + nonNull(info.getQueryParameter("target_id"));
        Map<String, String> map = new HashMap<>();
        map.put("resultStatus", "9000");
        map.put("memo", "");
        map.put("result", result);
        return map;
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
