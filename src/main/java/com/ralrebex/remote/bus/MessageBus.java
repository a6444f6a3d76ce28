/*
 * Returns MessageEventBus's single instance, so events posted or subscribed through either class
 * meet.
 */
package com.ralrebex.remote.bus;

/**
 * Another name for the one MessageEventBus, so both names reach the same subscribers.
 */
public class MessageBus {
    public static MessageEventBus getInstance() {
        return MessageEventBus.getInstance();
    }
}
