/*
 * Reports network availability by delegating to URLHelper.networkIsEnable with the given context.
 */
package com.ralrebex.smarttv.sdk.resource.api.util;

import android.content.Context;

import com.ralrebex.smarttv.sdk.resource.net.URLHelper;

public class NetUtils {
    public static boolean isNetOk(Context context) {
        return URLHelper.networkIsEnable(context);
    }
}
