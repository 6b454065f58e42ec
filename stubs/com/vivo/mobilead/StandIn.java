// Stand-in control for the vivo ad SDK stand-ins in stubs/com/vivo (the SDK can't run here):
// what the next load does. Loads and shows call back on the main looper, as the SDK does.
package com.vivo.mobilead;

import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.unified.c.b;

public final class StandIn {
    /** When set, the next load fails with this error (it is then cleared). */
    public static b nextError;
    /** The price (ecpm) the loaded ads report; 0 means none. */
    public static int price;
    /** When true, a shown ad is clicked once before it closes. */
    public static boolean clickOnShow;

    private StandIn() {
    }

    public static b takeError() {
        b error = nextError;
        nextError = null;
        return error;
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static void postDelayed(Runnable r, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(r, delayMillis);
    }
}
