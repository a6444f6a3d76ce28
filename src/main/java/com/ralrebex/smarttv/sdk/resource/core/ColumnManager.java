/*
 * Holds the process-wide channel and column selection in one eagerly built instance and drives the
 * reload of column data when the channel changes. changeTv clears the old state and records the
 * new channel. It then either posts message 1002 to the column handler after 500 ms or calls
 * realChangeTv at once. realChangeTv acts only while the id still matches the stored one: it
 * reconnects the socket and sends message 1003. changeColumn skips the reset and reconnects
 * directly. The selection fields are volatile, and the methods that change the channel are
 * synchronized on the instance.
 */
package com.ralrebex.smarttv.sdk.resource.core;

import android.os.Message;

import com.ralrebex.smarttv.sdk.resource.api.debug.Console;
import com.ralrebex.smarttv.sdk.resource.api.util.AsyncLoader;
import com.ralrebex.smarttv.sdk.resource.api.util.StringUtils;
import com.ralrebex.smarttv.sdk.resource.loader.EpgColumnMessageRunnable;

public class ColumnManager
{
    public static final String TAG = "columnmanager";

    public static Object lock = new Object();

    /**
     * Built once in the static block below, so every caller of getInstance shares the same handler
     * and selection state.
     */
    private static final ColumnManager instance;

    static
    {
        instance = new ColumnManager();
    }

    public static ColumnManager getInstance()
    {
        return instance;
    }

    private ColumnManager()
    {
        handler = new ColumnMessageHandler();
    }

    /**
     * Owned by this manager and handed out through getHandler as the message target for the
     * workers, the EPG column loader and the DTV id lookup.
     */
    private ColumnMessageHandler handler;

    /** 当前跳转的频道 */
    private volatile String tvId;
    /** 当前栏目 */
    private volatile String columnId;
    /** 缓存的栏目名称 */
    private volatile String columnName;
    /** 待缓存的栏目数据 */
    private volatile String pendingColumnId;

    public void initWorkers()
    {
        ColumnWorkerManager.getInstance().initWorkers();
    }

    public ColumnMessageHandler getHandler()
    {
        return handler;
    }

    public String getTvId()
    {
        return tvId;
    }

    public void setTvId(String tvId)
    {
        Console.i(TAG, "set tvid:" + tvId);
        this.tvId = tvId;
    }

    public String getColumnId()
    {
        return columnId;
    }

    public void setColumnId(String columnId)
    {
        this.columnId = columnId;
        // the new column's data is still to be cached (the ad card sends it as abs_column_id)
        pendingColumnId = columnId;
    }

    public void setColumnName(String columnName)
    {
        this.columnName = columnName;
    }

    public String getColumnName()
    {
        return columnName;
    }

    public String getPendingColumnId()
    {
        return pendingColumnId;
    }

    /**
     * Only null is checked, so an empty tvId or columnId still counts as ready;
     * ColumnWorkerManager.startWorkers does nothing until this returns true.
     */
    public boolean isReady()
    {
        if (tvId == null || columnId == null)
        {
            return false;
        }

        return true;
    }

    /**
     * Goes through the setters, so pendingColumnId is cleared along with columnId and the null
     * tvid is logged.
     */
    private void clearState()
    {
        setTvId(null);
        setColumnId(null);
        setColumnName(null);
    }

    /**
     * Matches case-insensitively, and two nulls count as a match: right after clearState,
     * isCurrentColumn(null) is true, and a stored "abc" matches "ABC".
     */
    public boolean isCurrentColumn(String column)
    {
        if (column == null && this.columnId == null)
        {
            return true;
        }
        else if (column != null && this.columnId != null && column.equalsIgnoreCase(this.columnId))
        {
            return true;
        }

        return false;
    }

    public void loadColumnByTvId(String tvId)
    {
        Console.i(TAG, "getCurrentColumnIdByTvId:" + tvId);

        AsyncLoader loader = ResourceManager.getInstance().getLoader();

        // Any queued 1003 is dropped before the lookup starts; the EPG runnable runs on the shared
        // AsyncLoader and reports to this same handler.
        handler.removeMessages(1003);
        loader.load(new EpgColumnMessageRunnable(tvId, handler));
    }

    /**
     * The deferred half of a channel change: if another changeTv replaced tvId in the meantime,
     * for example before a 500 ms delay ran out, the stale id no longer matches and nothing
     * happens.
     */
    synchronized void realChangeTv(String tvId)
    {
        Console.i(TAG, "realChangeTv:" + tvId + "," + "curent tvid:" + this.tvId);

        if (!StringUtils.isNull(this.tvId) && this.tvId.equals(tvId))
        {
            ResourceManager.getInstance().reconnectWs();
            // 加载当前栏目 (1003 -> 1004 starts the workers)
            handler.sendEmptyMessage(1003);
        }
    }

    public synchronized void changeTv(String tvId, boolean sleep)
    {
        Console.i(TAG, "changeTV:" + tvId + "," + "curent tvid:" + this.tvId);

        // A null or empty id means no channel: listeners are told there is no column data, all
        // state is reset, and that null or empty value is then stored as the tvid.
        if (tvId == null || tvId.isEmpty())
        {
            ResourceManager.getInstance().notifyNoColumnData();
            resetTv();
            setTvId(tvId);
            return;
        }

        // Asking for the current channel again is a no-op, so repeated calls neither reset state
        // nor reconnect.
        if (tvId.equals(this.tvId))
        {
            return;
        }

        ResourceManager.getInstance().beginChangeTv(tvId);

        // 清除状态
        resetTv();
        setTvId(tvId);

        if (sleep)
        {
            // An earlier delayed 1002 is removed first, so rapid successive changes leave only the
            // last channel pending.
            getHandler().removeMessages(1002);
            // 500ms延迟
            Message msg = getHandler().obtainMessage(1002, tvId);
            getHandler().sendMessageDelayed(msg, 500);
        }
        else
        // 立即生效
        {
            realChangeTv(tvId);
        }
    }

    /**
     * Clears the selection and cancels the queued 1003 and 1002 messages and the handler's retry
     * count before closing the socket, so no delayed work for the old channel outlives the reset.
     */
    public void resetTv()
    {
        clearState();
        getHandler().removeMessages(1003);
        getHandler().resetRetryCount();
        getHandler().removeMessages(1002);
        ResourceManager.getInstance().closeWs();
    }

    public synchronized void changeColumn(String tvId, String columnId)
    {
        Console.d("sdk", "changeColumn " + tvId + " " + columnId);
        // Both ids must be non-empty; otherwise the call is ignored without touching any state.
        if (tvId == null || tvId.length() == 0 || columnId == null || columnId.length() == 0)
        {
            return;
        }

        ResourceManager.getInstance().beginChangeTv(tvId);

        // Assigned directly rather than through setTvId, so this path does not log the tvid;
        // setColumnId still marks the column as pending.
        this.tvId = tvId;
        setColumnId(columnId);

        // Unlike changeTv, this keeps the existing state and reconnects at once. The column's name
        // is not known until the socket brings the column.
        columnName = null;

        ResourceManager.getInstance().reconnectWs();
    }
}
