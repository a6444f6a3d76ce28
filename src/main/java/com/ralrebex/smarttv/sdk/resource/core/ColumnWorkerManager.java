/*
 * Owns the two background workers that poll live-stream and system messages, both built around the
 * ColumnManager handler. initWorkers must run before startWorkers can do anything. startWorkers
 * then starts a worker's thread only when ColumnManager is ready, both workers report stopped, and
 * a listener of that kind is registered with ResourceManager. Interaction start and stop are
 * forwarded to InteractionManager and tracked in interactionRunning.
 */
package com.ralrebex.smarttv.sdk.resource.core;

import com.ralrebex.smarttv.sdk.resource.api.debug.Console;

public class ColumnWorkerManager
{
    private static ColumnWorkerManager instance = new ColumnWorkerManager();

    private LiveStreamRunnable liveStreamWorker;
    private SysMessageRunnable sysMessageWorker;

    private boolean stopped = true;
    private Thread liveStreamThread;
    private Thread sysMessageThread;

    public boolean interactionRunning;

    public static ColumnWorkerManager getInstance()
    {
        return instance;
    }

    private ColumnWorkerManager()
    {

    }

    /**
     * Creates each worker at most once; later calls keep the existing objects and their handler.
     */
    protected void initWorkers()
    {
        if (liveStreamWorker == null)
        {
            liveStreamWorker = new LiveStreamRunnable(ColumnManager.getInstance().getHandler());
        }

        if (sysMessageWorker == null)
        {
            sysMessageWorker = new SysMessageRunnable(ColumnManager.getInstance().getHandler());
        }
    }

    /**
     * A null worker means initWorkers has not run yet, so this is false until both exist and both
     * report isStopped.
     */
    protected boolean workersReady()
    {
        if (liveStreamWorker != null && sysMessageWorker != null)
        {
            if (liveStreamWorker.isStopped() && sysMessageWorker.isStopped())
            {
                return true;
            }
        }

        return false;
    }

    protected synchronized void startWorkers()
    {
        Console.i(ColumnManager.TAG, "startWorkers");

        if (!ColumnManager.getInstance().isReady() || !workersReady())
        {
            return;
        }

        Console.i(ColumnManager.TAG, "startWorkers start");

        // Becomes false as soon as the readiness checks pass, even if neither thread is started
        // below for lack of a listener.
        stopped = false;

        boolean hasLiveInfo = ResourceManager.getInstance().hasLiveInfoListener();
        // A thread is created only while its field is null, so a second call does not start a
        // second live-stream thread.
        if (hasLiveInfo && liveStreamWorker != null && liveStreamThread == null)
        {
            liveStreamThread = new Thread(liveStreamWorker);
            liveStreamThread.start();
        }

        boolean hasSystemInfo = ResourceManager.getInstance().hasSystemInfoListener();
        if (hasSystemInfo && sysMessageWorker != null && sysMessageThread == null)

        {
            sysMessageThread = new Thread(sysMessageWorker);
            sysMessageThread.start();
        }
    }

    public boolean isStopped()
    {
        return stopped;
    }

    protected void startInteraction(String actionId, String hostUrl, int activityStatus)
    {
        // 开始加载互动信息
        InteractionManager.getInstance().startInteraction(actionId, hostUrl);
        // Set to true whether or not InteractionManager accepted the action, which it refuses for
        // a null id or the one already running.
        interactionRunning = true;
    }

    protected void stopInteraction()
    {
        // 关闭互动线程
        InteractionManager.getInstance().stopPolling();
        interactionRunning = false;
    }
}
