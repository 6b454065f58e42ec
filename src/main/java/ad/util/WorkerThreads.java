/*
 * A shared cached pool that makes threads as needed and reuses idle ones, so tasks may run at the
 * same time, unlike AdThreadPool.
 */
package ad.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background threads of the ad parts.
 */
public class WorkerThreads {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public static void execute(Runnable task) {
        POOL.execute(task);
    }
}
