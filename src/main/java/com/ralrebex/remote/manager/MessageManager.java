/*
 * Owns the push link's message traffic. Outgoing messages get a sequence number, are encoded by
 * CodecManager and written through WebSocketLinkService. Incoming frames are decoded, matched
 * against waiting requests by command, and dispatched to key listeners and the event bus. Plain
 * sends can be held behind an online gate that setWaitingOnline(false) releases. Timed sends
 * bypass the gate and schedule a Timeout on the main looper, which builds an error reply if no
 * answer arrives. Socket events reach added SocketListeners after the manager's own handling.
 */
package com.ralrebex.remote.manager;

import android.os.Handler;
import android.os.Looper;

import com.ralrebex.network.webSocket.Packet;
import com.ralrebex.remote.TransformerRegistry;
import com.ralrebex.remote.bus.MessageEventBus;
import com.ralrebex.remote.dispatch.MessageListener;
import com.ralrebex.remote.log.RemoteLog;
import com.ralrebex.remote.message.KyMessage;
import com.ralrebex.remote.message.ResponsedMessage;
import com.ralrebex.remote.message.codec.CodecManager;
import com.ralrebex.remote.message.codec.MessageTransformer;
import com.ralrebex.remote.message.codec.NetworkMessage;
import com.ralrebex.remote.message.codec.ProtocolHeaderInfo;
import com.ralrebex.remote.message.codec.RawPackInfo;
import com.ralrebex.remote.message.codec.ResponseErrorInfo;
import com.ralrebex.remote.websocket.ErrorCode;
import com.ralrebex.remote.websocket.SocketListener;
import com.ralrebex.remote.websocket.WebSocketLinkService;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Dispatcher of the push link: encodes outgoing messages into binary frames, decodes incoming
 * frames and hands each message to the listeners of its key and to the event bus.
 */
public class MessageManager implements SocketListener {

    private static final String TAG = "MessageManager";

    /**
     * Created on the first getInstance call. That method is synchronized so two threads cannot
     * each create one.
     */
    private static MessageManager instance;

    /**
     * Keyed by the "serviceId_command" string. The lists are copy-on-write so dispatch can iterate
     * while listeners are added.
     */
    private final Map<String, List<MessageListener>> listeners = new ConcurrentHashMap<String, List<MessageListener>>();
    private final List<SocketListener> socketListeners = new CopyOnWriteArrayList<SocketListener>();
    /** Requests waiting for their reply, by command (a reply carries the command of its request). */
    private final Map<Integer, Timeout> pending = new ConcurrentHashMap<Integer, Timeout>();
    /** Ordinary messages held until online succeeds. */
    private final List<KyMessage> held = new ArrayList<KyMessage>();
    /**
     * True while plain sends must wait. It is guarded by this, together with held.
     */
    private boolean waitingOnline;
    /**
     * The last sequence handed out. write increments it under the lock, so the first assigned
     * sequence is 1 and 0 means unassigned.
     */
    private int sequence;
    /**
     * A main-looper handler. Timeouts and the forced ping run there, so their listeners are called
     * on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Never sent on the link. It is dispatched locally under the bare key "-12", not
     * getServiceAndCmd's "0_-12", so only listeners registered under "-12" see it.
     */
    private final Runnable forcedPing = new Runnable() {
        @Override
        public void run() {
            KyMessage ping = new KyMessage();
            ping.setCmd(-12);
            dispatch("-12", ping);
        }
    };

    public static synchronized MessageManager getInstance() {
        if (instance == null) {
            instance = new MessageManager();
        }
        return instance;
    }

    private MessageManager() {
    }

    /**
     * Sends at once, or holds the message while waiting for online.
     */
    public void send(KyMessage msg) {
        // The check and the add share the lock with setWaitingOnline. A message therefore either
        // lands in held before the drain copies it, or is written directly once the gate is open.
        synchronized (this) {
            if (waitingOnline) {
                held.add(msg);
                return;
            }
        }
        // Written outside the lock, so encoding and the socket write do not block other senders.
        write(msg, CodecManager.COMPRESS_TYPE_PLAIN);
    }

