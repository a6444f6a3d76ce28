/*
 * Gates every line on RemoteLog.enabled, so one switch turns these logs and the push-link logs on
 * and off together. Messages go to android.util.Log under the tag KyLog, except error and
 * logErrorAtCaller, which choose their own tags.
 */
package com.ralrebex.remote.util;

import android.util.Log;

import com.ralrebex.remote.log.RemoteLog;

/**
 * Log of the heartbeat side, on while {@link RemoteLog#enabled}.
 */
public class KyLog {
    private static final String TAG = "KyLog";

    public static boolean isEnabled() {
        return RemoteLog.enabled;
    }

    public static void debug(String msg) {
        if (isEnabled()) Log.d(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        if (isEnabled()) Log.i(TAG, String.valueOf(msg));
    }

    public static void error(String tag, String msg, Throwable e) {
        if (isEnabled()) Log.e(tag, String.valueOf(msg), e);
    }

    /** A statistics line: the event's code, what happened and its extra detail. */
    public static void report(String code, String what, String extra) {
        if (isEnabled()) Log.i(TAG, "report " + code + " " + what + " " + extra);
    }

    public static void logErrorAtCaller(String msg) {
        if (!isEnabled()) return;
        // Index 1 of a fresh Throwable's stack is the method that called this one, and its class
        // becomes the tag. Index 0, this method itself, is used only if the stack is that short.
        StackTraceElement[] stack = new Throwable().getStackTrace();
        StackTraceElement caller = stack.length > 1 ? stack[1] : stack[0];
        Log.e(caller.getClassName(), caller.getMethodName() + ": " + msg);
    }
}
