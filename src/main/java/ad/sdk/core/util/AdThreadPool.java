/*
 * One process-wide background thread: tasks posted here run one at a time in the order posted, so
 * they never overlap.
 */
package ad.sdk.core.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AdThreadPool {
    private static final AdThreadPool INSTANCE = new AdThreadPool();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static AdThreadPool getInstance() {
        return INSTANCE;
    }

    public void post(Runnable task) {
        executor.execute(task);
    }
}
