/*
 * Subclasses put their work in safelyRun; run is final, so the catch can't be bypassed.
 */
package ad.util.task;

import sdk.log.AdLog;

/**
 * A task whose failure is logged instead of ending the thread it runs on.
 */
public abstract class SafeRunnable implements Runnable {
    public abstract void safelyRun();

    @Override
    public final void run() {
        try {
            safelyRun();
        } catch (Throwable t) {
            AdLog.debug("AdTask", "task failed: " + t);
        }
    }
}
