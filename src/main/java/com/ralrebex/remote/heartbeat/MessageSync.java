/*
 * Keeps a socket session registered with the server. Once the link opens it sends an online
 * (client info) message, then pings on a Handler-driven timer and reports push counts after each
 * successful ping. Socket events arrive through socketListener and command replies through
 * MessageReceiver. Both feed the shared flags onlineSent, stopped and onlineFailCount, which
 * decide whether another online request goes out. Online failures retry on a timer and force a
 * reconnect after three; a ping failure cancels every timer and restarts reconnection. Foreground
 * and background switches change the ping interval, with the background switch applied after a
 * delay.
 */
package com.ralrebex.remote.heartbeat;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.ralrebex.network.webSocket.Base64;
import com.ralrebex.network.webSocket.FlowStats;
import com.ralrebex.network.webSocket.Packet;
import com.ralrebex.remote.log.RemoteLog;
import com.ralrebex.remote.manager.DuplicateRemoveable;
import com.ralrebex.remote.dispatch.MessageListener;
import com.ralrebex.remote.manager.MessageManager;
import com.ralrebex.remote.message.BackgroundSwitchMessage;
import com.ralrebex.remote.message.KyMessage;
import com.ralrebex.remote.message.PingMessage;
import com.ralrebex.remote.message.PushCountMessage;
import com.ralrebex.remote.message.ResponseOnlineMessage;
import com.ralrebex.remote.message.ResponsedMessage;
import com.ralrebex.remote.message.UpdateClientInfoMessage;
import com.ralrebex.remote.message.codec.CodecManager;
import com.ralrebex.remote.util.CryptoUtil;
import com.ralrebex.remote.util.DeviceUtil;
import com.ralrebex.remote.util.KyLog;
import com.ralrebex.remote.websocket.DeviceInfo;
import com.ralrebex.remote.websocket.ErrorCode;
import com.ralrebex.remote.websocket.ServerConfig;
import com.ralrebex.remote.websocket.SocketListener;
import com.ralrebex.remote.websocket.WebSocketLinkService;

import java.security.PublicKey;
import java.util.Random;

import javax.crypto.SecretKey;

public class MessageSync {
    /**
     * Lazily created by the synchronized getInstance, so the Handler field below is built on the
     * thread of the first caller and uses that thread's Looper.
     */
    private static MessageSync instance = null;

    /**
     * When false, onConnected skips the flag reset and treats the connection as online at once,
     * without waiting for a server reply.
     */
    public static boolean reconnectEnabled = true;

    public boolean enabled = false;

    /**
     * All intervals here are in milliseconds. The background values only take over when handler
     * message 5 fires, which is backgroundDelay after switchToBackground.
     */
    private int backgroundDelay = 3 * 60 * 1000;

    private int backgroundPingInterval = 15 * 60 * 1000;

    private int foregroundPingInterval = 3 * 60 * 1000;

    private int backgroundOnlineInterval = 15 * 60 * 1000;

    private int foregroundOnlineInterval = 6 * 60 * 1000;

    /**
     * Used as the starting ping period, as the timeout for timer-driven pings, and by ServerList
     * as the fallback heart time.
     */
    public static int defaultPingInterval = 20 * 1000;

    private int onlineRetryInterval = 30 * 1000;

    /**
     * Starts at the 20 s default rather than the foreground value and changes only on a foreground
     * or background switch or through setPingInterval. The ping loop reads it each time it
     * reschedules, so a change applies after the pending ping fires.
     */
    private int pingInterval = defaultPingInterval;

    private int onlineInterval = foregroundOnlineInterval;

    /**
     * Counts consecutive online failures. Three in a row trigger a reconnect; a success or a fresh
     * online attempt resets the count.
     */
    private int onlineFailCount = 0;

    private boolean onlineSent = false;

    /**
     * Set true by onOnlineSuccess, so in practice it marks the session as already online. While it
     * is true, tryOnline and the ping-success path send no further online requests.
     */
    private boolean stopped = false;

    private static int onlineTimeout = 60 * 1000;

    private static int removeAllTimeout = 10 * 1000;

