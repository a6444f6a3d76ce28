/*
 * Turns a server-list reply into a live connection. onEvent accepts only a ResServerList message
 * and takes its ServerList. connectServer then opens the WebSocket link, schedules its restart,
 * and configures and initialises the MessageSync singleton. A static server URL, chosen by
 * setTestMode, is shared by every instance.
 */
package com.ralrebex.smarttv.sdk.resource.ws.manager;

import android.content.Context;

import com.ralrebex.remote.heartbeat.MessageSync;
import com.ralrebex.remote.heartbeat.ServerList;
import com.ralrebex.remote.message.KyMessage;
import com.ralrebex.remote.websocket.WebSocketLinkService;
import com.ralrebex.smarttv.sdk.resource.api.debug.Console;
import com.ralrebex.smarttv.sdk.resource.api.event.ServerListEvent;
import com.ralrebex.smarttv.sdk.resource.api.msg.ResServerList;
import com.ralrebex.smarttv.sdk.resource.api.util.Constants;
import com.ralrebex.smarttv.sdk.resource.net.URLHelper;

public class ConnectManager
{
    // 测试环境
    private static String serverUrl = "ws://203.0.113.101:12000";

    private Context context;

    public ConnectManager(Context context)
    {
        this.context = context;
    }

    /**
     * Switches the static serverUrl between two fixed endpoints. Because the field is static, the
     * choice applies to every ConnectManager at once.
     */
    public static void setTestMode(boolean isTest)
    {
        Console.d("ConnectManager", "setTest b = " + isTest);
        if (isTest)
        {
            // 测试环境
            serverUrl = "ws://203.0.113.101:12000";
        }
        else
        {
            // 正式环境
            serverUrl = "ws://203.0.113.117:12000";
        }
    }

    /**
     * A null list returns before anything is touched, so neither the socket nor MessageSync is set
     * up. The seven setters all run before init(context), so init is reached with every identity
     * value already in place.
     */
    private void connectServer(ServerList serverList)
    {
        if (null == serverList)
        {
            return;
        }
        WebSocketLinkService.connect(context, serverList);
        WebSocketLinkService.scheduleRestart();

        MessageSync.getInstance().setUserId(URLHelper.USER_ID);
        MessageSync.getInstance().setApiVersion(URLHelper.API_VERSION);
        MessageSync.getInstance().setChannel(Constants.APP_VERSION);
        MessageSync.getInstance().setCopyRightId(URLHelper.COPYRIGHT_ID);
        MessageSync.getInstance().setPackageName(URLHelper.APP_CHANNEL);
        MessageSync.getInstance().setAppName(URLHelper.DEVICE_MODEL);
        MessageSync.getInstance().setDeviceId(URLHelper.UNIQ_ID);
        MessageSync.getInstance().init(context);
    }

    /**
     * Any message other than a ResServerList is ignored. A ResServerList whose data is null is
     * still logged, but connectServer returns without connecting.
     */
    public void onEvent(ServerListEvent event)
    {
        if (null == event)
        {
            return;
        }
        KyMessage msg = event.getMessage();
        if (null == msg || !(msg instanceof ResServerList))
        {
            return;
        }
        ServerList servers = ((ResServerList)msg).getData();

        connectServer(servers);
        Console.d("ConnectManager", "onEvent ServerList = " + servers);
    }
}
