/*
 * Tells whether the GPS provider is enabled, asking the given LocationManager.
 */
package com.ralrebex.smarttv.sdk.resource.api.location;

import android.location.LocationManager;

public class GpsHelper {
    /** False when there is no LocationManager. */
    public static boolean isOPen(LocationManager lm) {
        return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
