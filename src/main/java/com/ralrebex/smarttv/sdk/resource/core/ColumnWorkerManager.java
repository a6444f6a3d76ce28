package com.ralrebex.smarttv.sdk.resource.core;

import com.ralrebex.smarttv.sdk.resource.api.debug.Console;

public class ColumnWorkerManager
{
    private static ColumnWorkerManager instance = new ColumnWorkerManager();

    private LiveStreamRunnable firstWorker;
    private SysMessageRunnable secondWorker;

    private boolean stopped = true;
    private Thread firstThread;
    private Thread secondThread;

    public boolean running;

    public static ColumnWorkerManager getInstance()
    {
        return instance;
    }

    private ColumnWorkerManager()
    {

    }

    protected void initWorkers()
    {
        if (firstWorker == null)
        {
            firstWorker = new LiveStreamRunnable(ColumnManager.getInstance().getHandler());
        }

        if (secondWorker == null)
        {
            secondWorker = new SysMessageRunnable(ColumnManager.getInstance().getHandler());
        }
    }

    protected boolean workersReady()
    {
        if (firstWorker != null && secondWorker != null)
        {
            if (firstWorker.isStopped() && secondWorker.isStopped())
            {
                return true;
            }
        }

        return false;
    }

    protected synchronized void startWorkers()
    {
        Console.i(ColumnManager.TAG, "startWorkers");

        // Nothing starts until ColumnManager holds both a tvId and a columnId, and until both
        // workers exist and report stopped.
        if (!ColumnManager.getInstance().isReady() || !workersReady())
        {
            return;
        }

        Console.i(ColumnManager.TAG, "startWorkers start");

        stopped = false;

        boolean hasLiveInfo = ResourceManager.getInstance().hasLiveInfoListener();
        // Each worker gets a thread at most once, because the thread fields are never cleared
        // here. A worker also starts only while a listener of its kind is registered.
        if (hasLiveInfo && firstWorker != null && firstThread == null)
        {
            firstThread = new Thread(firstWorker);
            firstThread.start();
        }

        boolean hasSystemInfo = ResourceManager.getInstance().hasSystemInfoListener();
        // The system-info worker follows the same rule: it needs a registered system-info listener
        // and no thread yet.
        if (hasSystemInfo && secondWorker != null && secondThread == null)

        {
            secondThread = new Thread(secondWorker);
            secondThread.start();
        }
    }

    public boolean isStopped()
    {
        return stopped;
    }

    protected void cacheColumn(String actionHostUrl, String currentColumn, int delay)
    {
        // 开始加载互动信息
        InteractionManager.getInstance().startInteraction(actionHostUrl, currentColumn);
        running = true;
    }

    protected void stopWorkers()
    {
        // 关闭互动线程
        InteractionManager.getInstance().stopPolling();
        running = false;
    }
}
