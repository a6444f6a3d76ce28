/*
 * Each method checks the public static flag first, so nothing reaches android.util.Log while it is
 * false. String.valueOf makes a null message print as "null" instead of failing.
 */
package com.ralrebex.remote.log;

import android.util.Log;

/**
 * Log of the push link; silent unless {@link #enabled} (KyApiMain.switchLog).
 */
public class RemoteLog {
    public static boolean enabled = false;

    public static void log(String tag, String msg) {
        if (enabled) Log.v(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        if (enabled) Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        if (enabled) Log.i(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        if (enabled) Log.e(tag, String.valueOf(msg));
    }

    public static void logException(Throwable e) {
        if (enabled) Log.e("RemoteLog", "exception", e);
    }
}
