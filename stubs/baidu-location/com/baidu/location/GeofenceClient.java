// Stand-in for the Baidu location SDK (com.baidu.location) that the host app brings: it is compiled
// with this SDK but left out of its jar by the pom.
package com.baidu.location;

import android.content.Context;

/** The SDK only creates and hands out this client. */
public class GeofenceClient {
    public GeofenceClient(Context context) {
    }
}
