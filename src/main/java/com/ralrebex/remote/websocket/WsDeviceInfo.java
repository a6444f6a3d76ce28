package com.ralrebex.remote.websocket;

/**
 * The name KyApiMain writes through; the values live in DeviceInfo.
 */
public class WsDeviceInfo extends DeviceInfo {
}