    private static int defaultHeartbeat = 3 * 60 * 1000;

    private boolean started = false;

    /**
     * Send timestamps in epoch milliseconds. pingSentTime and onlineSentTime measure reply latency
     * in the log reports; lastPingTime tells switchToForeground whether a ping is overdue.
     */
    private long onlineSentTime = 0L;
    private long pingSentTime = 0L;
    private long lastPingTime = 0L,lastActiveTime = 0L;

    private SyncListener syncListener;

    // 3 = socket connect, 2 = server response, 1 = local request
    private int onlineReason = 0;
    private String token = "";
    private PublicKey publicKey;
    private SecretKey secretKey = null;
    private byte[] encryptedPassword = new byte[] {};
    /**
     * Counts binary frames received since the last successful ping and is cleared by
     * reportPushCount.
     */
    private int pusherCount = 0;

    public static synchronized MessageSync getInstance() {
        if (instance == null) {
            instance = new MessageSync();
        }

        return instance;
    }

    /**
     * What 1 drives the ping loop: each run cancels any queued ping, sends one that times out
     * after defaultPingInterval, and queues the next after pingInterval. What 4 is a delayed
     * online retry and keeps the failure count. What 5 applies the background intervals.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                    KyLog.debug("----mCurrentPingInterval=" + pingInterval);
                    cancelPing();
                    sendPing(DuplicateRemoveable.RemoveMode.REMOVE_ME, defaultPingInterval);
                    sendMessageDelayed(obtainMessage(1), pingInterval);
                    break;
                case 4:
                    removeMessages(4);
                    getInstance().sendOnline(false);
                    break;
                case 5:
                    KyLog.info("----switchToBackground");
                    removeMessages(msg.what);
                    pingInterval = backgroundPingInterval;
                    onlineInterval = backgroundOnlineInterval;
                    break;
            }

        }
    };


    private String userId;
    private String apiVersion = "";
    private String channel = "";
    private String copyRightId = "";
    private String packageName = "";
    private String appName = "";
    private String deviceId = "";

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCopyRightId(String copyRightId) {
        this.copyRightId = copyRightId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }


    private void cancelPing() {
        handler.removeMessages(1);
    }

    /**
     * Clears the ping loop, the online retry and the other queued whats, so nothing fires after a
     * stop or a ping failure.
     */
    private void cancelAllMessages() {
        handler.removeMessages(1);
        handler.removeMessages(3);
        handler.removeMessages(2);
        handler.removeMessages(4);
    }

    /**
     * For an online failure (1000), clearing onlineSent and stopped lets the retry actually send.
     * For example, failures one and two queue what 4 after onlineRetryInterval (30 s by default),
     * and the third calls reconnect instead. For a ping failure (101), every timer is cancelled
     * and the link service restarts its reconnect strategy.
     */
    private void onErrorCode(int cmd, int errCode) {
        if (cmd == 1000) {
            onlineFailCount++;
            onlineSent = false;
            stopped = false;
            if (onlineFailCount >= 3) {
                MessageManager.getInstance().reconnect();
            }else{
                handler.sendMessageDelayed(handler.obtainMessage(4),onlineRetryInterval);
            }
        }else if (cmd == 101){
            KyLog.info("----ping error . reconnection...");
            KyLog.report("101","receive ping MessageSync-receive-ping fail " + errCode + " ping err " + (System.currentTimeMillis() - pingSentTime), "ping error. restartReconnStra");
            cancelAllMessages();
            WebSocketLinkService.restartReconnect();
        }
    }

