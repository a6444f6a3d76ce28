/*
 * Contract for load tasks: a Runnable plus separate local, server and save steps.
 */
package com.ralrebex.smarttv.sdk.resource.api.util;

/**
 * A load task: run() does the work, from local data, from the server and/or saving the result.
 */
public interface BaseRunnable extends Runnable {
    void loadLocal();

    void loadServer();

    void save();
}
