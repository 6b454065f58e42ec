/*
 * Lets callers on any thread run work on the main looper; each call makes a new Handler, but all
 * share one queue. Even a post made on the main thread runs later, never inline.
 */
package ad.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks on the main thread.
 */
public class MainHandler {
    private static final MainHandler INSTANCE = new MainHandler();

    public static MainHandler getInstance() {
        return INSTANCE;
    }

    public void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    public void postDelayed(Runnable task, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMillis);
    }
}
