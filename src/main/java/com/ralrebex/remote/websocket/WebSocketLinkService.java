/*
 * Keeps one WebSocket to the push server, taking servers from the list in turn. startWithReason
 * builds a Link, and only the Link held in client forwards events to MessageManager. When that
 * Link closes it clears client and schedules restart, which forces a start on the next server.
 * client, attempt and the handler are shared state; starts and closes take the class lock.
 */
package com.ralrebex.remote.websocket;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ralrebex.network.webSocket.FlowStats;
import com.ralrebex.remote.heartbeat.ServerList;
import com.ralrebex.remote.log.RemoteLog;
import com.ralrebex.remote.manager.MessageManager;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.nio.ByteBuffer;

/**
 * The long-lived WebSocket to the push server, "ws://ip:port" + path of an entry of the server
 * list. Link events go to MessageManager. A dropped or failed link is opened again after
 * RESTART_DELAY, on the next server of the list.
 */
public class WebSocketLinkService {

    private static final String TAG = "WebSocketLinkService";

    /**
     * Milliseconds: a restart comes five seconds after the last scheduleRestart.
     */
    private static final int RESTART_DELAY = 5000;

    private static Context appContext;
    private static ServerList serverList;
    /**
     * Servers are picked at attempt modulo list size: with three, starts 0 to 3 use entries 0, 1,
     * 2, 0.
     */
    private static int attempt;
    /**
     * The current link, or null; events from any other Link instance are ignored.
     */
    private static Link client;
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Runnable restart = new Runnable() {
        @Override
        public void run() {
            startWithReason(true, "restart");
        }
    };

    public static Context getAppContext() {
        return appContext;
    }

    public static void initService(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Keeps the list; the link opens in startWithReason, once MessageSync listens.
     */
    public static void connect(Context context, ServerList list) {
        initService(context);
        serverList = list;
    }

    /**
     * Opens the link; force replaces a link that is already there.
     */
    public static synchronized void startWithReason(boolean force, String reason) {
        if (client != null) {
            if (!force) {
                return;
            }
            // client is cleared before the old link closes, so its onClose finds itself replaced
            // and neither reports a close nor schedules a restart.
            Link old = client;
            client = null;
            old.close();
        }
        // A pending restart is cancelled, or it would replace the link just opened.
        handler.removeCallbacks(restart);
        // The list must hold at least one server, since its size is the divisor.
        ServerList.ServerInfo server = serverList.getServer(attempt++ % serverList.servers.size());
        RemoteLog.info(TAG, "start (" + reason + ") " + server);
        client = new Link(URI.create("ws://" + server.ip + ":" + server.port + server.path));
        client.connect();
    }

    public static void scheduleRestart() {
        // Removing first keeps at most one restart pending, timed from the latest call.
        handler.removeCallbacks(restart);
        handler.postDelayed(restart, RESTART_DELAY);
    }

    /**
     * Drops the link now and opens it again after RESTART_DELAY.
     */
    public static synchronized void restartReconnect() {
        if (client != null) {
            // client stays set here, so the closing link's own onClose reports the close and
            // schedules once more.
            client.close();
        }
        scheduleRestart();
    }

    /**
     * One binary frame on the open link; dropped when there is none.
     */
    public static void send(byte[] frame) {
        // Read once into a local, as client can be cleared by another thread between the check and
        // the send.
        Link link = client;
        if (link == null || !link.isOpen()) {
            RemoteLog.error(TAG, "no open link, frame dropped");
            return;
        }
        link.send(frame);
        FlowStats.getInstance().addUpFlowSize(frame.length);
    }

    /**
     * Events of a replaced link are ignored.
     */
    private static class Link extends WebSocketClient {

        Link(URI uri) {
            super(uri);
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
            if (this == client) {
                MessageManager.getInstance().onLinkOpened();
            }
        }

        @Override
        public void onMessage(String message) {
            if (this == client) {
                MessageManager.getInstance().onTextReceived(message);
            }
        }

        @Override
        public void onMessage(ByteBuffer bytes) {
            byte[] data = new byte[bytes.remaining()];
            bytes.get(data);
            FlowStats.getInstance().addDownFlowSize(data.length);
            if (this == client) {
                MessageManager.getInstance().onBinaryReceived(data);
            }
        }

        /**
         * A link that never opened reports no close to the listeners.
         */
        @Override
        public void onClose(int code, String reason, boolean remote) {
            // Compare and clear happen under the class lock, so they cannot interleave with
            // startWithReason swapping the link.
            synchronized (WebSocketLinkService.class) {
                if (this != client) {
                    return;
                }
                client = null;
            }
            if (code != CloseFrame.NEVER_CONNECTED) {
                MessageManager.getInstance().onLinkClosed(code, reason);
            }
            // Every close of the current link, failed connects included, leads to a new attempt on
            // the next server.
            scheduleRestart();
        }

        @Override
        public void onError(Exception ex) {
            RemoteLog.error(TAG, "link error: " + ex);
        }
    }
}
