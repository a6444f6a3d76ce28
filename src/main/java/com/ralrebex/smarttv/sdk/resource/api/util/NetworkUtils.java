/*
 * Reads the BSSID of the current Wi-Fi connection through WifiManager.
 */
package com.ralrebex.smarttv.sdk.resource.api.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class NetworkUtils {
    /** The BSSID of the Wi-Fi access point, or "" without Wi-Fi. */
    public static String getBSSID(Context context) {
        // The service is fetched from the application context, whatever context was passed.
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        return info == null || info.getBSSID() == null ? "" : info.getBSSID();
    }
}
