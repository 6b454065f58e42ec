/*
 * Delegates to MainHandler, so the task runs once on the main thread, no sooner than delayMillis
 * later.
 */
package ad.sdk.core.util;

import ad.util.MainHandler;

/**
 * Runs a task once after a delay.
 */
public class AdScheduler {
    public static void schedule(Runnable task, long delayMillis) {
        MainHandler.getInstance().postDelayed(task, delayMillis);
    }
}
