package ad.sdk.core.util.task;

/**
 * A task for the SDK thread pool.
 */
public abstract class PoolTask implements Runnable {
}
