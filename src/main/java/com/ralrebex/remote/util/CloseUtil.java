/*
 * Closes a Closeable if there is one. It ignores null and swallows IOException, so cleanup code
 * can call it without its own try.
 */
package com.ralrebex.remote.util;

import java.io.Closeable;
import java.io.IOException;

public class CloseUtil {
    public static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException e) {
            // nothing to do
        }
    }
}
