/*
 * Maps a data provider's channel id (iptvId) to the SDK's own channel id (kyId) and then switches
 * ColumnManager to that channel. changeTvForDtv first tries a mapping cached in shared preferences
 * under "dtv_" plus the iptvId. On a miss it resets ColumnManager and starts a TvIdLoader on the
 * shared loader, which answers through the column handler. applyTvIdPair takes a resolved pair,
 * switches to it, caches it and reports success. Results go to the listener of the latest accepted
 * request on the main thread, and a retry counter, capped at 1000, is cleared on each new request.
 */
package com.ralrebex.smarttv.sdk.resource.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.ralrebex.smarttv.sdk.resource.api.IKyDtvListener;
import com.ralrebex.smarttv.sdk.resource.api.KyApiMain;
import com.ralrebex.smarttv.sdk.resource.api.data.KyRsErrData;
import com.ralrebex.smarttv.sdk.resource.api.debug.Console;
import com.ralrebex.smarttv.sdk.resource.api.exception.KyRsException;
import com.ralrebex.smarttv.sdk.resource.api.util.AsyncLoader;
import com.ralrebex.smarttv.sdk.resource.api.util.PreferenceUtil;
import com.ralrebex.smarttv.sdk.resource.loader.TvIdLoader;

public class DtvManager
{
    private static final DtvManager instance = new DtvManager();
    /**
     * Sent as a decimal string with every TvIdLoader request; changeTvForDtv overwrites it with
     * the caller's value.
     */
    public int lookupType = 1;
    private IKyDtvListener listener;
    /**
     * Bound to the main looper with an empty handleMessage, so it only serves to run posted
     * Runnables on the UI thread.
     */
    protected Handler mainHandler = new Handler(Looper.getMainLooper())
    {
        public void handleMessage(Message msg)
        {
        }
    };

    public static DtvManager getInstance()
    {
        return instance;
    }

    public void postToMain(Runnable r)
    {
        if (mainHandler != null && r != null)
        {
            mainHandler.post(r);
        }
    }

    /**
     * Returns null for an empty id or when no Context is available; otherwise it reads the cached
     * kyId with "" as the default, e.g. iptvId "123" reads key "dtv_123".
     */
    public String getLocalKyId(String iptvId)
    {
        if (iptvId == null || "".equals(iptvId))
        {
            return null;
        }

        Context ctx = KyApiMain.instance().getContext();
        if (ctx == null)
        {
            return null;
        }

        String key = "dtv_" + iptvId;
        Console.d("DtvManager", "getLocalKYId key = " + key);
        String kyId = PreferenceUtil.getInstance(ctx).getString(key, "");
        return kyId;
    }

    /**
     * Nothing is cached if either id is null or empty or no Context exists; the result of the put
     * is only logged.
     */
    public void cacheKyId(String iptvId, String kyId)
    {
        Console.d("DtvManager", "cache TVId: iptvId = " + iptvId + "|KYId = " + kyId);
        if (iptvId == null || "".equals(iptvId) || kyId == null || "".equals(kyId))
        {
            return;
        }

        Context ctx = KyApiMain.instance().getContext();
        if (ctx == null)
        {
            return;
        }
        String key = "dtv_" + iptvId;
        Console.d("DtvManager", "cacheKYId key = " + key);
        boolean isCache = PreferenceUtil.getInstance(ctx).putString(key, kyId);
        Console.d("DtvManager", "cahce is " + isCache);
    }

    private String tvId;

    /**
     * One resolved mapping from a provider id to its kyId, as consumed by applyTvIdPair.
     */
    public static class TvIdPair
    {
        public String iptvId;
        public String kyId;
    }

    public void setTvId(String tvid)
    {
        Console.d("DtvManager", "set tvid:" + tvid);

        tvId = tvid;
    }

    public String getTvId()
    {
        return tvId;
    }

    /**
     * Runs at the start of every changeTvForDtv, so a queued 1007 and the retry count left from
     * the previous request do not carry over.
     */
    public void resetState()
    {
        ColumnManager.getInstance().getHandler().removeMessages(1007);
        clearRetry();
    }

    public void fetchRalrebexTvId(String iptvId)
    {
        Console.d("DtvManager", "fetchRalrebexTVId:" + iptvId);

        AsyncLoader loader = ResourceManager.getInstance().getLoader();

        ColumnManager.getInstance().getHandler().removeMessages(1007);
        // The lookup type travels as text, e.g. 1 becomes "1", and the loader reports to the
        // column handler after any queued 1007 is dropped.
        loader.load(new TvIdLoader(iptvId, lookupType + "", ColumnManager.getInstance().getHandler()));
    }

