/*
 * Callbacks from MessageSync: the link opened, the client went online, and the link closed.
 */
package com.ralrebex.remote.heartbeat;

public interface SyncListener {
    void onConnected();

    void onOnline();

    void onDisconnected();
}
