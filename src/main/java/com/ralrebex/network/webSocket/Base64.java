/*
 * Wraps android.util.Base64. Encoding gives one line with no breaks, and decoding turns the
 * IllegalArgumentException from malformed input into an IOException.
 */
package com.ralrebex.network.webSocket;

import java.io.IOException;

/**
 * Standard Base64 without line breaks.
 */
public class Base64 {

    public static String encodeBytes(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    public static byte[] decode(String s) throws IOException {
        try {
            return android.util.Base64.decode(s, android.util.Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            throw new IOException(e);
        }
    }
}