    /**
     * @param iptvId 数据提供商的唯一标识
     * @param sleep 是否需要延时 true 延时; false 不延时
     */
    public synchronized void changeTvForDtv(final String iptvId, int lookupType, boolean sleep, IKyDtvListener listener)
            throws KyRsException
    {
        // 数据为空直接抛出异常
        if (TextUtils.isEmpty(iptvId))
        {
            throw new KyRsException("参数不能为空!");
        }
        Console.d("DtvManager", "changeTVForDTV:" + iptvId + "," + "curent tvid:" + getTvId());

        // 重置所有狀態
        resetState();

        if (TextUtils.isEmpty(iptvId))
        {
            return;
        }

        if (iptvId == null || iptvId.isEmpty())
        {
            ResourceManager.getInstance().notifyNoColumnData();
            ColumnManager.getInstance().resetTv();
            ColumnManager.getInstance().setTvId(iptvId);
            setTvId(iptvId);
            return;
        }

        // A repeat of the current iptvId stops here after the reset above, and the earlier
        // listener and lookupType stay in place.
        if (iptvId.equals(getTvId()))
        {
            return;
        }

        // 记录当前频道
        setTvId(iptvId);
        // Stored only after the repeat check, so later callbacks go to the listener of the latest
        // accepted request.
        this.lookupType = lookupType;
        this.listener = listener;

        // 优先使用本地的
        String kyId = getLocalKyId(iptvId);
        Console.d("DtvManager", "changeTVForDTV:" + iptvId + "," + "kyTvId:" + kyId);
        // A cached "0" is treated like a miss, so the id is fetched again rather than switched to.
        if (TextUtils.isEmpty(kyId) || kyId.equals("0"))
        {
            // 重置所有状态
            ColumnManager.getInstance().resetTv();
            // 获取新的跳转
            fetchRalrebexTvId(iptvId);
        }
        else
        {
            // 使用本地kyId 直接切换到对应的跳转
            ColumnManager.getInstance().changeTv(kyId, sleep);

            // With a cached mapping, success is reported right after the switch, with no network
            // lookup.
            notifySuccess(iptvId, kyId);
        }
    }

    /**
     * Does nothing without a listener; the ids are captured as finals for the Runnable posted to
     * the main thread.
     */
    public void notifySuccess(final String iptvId, final String kyId)
    {
        if (listener != null)
        {
            // 切换到主线程回调成功
            postToMain(new Runnable()
            {
                @Override
                public void run()
                {
                    listener.onSucc(iptvId, kyId);
                }
            });
        }
    }

    public synchronized void applyTvIdPair(TvIdPair tvPair, boolean sleep)
    {
        // A pair with a null iptvId or an empty kyId is reported as an invalid-parameter failure
        // instead of switching.
        if (tvPair == null || tvPair.iptvId == null || TextUtils.isEmpty(tvPair.kyId))
        {
            DtvManager.getInstance().failInvalidParam();
            return;
        }

        // 切换频道
        ColumnManager.getInstance().changeTv(tvPair.kyId, sleep);
        // 保存
        cacheKyId(tvPair.iptvId, tvPair.kyId);

        // 回调成功
        notifySuccess(tvPair.iptvId, tvPair.kyId);
    }

    private int retryCount = 0;

    /**
     * @return 新的重试次数
     */
    public int incrementRetry()
    {
        // Increments, then clamps: after 1000 calls the count stays at 1000 however many more
        // follow, so it cannot overflow.
        retryCount++;

        if (retryCount > 1000)
        {
            retryCount = 1000;
        }

        return retryCount;
    }

    public void clearRetry()
    {
        retryCount = 0;
    }

    public void notifyFailure(final KyRsErrData error)
    {
        if (listener != null)
        {
            // 切换到主线程回调失败
            postToMain(new Runnable()
            {
                @Override
                public void run()
                {
                    listener.onFail(error);
                }
            });
        }
    }

    /**
     * 通知失败
     */
    public void failInvalidParam()
    {
        // Retries are reset even when there is no listener to notify.
        getInstance().clearRetry();

        if (listener != null)
        {
            KyRsErrData error = new KyRsErrData();
            // The message names the iptvId stored by changeTvForDtv and uses error code 0.
            String iptvId = getInstance().getTvId();
            error.setErrCode(0);
            error.setErrMsg("无效dtv参数:" + iptvId);
            notifyFailure(error);
        }
    }
}
