/*
 * Called by MessageManager in registration order, on whatever thread dispatches the message.
 */
package com.ralrebex.remote.dispatch;

import com.ralrebex.remote.message.KyMessage;

/**
 * Receives the messages registered under a key with MessageManager.registerListener.
 */
public interface MessageListener {
    void onMessage(KyMessage msg);
}
