/*
 * True when a string is null or empty, using Android's TextUtils.
 */
package com.ralrebex.remote.util;

import android.text.TextUtils;

public class StringUtil {
    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }
}
