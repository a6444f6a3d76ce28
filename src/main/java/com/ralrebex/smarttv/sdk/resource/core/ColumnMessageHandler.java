/*
 * Main-thread Handler that drives column and TV id state from numbered messages. A system-message
 * result either switches column through ColumnManager or passes the message list on and starts or
 * stops interaction. Messages 1003 to 1005 load a column id, with 1005 rescheduling 1003 a bounded
 * number of times, and 1007 to 1009 do the same for a remote tv id through DtvManager. Nothing
 * runs while KyApiMain has no context. retryCount serves only the column-id load and is reset on
 * success, on a final failure and when retries run out.
 */
package com.ralrebex.smarttv.sdk.resource.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.ralrebex.smarttv.sdk.resource.api.KyApiMain;
import com.ralrebex.smarttv.sdk.resource.api.data.EPGColumn;
import com.ralrebex.smarttv.sdk.resource.api.data.SysMessages;
import com.ralrebex.smarttv.sdk.resource.api.debug.Console;
import com.ralrebex.smarttv.sdk.resource.api.util.Constants;
import com.ralrebex.smarttv.sdk.resource.api.util.DateUtil;
import com.ralrebex.smarttv.sdk.resource.service.MessageDownloadCache;

public class ColumnMessageHandler extends Handler {

    private int retryCount = 0;

    /**
     * Bound to the main looper, so every message is handled on the UI thread whatever thread sent
     * it.
     */
    public ColumnMessageHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        if (KyApiMain.instance().getContext() == null) {
            return;
        }

        switch (msg.what) {
            case Constants.MSG_LOOP_RESULT_SUCCESSED://系统消息
                SysMessages sysMessages = (SysMessages) msg.obj;

                String tvId = ColumnManager.getInstance().getTvId();
                String columnId = ColumnManager.getInstance().getColumnId();

                // A different, non-empty column id only triggers the column change; the message
                // list and interaction are handled when no column or the same one is named.
                if (!TextUtils.isEmpty(sysMessages.tvCulomnId) && !sysMessages.tvCulomnId.equals(columnId)) {
                    ColumnManager.getInstance().changeColumn(tvId, sysMessages.tvCulomnId);
                } else {
                    MessageDownloadCache.getInstance().handleMessages(sysMessages.messageList);
                    // A null or empty activity id stops the interaction rather than leaving an old
                    // activity running.
                    if (sysMessages.columnActivityId != null && sysMessages.columnActivityId.length() > 0) {
                        //启动活动
                        ColumnWorkerManager.getInstance().startInteraction(sysMessages.columnActivityId, sysMessages.apiDomain, sysMessages.columnActivityStatus);
                    } else {
                        //停止活动
                        ColumnWorkerManager.getInstance().stopInteraction();
                    }
                }

                break;
            // Workers restart only if ready and stopped, so a repeat while they run does nothing.
            case 1000:
            case 1001:
                if (ColumnWorkerManager.getInstance().workersReady() && ColumnWorkerManager.getInstance().isStopped()) {
                    ColumnWorkerManager.getInstance().startWorkers();
                }
                break;
            case 1002:
                String id = (String) msg.obj;
                ColumnManager.getInstance().realChangeTv(id);
                break;
            case 1003://开始获取栏目ID

                // The tv id is read at handling time, so a delayed retry uses whichever tv is
                // current then.
                String tvid = ColumnManager.getInstance().getTvId();
                ColumnManager.getInstance().loadColumnByTvId(tvid);
                break;
            case 1004://获取栏目ID成功
                Console.i("columnmanager", "MSG_GET_CURRENT_COLUMN_ID_SUCCESS");
                resetRetryCount();
                EPGColumn column = (EPGColumn) msg.obj;
                // A result for a tv id other than the current one is dropped, so a stale load
                // cannot set the column.
                if (column.tvId != null && column.tvId.equals(ColumnManager.getInstance().getTvId())) {
                    ColumnManager.getInstance().setColumnId(column.id);
                    ColumnManager.getInstance().setColumnName(column.name);
                    Console.i("columnmanager", "GET_CURRENT_COLUMN_ID:" + column.id + ";tvId=" + column.tvId);
                    ResourceManager.getInstance().reconnectWs();
                    ColumnWorkerManager.getInstance().startWorkers();
                }
                break;
            case 1005://获取栏目ID失败
                Console.i("columnmanager", "MSG_GET_CURRENT_COLUMN_ID_FAIL");
                boolean retry = false;
                // obj is a Boolean retry flag; when it is absent the failure is final.
                if (msg.obj != null) {
                    retry = (boolean) msg.obj;
                }
                if (retry) {
                    // With delay 2, retries are scheduled at counts 1 and 2; the third failure
                    // makes count 3, resets it and reports no column data instead.
                    int delay = 2;
                    int count = incrementRetryCount();
                    if (count > delay) {
                        resetRetryCount();
                        ResourceManager.getInstance().notifyNoColumnData();
                    } else {
                        sendEmptyMessageDelayed(1003, DateUtil.getDelayTimeByRetryCount(count, delay));
                    }
                } else {
                    resetRetryCount();
                }
                break;
            case 1007://开始获取远端tvId
                String dtvTvId = DtvManager.getInstance().getTvId();
                DtvManager.getInstance().fetchRalrebexTvId(dtvTvId);
                break;
            case 1008://获取远端tvId失败

                boolean getDtvTvRetry = false;
                if (msg.obj != null) {
                    getDtvTvRetry = (boolean) msg.obj;
                }
                if (getDtvTvRetry) {
                    // Same limit of 2, but the count lives in DtvManager; past it, or without
                    // retry, failInvalidParam ends the attempt.
                    int delay = 2;
                    int count = DtvManager.getInstance().incrementRetry();
                    if (count > delay) {
                        DtvManager.getInstance().failInvalidParam();
                    } else {
                        sendEmptyMessageDelayed(1007, DateUtil.getDelayTimeByRetryCount(count, delay));
                    }
                } else {
                    DtvManager.getInstance().failInvalidParam();
                }
                break;
            case 1009://获取远端tvId成功

                DtvManager.TvIdPair pair = (DtvManager.TvIdPair) msg.obj;
                DtvManager.getInstance().applyTvIdPair(pair, false);
                break;
            default:
                break;
        }
    }

    /**
     * Capped at 1000; in this class the 1005 branch resets it once it passes 2.
     */
    private int incrementRetryCount() {
        this.retryCount++;
        if (this.retryCount > 1000) {
            this.retryCount = 1000;
        }

        return this.retryCount;
    }

    void resetRetryCount() {
        this.retryCount = 0;
    }

}
