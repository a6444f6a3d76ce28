/*
 * Two no-argument notifications, one for a connection and one for close.
 */
package com.ralrebex.smarttv.sdk.resource.api;

public interface IKyConnectListener {
    void onConnected();
    void onClose();
}