    /**
     * Sends past the online gate and waits timeoutMs for the reply. On timeout the request's
     * transformer builds a reply carrying ErrorCode.TIMEOUT, delivered like a real reply. The flag
     * and code have no meaning the callers reveal and are not used.
     */
    public void send(KyMessage msg, boolean flag, int code, int compressType, int timeoutMs) {
        // Duplicates are found by command only, because pending is keyed by cmd. Two requests with
        // the same cmd but different service ids count as duplicates.
        Timeout waiting = pending.get(msg.getCmd());
        if (waiting != null && msg instanceof DuplicateRemoveable
                && ((DuplicateRemoveable) msg).onDuplicateProcess(waiting.request)) {
            // REMOVE_ME keeps the waiting request and its timeout, and sends nothing.
            if (((DuplicateRemoveable) msg).getDuplicateRemoveType() == DuplicateRemoveable.RemoveMode.REMOVE_ME) {
                return;
            }
            // REMOVE_ALL cancels the old timeout, and the new entry below replaces it. If
            // onDuplicateProcess is not true, the new entry still overwrites the first request's
            // entry, but the first Timeout stays posted. When it fires, remove(cmd, this) fails
            // and it does nothing.
            handler.removeCallbacks(waiting);
        }
        // Registered before write, so even a very quick reply finds its entry. For example,
        // timeoutMs 5000 runs the Timeout 5 s later on the main looper, unless onBinaryReceived or
        // onLinkClosed cancels it first.
        Timeout timeout = new Timeout(msg);
        pending.put(msg.getCmd(), timeout);
        handler.postDelayed(timeout, timeoutMs);
        write(msg, compressType);
    }

    private void write(KyMessage msg, int compressType) {
        synchronized (this) {
            // A sequence set by the caller is kept. Only unset (0) messages get the next number;
            // for example, the fourth message without one gets 4.
            if (msg.getSequence() == 0) {
                msg.setSequence(++sequence);
            }
        }
        try {
            // Encoding and send failures are only logged. A timed request that failed to go out
            // therefore still ends through its Timeout.
            WebSocketLinkService.send(CodecManager.getSharedInstance().encode(new NetworkMessage(msg), compressType));
        } catch (Exception e) {
            RemoteLog.error(TAG, "send " + msg.getServiceAndCmd() + " failed: " + e);
        }
    }

    /**
     * The same listener added twice is called twice per message.
     */
    public void registerListener(String key, MessageListener listener) {
        List<MessageListener> list = listeners.get(key);
        if (list == null) {
            list = new CopyOnWriteArrayList<MessageListener>();
            listeners.put(key, list);
        }
        list.add(listener);
    }

    /**
     * These listeners see each socket event after MessageManager's own handling; for example,
     * onLinkClosed arrives after the timeouts have been dropped.
     */
    public void addSocketListener(SocketListener listener) {
        socketListeners.add(listener);
    }

    public void reconnect() {
        WebSocketLinkService.restartReconnect();
    }

    /**
     * Ending the wait sends the held messages.
     */
    public void setWaitingOnline(boolean waiting) {
        // Setting true only raises the gate. Held messages stay held until a later call with
        // false.
        List<KyMessage> out;
        synchronized (this) {
            waitingOnline = waiting;
            if (waiting) {
                return;
            }
            // Copies and clears under the lock, then writes outside it, in the order the messages
            // arrived.
            out = new ArrayList<KyMessage>(held);
            held.clear();
        }
        for (KyMessage msg : out) {
            write(msg, CodecManager.COMPRESS_TYPE_PLAIN);
        }
    }

    /**
     * true posts the local forced-ping command -12 to its listener; false withdraws it if not yet
     * delivered.
     */
    public void requestPing(boolean request) {
        // Removing first means repeated true calls leave at most one forced ping posted.
        handler.removeCallbacks(forcedPing);
        if (request) {
            handler.post(forcedPing);
        }
    }

    /**
     * Bodies go out as msgpack (codec 1); the plain codec only reads frames whose header names it.
     */
    public boolean usePlainCodec() {
        return false;
    }

    /**
     * Key listeners run before the event bus, all on the thread that called dispatch.
     */
    private void dispatch(String key, KyMessage msg) {
        List<MessageListener> list = listeners.get(key);
        if (list != null) {
            for (MessageListener listener : list) {
                listener.onMessage(msg);
            }
        }
        MessageEventBus.getInstance().post(key, msg);
    }

