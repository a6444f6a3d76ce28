/*
 * Keeps one process-wide manager. Between start and stop it is registered on the MessageBus and
 * subscribed to message type 106, and it forwards the CardData of each ResCard it receives to
 * ResourceManager.dispatchCard. Its running flag and its tvId and columnId fields are inherited
 * from AbsWSManager.
 */
package com.ralrebex.smarttv.sdk.resource.ws.manager;

import android.content.Context;

import com.ralrebex.remote.bus.MessageBus;
import com.ralrebex.remote.message.KyMessage;
import com.ralrebex.smarttv.sdk.resource.api.card.data.CardData;
import com.ralrebex.smarttv.sdk.resource.api.debug.Console;
import com.ralrebex.smarttv.sdk.resource.api.event.CardEvent;
import com.ralrebex.smarttv.sdk.resource.api.msg.ResCard;
import com.ralrebex.smarttv.sdk.resource.core.ResourceManager;

public class WSCardManager extends AbsWSManager
{
    private static WSCardManager instance;

    /**
     * Only the first call's context is used. Later calls return the same instance whatever context
     * they pass.
     */
    public static synchronized WSCardManager getInstance(Context context) throws NullPointerException
    {
        if (instance == null)
        {
            instance = new WSCardManager(context);
        }

        return instance;
    }

    private WSCardManager(Context context) throws NullPointerException
    {
        super(context);
    }

    /**
     * A null tvId, or a second start while running, is ignored. The bus registration and the
     * subscription therefore happen once per start/stop cycle, and stop undoes both.
     */
    public synchronized void start(String tvId, String columnId)
    {
        Console.d("WSCardManager", "start");
        if (tvId == null)
        {
            return;
        }
        if (running)
        {
            return;
        }
        running = true;

        this.tvId = tvId;
        this.columnId = columnId;

        MessageBus.getInstance().register(this);
        subscribe((short)106);
    }

    public synchronized void stop()
    {
        Console.d("WSCardManager", "stop");
        if (running == false)
        {
            return;
        }
        MessageBus.getInstance().unregister(this);
        unsubscribe((short)106);
        running = false;

        tvId = null;
        columnId = null;
    }

    /**
     * Other message types are dropped, and so is a ResCard with null data.
     */
    public void onEvent(CardEvent event)
    {
        if (event == null)
        {
            return;
        }
        Console.d("WSCardManager", "onEvent.");
        KyMessage msg = event.getMessage();
        if (msg == null || !(msg instanceof ResCard))
        {
            return;
        }
        CardData data = ((ResCard)msg).getData();
        if (data != null)
        {
            ResourceManager.getInstance().dispatchCard(data, null);
        }
    }
}
