/*
 * Current-time text helper.
 */
package com.ralrebex.smarttv.sdk.resource.api.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class StringHelper {
    /** The current time as "yyyy-MM-dd HH:mm:ss". */
    public static String getCurrentString() {
        // A fresh formatter per call, as SimpleDateFormat is not thread-safe; the default time
        // zone applies.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