    /**
     * A null context throws. Configuration is then read through the service's application context.
     * initEncryption runs first, so the codec key and encryptedPassword exist before any online
     * message can be built. Each registered key matches a cmd value handled in MessageReceiver.
     */
    public void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("MessageSync init param illegal");
        }
        initEncryption();
        MessageManager.getInstance().registerListener("-11", messageListener);
        MessageManager.getInstance().addSocketListener(socketListener);
        MessageManager.getInstance().registerListener("101_101", messageListener);
        MessageManager.getInstance().registerListener("100_1000", messageListener);
        MessageManager.getInstance().registerListener("-111", messageListener);
        MessageManager.getInstance().registerListener("-112", messageListener);
        MessageManager.getInstance().registerListener("104", messageListener);
        MessageManager.getInstance().registerListener("-12", messageListener);
        loadConfig();
    }

    /**
     * Server values are in seconds and are scaled to milliseconds. Interval pairs are applied only
     * when exactly two entries (foreground, background) are present, and the setters drop
     * non-positive values. For example, ping intervals [30, 900] become 30000 and 900000 ms. The
     * current pingInterval itself is left unchanged.
     */
    public void loadConfig(){
        Context context = WebSocketLinkService.getAppContext();
        int[] pingIntervals = ServerConfig.getInstance(context).getPingIntervals();
        if (pingIntervals.length == 2){
            setForegroundPingInterval(pingIntervals[0] * 1000);
            setBackgroundPingInterval(pingIntervals[1] * 1000);
        }
        int[] onlineIntervals = ServerConfig.getInstance(context).getOnlineIntervals();
        if (onlineIntervals.length == 2){
            setForegroundOnlineInterval(onlineIntervals[0] * 1000);
            setBackgroundOnlineInterval(onlineIntervals[1] * 1000);
        }
        int[] onlineRetryIntervals = ServerConfig.getInstance(context).getOnlineRetryIntervals();
        if (onlineRetryIntervals.length > 0){
            setOnlineRetryInterval(onlineRetryIntervals[0] * 1000);
        }
    }

    /**
     * Resets the online flags only when reconnect is enabled. tryOnline then sends unless stopped
     * is still true. Whatever the online outcome, the ping loop is restarted one pingInterval from
     * now.
     */
    public void onConnected() {
        if (reconnectEnabled) {
            stopped = false;
            onlineSent = false;
            started = false;
            MessageManager.getInstance().setWaitingOnline(true);
        }
        onlineReason = 3;
        tryOnline();
        if (!reconnectEnabled) {
            onOnlineSuccess();
        }
        cancelPing();
        handler.sendMessageDelayed(getInstance().handler.obtainMessage(1), getInstance().pingInterval);
        MessageManager.getInstance().requestPing(false);
    }

    private MessageReceiver messageListener = new MessageReceiver();
    private SocketListener socketListener = new SocketListener() {
        @Override
        public void onTextReceived(String message) {

        }

        @Override
        public void onBinaryReceived(byte[] data) {
            // Every binary frame counts as a push for the next reportPushCount.
            pusherCount++;
        }

        @Override
        public void onLinkOpened() {
            RemoteLog.log("MessageSync", "onConnected");
            onConnected();
            if (syncListener != null) {
                syncListener.onConnected();
            }
        }

        @Override
        public void onFrameIdle(Packet packet) {
        }

        @Override
        public void onLinkClosed(int closedByServerCode, String description) {
            RemoteLog.log("MessageSync", "onClose");
            // stop clears the flags and timers, so the next onLinkOpened starts the online
            // handshake from scratch.
            stop();
            if (syncListener != null) {
                syncListener.onDisconnected();
            }
        }
    };

    private class MessageReceiver implements MessageListener {

        @Override
        public void onMessage(KyMessage msg) {
            if (msg == null) {
                return;
            }
            // A ping reply that is not a ResponsedMessage, or that carries an error, takes the
            // reconnect path. On success the counters are reported, and an online request is sent
            // only if none is in flight and the session is not already online.
            if (msg.getCmd() == 101) {
                if (!(msg instanceof ResponsedMessage)) {
                    onErrorCode(101, -1);
                    return;
                }

                ResponsedMessage resMsg = (ResponsedMessage) msg;

                if (resMsg.hasError()) {
                    onErrorCode(101, resMsg.getErrNo());
                    return;
                }

                KyLog.info("----ping succ\uff0c cost-" + (System.currentTimeMillis() - pingSentTime));
                KyLog.report("101:0", "receive ping MessageSync-receive-ping", "succ " + resMsg.getErrNo() + " " + resMsg.getErrMsg() + (System.currentTimeMillis() - pingSentTime));
                reportPushCount();
                if (onlineSent) {
                    return;
                }

                if (stopped) {
                    return;
                }

                sendOnline(false);
            } else if (msg.getCmd() == 1000) {
                String what = "";
                if (onlineReason == 3) {
                    what = "SOCKET_CONNECT";
                } else if (onlineReason == 2) {
                    what = "SERVER_RESPONSE";
                } else if (onlineReason == 1) {
                    what = "LOCAL_REQUEST";
                }
                if (!(msg instanceof ResponseOnlineMessage)) {
                    KyLog.report("1000:0", what + " MessageSync-online fail " + ErrorCode.INVALID_DATA + " ERR_DATA_INVALID " + (System.currentTimeMillis() - onlineSentTime) + " OnlineFailCount-" + onlineFailCount, "");
                    onErrorCode(msg.getCmd(), -1);
                    return;
                }

                ResponseOnlineMessage res = (ResponseOnlineMessage) msg;
                if (res.hasError()) {
                    KyLog.report("1000:0", what + " MessageSync-online fail " + res.getErrNo() + " " + res.getErrMsg() + " " + (System.currentTimeMillis() - onlineSentTime), "OnlineFailCount-" + onlineFailCount);
                    KyLog.info("----online error. errno-" + res.getErrNo() + "--errmsg-" + res.getErrMsg());
                    onErrorCode(msg.getCmd(), res.getErrNo());
                    return;
                }
                CodecManager.getSharedInstance().setEncrypt(res.isEncrypt());
                RemoteLog.log("MessageSync","----response:isEncrypt:" + CodecManager.getSharedInstance().isEncrypt());
                MessageManager.getInstance().setWaitingOnline(false);
                RemoteLog.log("MessageSync","----online succ");
                onOnlineSuccess();
            } else if (msg.getCmd() == -111) {
                onlineReason = 1;
                tryOnline();
            } else if (msg.getCmd() == -112) {
                onlineReason = 2;
                resumeOnline();
            } else if (msg.getCmd() == -11){
                if (msg instanceof BackgroundSwitchMessage){
                    if (((BackgroundSwitchMessage) msg).isBackground()){
                        switchToBackground();
                    }else{
                        switchToForeground();
                    }
                }
            }else if (msg.getCmd() == -12){
                cancelPing();
                sendPing(DuplicateRemoveable.RemoveMode.REMOVE_ALL,removeAllTimeout);
            }
        }
    }

    /**
     * Sends the push and traffic counts gathered since the previous report, then zeroes them, so
     * each report covers the span between successful pings.
     */
    private void reportPushCount() {
        PushCountMessage pushCountMessage = new PushCountMessage();
        pushCountMessage.setPusherCount(pusherCount);
        pushCountMessage.setUpFlowSize(FlowStats.getInstance().getUpFlowSize());
        pushCountMessage.setDownFlowSize(FlowStats.getInstance().getDownFlowSize());
        MessageManager.getInstance().send(pushCountMessage);
        pusherCount = 0;
        FlowStats.getInstance().resetUpFlowSize();
        FlowStats.getInstance().resetDownFlowSize();
    }

    public void setListener(SyncListener listener) {
        syncListener = listener;
    }


    /**
     * stopped = true blocks further online requests until stop, a new connection, an online error
     * or resumeOnline clears it.
     */
    public void onOnlineSuccess() {
        stopped = true;
        onlineSent = false;
        onlineFailCount = 0;
        if (syncListener != null) {
            syncListener.onOnline();
        }
    }

    /**
     * Generates a 16-character password, derives the codec's secret key from it, and encrypts the
     * password with the server's public key for the online message. If any step throws, the codec
     * key is cleared, and fields assigned before that step keep their new values.
     */
    private void initEncryption() {
            try {
                publicKey = CryptoUtil.loadPublicKey(DeviceInfo.getServerPublicKey());
                String psw = CryptoUtil.generatePassword(16);
                secretKey = CryptoUtil.createSecretKey(psw);
                encryptedPassword = CryptoUtil.encrypt(publicKey,psw.getBytes());
                CodecManager.getSharedInstance().setSecretKey(secretKey);
            } catch (Exception e) {
                KyLog.error("heartbeat", "----failed to load public key.", e);
                CodecManager.getSharedInstance().setSecretKey(null);
            }
    }

    /**
     * onlineSent is the only guard against overlapping online requests. It stays true until an
     * error, a success, stop() or a fresh connect clears it. resetFailCount true starts a fresh attempt
     * by resetting the failure count; timed retries pass false so failures accumulate.
     */
    private synchronized void sendOnline(boolean resetFailCount) {
        RemoteLog.log("MessageSync","reOnline");
        if (onlineSent) {
            return;
        }

        onlineSent = true;

        if (resetFailCount) {
            onlineFailCount = 0;
        }

        onlineSentTime = System.currentTimeMillis();

        UpdateClientInfoMessage infoMsg = buildOnlineMessage();

        KyLog.report("1000:0", getOnlineReasonText() + " MessageSync-send-online succ" + (System.currentTimeMillis() - onlineSentTime), "");
        RemoteLog.log("MessageSync","infoMessage = " + infoMsg.toJson());
        // The online message times out after onlineTimeout (60 s) and is sent with plain
        // compression.
        MessageManager.getInstance().send(infoMsg, true, -3, CodecManager.COMPRESS_TYPE_PLAIN, onlineTimeout);
    }

    private String getOnlineReasonText() {
        String what = "";
        if (onlineReason == 3) {
            what = "SOCKET_CONNECT";
        } else if (onlineReason == 2) {
            what = "SERVER_RESPONSE";
        } else if (onlineReason == 1) {
            what = "LOCAL_REQUEST";
        }
        return what;
    }

    /**
     * A no-op once the session is online (stopped true). Otherwise it starts a fresh attempt with
     * the failure count reset.
     */
    public synchronized void tryOnline() {
        if (stopped) {
            return;
        }
        sendOnline(true);
    }

    /**
     * Unlike tryOnline, this clears stopped first, so it re-sends online even after a success,
     * unless a request is already in flight.
     */
    public synchronized void resumeOnline() {
        stopped = false;
        MessageManager.getInstance().setWaitingOnline(true);
        sendOnline(true);
    }


    /**
     * Agent info is added in this order: app name, "Android", OS release, screen as width*height
     * (for example 1920*1080), channel, package name and device size. The optional device fields
     * are set only when non-null. The password field carries the Base64 form of the
     * public-key-encrypted password.
     */
    private UpdateClientInfoMessage buildOnlineMessage() {
        Context context = WebSocketLinkService.getAppContext();
        UpdateClientInfoMessage infoMsg = new UpdateClientInfoMessage();

        infoMsg.setApiVersion(apiVersion);

        StringBuffer agent = new StringBuffer();
        infoMsg.addAgentInfo(appName);
        infoMsg.addAgentInfo("Android");
        infoMsg.addAgentInfo(Build.VERSION.RELEASE);
        agent.append(String.valueOf(DeviceUtil.getScreenWidth(context)));
        agent.append("*");
        agent.append(String.valueOf(DeviceUtil.getScreenHeight(context)));
        infoMsg.addAgentInfo(agent.toString());
        infoMsg.addAgentInfo(channel);
        infoMsg.addAgentInfo(packageName);
        infoMsg.addAgentInfo(DeviceInfo.getDeviceSize());
        infoMsg.setClientVersionType("android_tv");

        infoMsg.setClientType("android_tv");
        infoMsg.setDevice_id(deviceId);
        String imei = DeviceInfo.getImei();
        infoMsg.setImei(imei);
        infoMsg.setCopyRightId(copyRightId);
        infoMsg.setUser_id(userId);

        if (DeviceInfo.getMacAddress() != null) {
            infoMsg.setMacAdress(DeviceInfo.getMacAddress());
        }
        if (DeviceInfo.getSsid() != null) {
            infoMsg.setSsid(DeviceInfo.getSsid());
        }
        if (DeviceInfo.getBssid() != null) {
            infoMsg.setBSSID(DeviceInfo.getBssid());
        }
        if (DeviceInfo.getDeviceModel() != null) {
            infoMsg.setDeviceModel(DeviceInfo.getDeviceModel());
        }
        if (DeviceInfo.getDeviceSize() != null) {
            infoMsg.setDeviceSize(DeviceInfo.getDeviceSize());
        }
        if (DeviceInfo.getLocalAddress() != null) {
            infoMsg.setLocalAdress(DeviceInfo.getLocalAddress());
        }
        if (DeviceInfo.getLatitude() != null) {
            infoMsg.setLatitude(DeviceInfo.getLatitude());
        }
        if (DeviceInfo.getLongitude() != null) {
            infoMsg.setLongitude(DeviceInfo.getLongitude());
        }
        // A fresh random non-negative int below the given bound on each build.
        infoMsg.setRtime(String.valueOf(new Random().nextInt(87364252)));
        String psw = Base64.encodeBytes(encryptedPassword);
        RemoteLog.log("createUpdateClientInfoMessage","client encrPwd=" + psw);
        RemoteLog.log("createUpdateClientInfoMessage",infoMsg.getClientAgent());
        infoMsg.setPassword(psw);
        return infoMsg;
    }


    /**
     * Leaves stopped false, so the next tryOnline after reconnecting will send online.
     */
    public void stop() {
        stopped = false;
        onlineSent = false;
        started = false;
        KyLog.info("----msg sync stop");
        cancelAllMessages();
        MessageManager.getInstance().setWaitingOnline(false);
        MessageManager.getInstance().requestPing(false);
    }


    /**
     * Removing what 5 cancels a pending background switch, so returning within backgroundDelay
     * keeps the foreground intervals. A ping is requested at once if the last one is older than
     * the new interval and the network is up. For example, with a 3 min interval and a last ping 5
     * min ago, one is requested.
     */
    public void switchToForeground() {
        handler.removeMessages(5);
        pingInterval = foregroundPingInterval;
        onlineInterval = foregroundOnlineInterval;
        KyLog.info("----switchToForeground");
        if (System.currentTimeMillis() - lastPingTime > pingInterval && DeviceUtil.isNetworkAvailable(WebSocketLinkService.getAppContext())){
            MessageManager.getInstance().requestPing(true);
            KyLog.report("101:0", "switchToForeground MessageSync-send-ping succ", "" + (System.currentTimeMillis() - lastPingTime));
        }
    }

    public void switchToBackground() {
        handler.sendMessageDelayed(handler.obtainMessage(5), backgroundDelay);
    }

    /**
     * Non-positive values are ignored by this and the other interval setters, except
     * setPingInterval, which stores any value as is.
     */
    public void setForegroundPingInterval(int time) {
        if (time <= 0) {
            return;
        }
        foregroundPingInterval = time;
    }

    public void setBackgroundPingInterval(int time) {
        if (time <= 0) {
            return;
        }
        backgroundPingInterval = time;
    }

    public void setPingInterval(int time) {
        pingInterval = time;
    }

    public void setForegroundOnlineInterval(int time) {
        if (time <= 0) {
            return;
        }
        foregroundOnlineInterval = time;
    }

    public void setBackgroundOnlineInterval(int time) {
        if (time <= 0) {
            return;
        }
        backgroundOnlineInterval = time;
    }

    public void setOnlineRetryInterval(int time) {
        if (time <= 0) {
            return;
        }
        onlineRetryInterval = time;
    }


    /**
     * Both timestamps are taken here: pingSentTime for reply latency and lastPingTime for the
     * foreground overdue check. Sequence and service id are fixed at 1.
     */
    private synchronized void sendPing(DuplicateRemoveable.RemoveMode removeMode, int timeOut) {
        pingSentTime = System.currentTimeMillis();
        lastPingTime = System.currentTimeMillis();
        KyLog.info("----sendPing");

        PingMessage pingMessage = new PingMessage();
        pingMessage.setSequence(1);
        pingMessage.setServiceId((short) 1);
        pingMessage.setRemoveState(removeMode);
        MessageManager.getInstance().send(pingMessage, false, -3, CodecManager.COMPRESS_TYPE_PLAIN, timeOut);
    }


}
