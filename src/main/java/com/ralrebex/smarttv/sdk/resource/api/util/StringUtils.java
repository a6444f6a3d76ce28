/*
 * True for null or zero-length; a string of spaces counts as not null.
 */
package com.ralrebex.smarttv.sdk.resource.api.util;

public class StringUtils {
    public static boolean isNull(String s) {
        return s == null || s.length() == 0;
    }
}