    @Override
    public void onBinaryReceived(byte[] data) {
        try {
            CodecManager codec = CodecManager.getSharedInstance();
            // decodeRaw splits the frame into header and body. decodeBody then yields zero or more
            // messages.
            RawPackInfo raw = codec.decodeRaw(data);
            ProtocolHeaderInfo header = raw.headerInfo;
            for (KyMessage msg : codec.decodeBody(header.getServiceData(), header.getPackType(), false,
                    raw.body, raw.bodyOffset, raw.bodyLength)) {
                // A reply is matched by command alone. It clears that command's wait so the
                // Timeout can no longer produce a reply. Messages with no waiting request just
                // pass through.
                Timeout timeout = pending.remove(msg.getCmd());
                if (timeout != null) {
                    handler.removeCallbacks(timeout);
                }
                dispatch(msg.getServiceAndCmd(), msg);
            }
        } catch (Exception e) {
            // A bad frame loses any of its messages not yet dispatched, but the socket listeners
            // below still get the raw bytes.
            RemoteLog.error(TAG, "frame dropped: " + e);
        }
        for (SocketListener listener : socketListeners) {
            listener.onBinaryReceived(data);
        }
    }

    @Override
    public void onTextReceived(String message) {
        for (SocketListener listener : socketListeners) {
            listener.onTextReceived(message);
        }
    }

    @Override
    public void onLinkOpened() {
        for (SocketListener listener : socketListeners) {
            listener.onLinkOpened();
        }
    }

    @Override
    public void onFrameIdle(Packet packet) {
        for (SocketListener listener : socketListeners) {
            listener.onFrameIdle(packet);
        }
    }

    /**
     * Requests sent on the closed link get no reply; their timeouts are dropped.
     */
    @Override
    public void onLinkClosed(int closedByServerCode, String description) {
        // Without this, each Timeout would later dispatch an ErrorCode.TIMEOUT reply for a request
        // on the closed link.
        for (Timeout timeout : pending.values()) {
            handler.removeCallbacks(timeout);
        }
        pending.clear();
        for (SocketListener listener : socketListeners) {
            listener.onLinkClosed(closedByServerCode, description);
        }
    }

    /**
     * One per timed request. Identity matters, because run acts only if pending still maps the
     * command to this exact object.
     */
    private class Timeout implements Runnable {
        final KyMessage request;

        Timeout(KyMessage request) {
            this.request = request;
        }

        @Override
        public void run() {
            // The two-argument remove succeeds only if this is still the current entry. A Timeout
            // that was replaced, answered or cleared does nothing, even if its callback was not
            // removed in time.
            if (!pending.remove(request.getCmd(), this)) {
                return;
            }
            // Builds the header a real reply would carry, so the transformer sees the request's
            // key and sequence. For example, a ping sent as 1_101 finds the ping transformer and
            // becomes a ResponsedMessage 101_101 with errorNo TIMEOUT.
            ProtocolHeaderInfo.ServiceData header = new ProtocolHeaderInfo.ServiceData();
            header.serviceId = request.getServiceId();
            header.command = request.getCmd();
            header.sequence = request.getSequence();
            ResponseErrorInfo error = new ResponseErrorInfo();
            error.errorNo = ErrorCode.TIMEOUT;
            error.errMsg = error.userMsg = "timeout";
            LinkedList<KyMessage> replies = new LinkedList<KyMessage>();
            // When no transformer is registered for the key, no reply is built and the timeout
            // passes silently.
            MessageTransformer transformer = TransformerRegistry.getTransformer(header.getKey());
            try {
                if (transformer != null) {
                    transformer.transformCommand(replies, null, error, header);
                }
            } catch (Exception e) {
                RemoteLog.logException(e);
            }
            for (KyMessage reply : replies) {
                // Links the reply to its request, so listeners can tell which request timed out.
                if (reply instanceof ResponsedMessage) {
                    ((ResponsedMessage) reply).setOrginalMessage(request);
                }
                dispatch(reply.getServiceAndCmd(), reply);
            }
        }
    }
}
