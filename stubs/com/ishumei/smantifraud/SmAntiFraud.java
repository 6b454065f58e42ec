// Stand-in for Shumei's SmAntiFraud SDK (com.ishumei, not served): create() makes this device's id
// ("B" + a hash of the Android id, organization and app id, stable per device) and every registered
// callback gets it on the main thread, as the SDK does once its server answers.
package com.ishumei.smantifraud;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public final class SmAntiFraud {
    private static final List<IServerSmidCallback> CALLBACKS = new ArrayList<>();
    private static String deviceId;

    private SmAntiFraud() {
    }

    @SuppressLint("HardwareIds")
    public static synchronized void create(Context context, SmOption option) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        deviceId = "B" + md5(androidId + "|" + option.organization + "|" + option.appId);
        for (IServerSmidCallback callback : CALLBACKS) {
            deliver(callback);
        }
    }

    public static synchronized void registerServerIdCallback(IServerSmidCallback callback) {
        CALLBACKS.add(callback);
        if (deviceId != null) {
            deliver(callback);
        }
    }

    private static void deliver(IServerSmidCallback callback) {
        String id = deviceId;
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(id));
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public interface IServerSmidCallback {
        void onSuccess(String deviceId);

        /**
         * This stub never calls it, because it makes the id locally, while the real SDK reports a
         * failed server request here.
         */
        void onError(int code);
    }

    public enum EncryptVer { V2, V3 }

    public static class SmOption {
        String organization;
        String appId;
        String publicKey;
        EncryptVer encryptVer;

        public void setOrganization(String organization) {
            this.organization = organization;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        /**
         * This stub keeps the key and encryptVer but never uses them, while the real SDK uses them
         * to encrypt what it sends.
         */
        public void setPublicKey(String publicKey) {
            this.publicKey = publicKey;
        }

        public void setEncryptVer(EncryptVer encryptVer) {
            this.encryptVer = encryptVer;
        }
    }
}
