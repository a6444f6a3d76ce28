// Stand-in for the Baidu location SDK (com.baidu.location) that the host app brings: it is compiled
// with this SDK but left out of its jar by the pom.
package com.baidu.location;

/** A result: loc type 61 (GPS) or 161 (network) for a fix, 62 when there is none. */
public class BDLocation {
    final int locType;
    double latitude;
    double longitude;
    float radius;
    String time;
    String province;
    String city;
    String district;
    String street;
    String addrStr;

    BDLocation(int locType) {
        this.locType = locType;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public String getTime() {
        return time;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public boolean hasPoi() {
        return false;
    }

    public String getPoi() {
        return null;
    }
}
