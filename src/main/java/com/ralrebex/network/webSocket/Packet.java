package com.ralrebex.network.webSocket;

/**
 * A frame of the push link, as handed to SocketListener.onFrameIdle.
 */
public class Packet {
}
