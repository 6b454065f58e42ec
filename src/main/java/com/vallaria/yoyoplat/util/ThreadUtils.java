/*
 * Shares one cached thread pool, which creates threads on demand and reuses idle ones; callers
 * receive it as a plain Executor, which exposes no shutdown.
 */
package com.vallaria.yoyoplat.util;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared background executor.
 */
public class ThreadUtils {
    private static final ExecutorService NORMAL = Executors.newCachedThreadPool();

    public static Executor getNormalExecutor() {
        return NORMAL;
    }
}
