/*
 * Runs doInBackground on AsyncLoader's shared pool and hands the result to onPostExecute through a
 * main-looper handler. The volatile cancelled flag is the only state shared between the threads;
 * it gates the main-thread step and nothing else.
 */
package com.ralrebex.smarttv.sdk.resource.api.asyncTask;

import android.os.Handler;
import android.os.Looper;

import com.ralrebex.smarttv.sdk.resource.api.util.AsyncLoader;

/**
 * A small AsyncTask: doInBackground runs on the loader pool, onPostExecute on the main thread,
 * unless cancel() came first.
 */
public abstract class KyAsyncTask {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private volatile boolean cancelled;

    protected abstract Object doInBackground(Object... params);

    protected void onPostExecute(Object result) {
    }

    protected void onPreCancel() {
    }

    /**
     * Nothing to choose: the loader pool grows instead of queueing, so every task runs at once on
     * a thread of its own.
     */
    public void setSelfExecute(boolean selfExecute) {
    }

    /** doInBackground gets the very array passed here. */
    public void execute(final Object... params) {
        new AsyncLoader().load(new Runnable() {
            @Override
            public void run() {
                // Runs to the end even after cancel; only delivery can be stopped.
                final Object result = doInBackground(params);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked on the main thread, so a cancel made there before this runnable
                        // runs keeps onPostExecute from being called.
                        if (!cancelled) {
                            onPostExecute(result);
                        }
                    }
                });
            }
        });
    }

    public void cancel() {
        // The hook runs before the flag is set.
        onPreCancel();
        cancelled = true;
    }
}
