/*
 * Static helper that sends a message to android.util.Log at debug level under the caller's tag.
 */
package sdk.log;

import android.util.Log;

/**
 * Log of the ad SDK parts.
 */
public class AdLog {
    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
