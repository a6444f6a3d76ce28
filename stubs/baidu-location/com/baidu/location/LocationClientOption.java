// Stand-in for the Baidu location SDK (com.baidu.location) that the host app brings: it is compiled
// with this SDK but left out of its jar by the pom.
package com.baidu.location;

/** Only openGps changes what the stand-in does; the other options have no Android counterpart here. */
public class LocationClientOption {
    boolean openGps;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
    }

    public void setServiceName(String serviceName) {
    }

    public void setPoiExtraInfo(boolean poiExtraInfo) {
    }

    public void setAddrType(String addrType) {
    }

    public void setPriority(int priority) {
    }

    public void setPoiNumber(int poiNumber) {
    }

    public void disableCache(boolean disable) {
    }
}
