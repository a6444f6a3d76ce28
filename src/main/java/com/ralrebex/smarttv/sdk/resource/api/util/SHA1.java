/*
 * Hashes a string with SHA-1 and returns 40 lower-case hex digits.
 */
package com.ralrebex.smarttv.sdk.resource.api.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SHA1 {
    /** The SHA-1 of the UTF-8 bytes of s, as lower-case hex. */
    public String mydigest(String s) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(s.getBytes("UTF-8"))) {
            // %02x prints a byte as unsigned two-digit hex, so -1 becomes ff and 10 becomes 0a.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
