/*
 * Wraps a single cached thread pool whose threads are daemon and named ky-loader.
 */
package com.ralrebex.smarttv.sdk.resource.api.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs loaders off the main thread. One pool serves every instance: callers make throwaway loaders,
 * and a loader may sleep between its retries, so the pool grows instead of queueing.
 */
public class AsyncLoader {
    /**
     * A cached pool starts a new thread whenever none is idle and retires threads left idle;
     * daemon threads do not keep the process alive.
     */
    static final ExecutorService POOL = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "ky-loader");
            t.setDaemon(true);
            return t;
        }
    });

    public void load(Runnable task) {
        POOL.execute(task);
    }
}
