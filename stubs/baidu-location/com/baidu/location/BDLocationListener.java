// Stand-in for the Baidu location SDK (com.baidu.location) that the host app brings: it is compiled
// with this SDK but left out of its jar by the pom.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);

    void onReceivePoi(BDLocation poiLocation);
}
