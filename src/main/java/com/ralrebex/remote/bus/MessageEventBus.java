/*
 * Routes messages to subscribers by event class. registerEvent ties a key to a prototype event.
 * post looks up the key, builds a fresh event of the prototype's class, and calls each
 * subscriber's public onEvent that takes exactly that class. Keys without a prototype are dropped
 * quietly, and a failing subscriber is logged without stopping the others.
 */
package com.ralrebex.remote.bus;

import com.ralrebex.remote.event.BaseEvent;
import com.ralrebex.remote.log.RemoteLog;
import com.ralrebex.remote.message.KyMessage;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Turns a message whose key has a registered event into a new event of that class, and calls
 * every subscriber's public onEvent(ThatEventClass).
 */
public class MessageEventBus {
    private static final MessageEventBus instance = new MessageEventBus();

    /**
     * Only each prototype's class is used. Its own message is never read, so every post creates a
     * new event.
     */
    private final Map<String, BaseEvent> events = new ConcurrentHashMap<String, BaseEvent>();
    /**
     * Copy-on-write, so post can iterate while subscribers register or unregister.
     */
    private final List<Object> subscribers = new CopyOnWriteArrayList<Object>();

    public static MessageEventBus getInstance() {
        return instance;
    }

    public void registerEvent(String key, BaseEvent prototype) {
        events.put(key, prototype);
    }

    public void register(Object subscriber) {
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(String key, KyMessage msg) {
        BaseEvent prototype = events.get(key);
        if (prototype == null) {
            return;
        }
        BaseEvent event;
        try {
            // Needs a public no-argument constructor. Without one, the exception is logged and
            // nothing is delivered.
            event = prototype.getClass().newInstance();
        } catch (Exception e) {
            RemoteLog.logException(e);
            return;
        }
        event.setMessage(msg);
        for (Object subscriber : subscribers) {
            try {
                // getMethod finds only public methods with this exact parameter class, so an
                // onEvent(BaseEvent) never receives a subclass event.
                subscriber.getClass().getMethod("onEvent", event.getClass()).invoke(subscriber, event);
            } catch (NoSuchMethodException e) {
                // this subscriber takes other events
            } catch (Exception e) {
                RemoteLog.logException(e);
            }
        }
    }
}
