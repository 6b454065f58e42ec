// Stand-in for TongDun's FMAgent (cn.tongdun, not served): initWithCallback hands the callback a
// black box for this device (Base64 of a hash of the Android id, partner code and environment) on the
// main thread, as the SDK does once it has collected the device.
package cn.tongdun.android.shell;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Base64;

import cn.tongdun.android.shell.inter.FMCallback;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

public final class FMAgent {
    public static final String ENV_PRODUCTION = "product";
    public static final String OPTION_PARTNER_CODE = "partner";

    private FMAgent() {
    }

    @SuppressLint("HardwareIds")
    public static void initWithCallback(Context context, String env, Map<String, Object> options, FMCallback callback) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        Object partner = options == null ? null : options.get(OPTION_PARTNER_CODE);
        String blackBox;
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((androidId + "|" + partner + "|" + env).getBytes(StandardCharsets.UTF_8));
            blackBox = Base64.encodeToString(digest, Base64.NO_WRAP | Base64.URL_SAFE);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onEvent(blackBox));
    }
}
