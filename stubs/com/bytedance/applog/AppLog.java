// Stand-in for ByteDance AppLog (com.bytedance.applog, not served): logs the configuration it is
// started with; it reports nothing.
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

public final class AppLog {
    private static boolean encryptAndCompress = true;

    private AppLog() {
    }

    public static void setEncryptAndCompress(boolean enabled) {
        encryptAndCompress = enabled;
    }

    public static void init(Context context, InitConfig initConfig) {
        Log.i("AppLog", "init " + initConfig + " encryptAndCompress=" + encryptAndCompress);
    }
}
