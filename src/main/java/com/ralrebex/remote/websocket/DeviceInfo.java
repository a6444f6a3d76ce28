/*
 * Process-wide static holder for the device values the online message carries and for the server's
 * public key and path. Every field is static, so one write is seen by all readers and the last
 * write wins; each value reads back null until its setter runs. The setters do not all share their
 * field's name, so trace by field when changing the message.
 */
package com.ralrebex.remote.websocket;

/**
 * Device values for the online message, and the server's public key and path.
 */
public class DeviceInfo {
    /**
     * Set through setPublicKey and read back through getServerPublicKey.
     */
    private static String serverPublicKey;
    private static String serverPath;
    private static String deviceSize;
    /**
     * Written by setImeiMac, read by getImei.
     */
    private static String imei;
    private static String uniqId;
    private static String ssid;
    private static String bssid;
    private static String deviceModel;
    /**
     * Written by setAddress; the getter is getLocalAddress.
     */
    private static String localAddress;
    /**
     * Latitude and longitude are held as strings, exactly as their setters receive them.
     */
    private static String latitude;
    private static String longitude;

    public static String getServerPublicKey() {
        return serverPublicKey;
    }

    public static void setPublicKey(String key) {
        serverPublicKey = key;
    }

    public static void setServerPath(String path) {
        serverPath = path;
    }

    public static String getDeviceSize() {
        return deviceSize;
    }

    public static void setDeviceSize(String size) {
        deviceSize = size;
    }

    public static String getImei() {
        return imei;
    }

    public static void setImeiMac(String imeiMac) {
        imei = imeiMac;
    }

    public static void setUniqId(String id) {
        uniqId = id;
    }

    /** Nothing supplies a MAC address, so the online message goes without one. */
    public static String getMacAddress() {
        return null;
    }

    public static String getSsid() {
        return ssid;
    }

    public static void setSsid(String value) {
        ssid = value;
    }

    public static String getBssid() {
        return bssid;
    }

    public static void setBssid(String value) {
        bssid = value;
    }

    public static String getDeviceModel() {
        return deviceModel;
    }

    public static void setDeviceModel(String model) {
        deviceModel = model;
    }

    public static String getLocalAddress() {
        return localAddress;
    }

    public static void setAddress(String address) {
        localAddress = address;
    }

    public static String getLatitude() {
        return latitude;
    }

    public static void setLatitude(String value) {
        latitude = value;
    }

    public static String getLongitude() {
        return longitude;
    }

    public static void setLongitude(String value) {
        longitude = value;
    }
}
