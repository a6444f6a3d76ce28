/*
 * Runs a task on AsyncLoader's shared pool, which starts it without queueing.
 */
package com.ralrebex.smarttv.sdk.resource.api.util;

public class ThreadUtil {
    /** Runs r in the background, on the loaders' pool. */
    public static void executThread(Runnable r) {
        AsyncLoader.POOL.execute(r);
    }
}
