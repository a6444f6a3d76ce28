/*
 * Its enabled flag is a separate field from RemoteLog.enabled, so each flag must be set on its
 * own.
 */
package com.ralrebex.remote.util;

import android.util.Log;

/**
 * Log of the codec side; silent unless {@link #enabled} (KyApiMain.switchLog).
 */
public class LogUtil {
    public static boolean enabled = false;

    public static boolean isEnabled() {
        return enabled;
    }

    /** Logs msg as an error, tagged with the class and method that called this. */
    public static void logErrorAtCaller(String msg) {
        if (!enabled) return;
        // Stack element 1 names the caller. A call from method bar of class Foo logs under Foo's
        // class name, with "bar: " before the message.
        StackTraceElement[] stack = new Throwable().getStackTrace();
        StackTraceElement caller = stack.length > 1 ? stack[1] : stack[0];
        Log.e(caller.getClassName(), caller.getMethodName() + ": " + msg);
    }
}
