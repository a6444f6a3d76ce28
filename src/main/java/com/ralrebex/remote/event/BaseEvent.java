/*
 * MessageEventBus creates events through the no-argument constructor and sets their message before
 * any subscriber sees them.
 */
package com.ralrebex.remote.event;

import com.ralrebex.remote.message.KyMessage;

/**
 * An event of the message bus, carrying the message that raised it.
 */
public class BaseEvent {
    private KyMessage message;

    public KyMessage getMessage() {
        return message;
    }

    public void setMessage(KyMessage message) {
        this.message = message;
    }
}
