/*
 * Callbacks that MessageManager relays from WebSocketLinkService's current link: opening, text and
 * binary frames, and closing with its code.
 */
package com.ralrebex.remote.websocket;

import com.ralrebex.network.webSocket.Packet;

/**
 * Events of the push link, fanned out by MessageManager.
 */
public interface SocketListener {
    void onTextReceived(String message);

    void onBinaryReceived(byte[] data);

    void onLinkOpened();

    void onFrameIdle(Packet packet);

    void onLinkClosed(int closedByServerCode, String description);
}
