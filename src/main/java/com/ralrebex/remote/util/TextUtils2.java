package com.ralrebex.remote.util;

import android.text.TextUtils;

public class TextUtils2 {
    public static boolean isEmpty(CharSequence s) {
        return TextUtils.isEmpty(s);
    }
}
