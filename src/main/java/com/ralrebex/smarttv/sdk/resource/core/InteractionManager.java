/*
 * Runs one user-interaction activity at a time. startInteraction records the action id, points
 * both activity services at hostUrl and fetches the action on a new thread through
 * GetActionRunnable, which reports to the private handler. On MSG_HANDLER_SUCCESS_GET_ACTION the
 * action is stored and, if still running, startPolling dispatches its current step and starts
 * InteractionPollThread. That thread asks ActivityService for the user state every delayTime
 * seconds and hands each reply to parseResponse; dispatchStep posts changed steps to the handler,
 * which forwards each to ResourceManager as an InterActionMsg and runs the countdown. stopPolling
 * ends the thread and clears the action id.
 */
package com.ralrebex.smarttv.sdk.resource.core;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ralrebex.smarttv.sdk.resource.api.KyApiMain;
import com.ralrebex.smarttv.sdk.resource.api.data.Action;
import com.ralrebex.smarttv.sdk.resource.api.data.PreloadData;
import com.ralrebex.smarttv.sdk.resource.api.debug.Console;
import com.ralrebex.smarttv.sdk.resource.api.util.Constants;
import com.ralrebex.smarttv.sdk.resource.api.msg.InterActionMsg;
import com.ralrebex.smarttv.sdk.resource.loader.GetActionRunnable;
import com.ralrebex.smarttv.sdk.resource.service.ActivityPreloadService;
import com.ralrebex.smarttv.sdk.resource.service.ActivityService;
import com.ralrebex.smarttv.sdk.resource.service.MessageDownloadCache;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户互动管理类
 */
public class InteractionManager
{
    private static InteractionManager instance;

    private PreloadData preloadData;
    private String actionId;

    private InteractionPollThread pollThread;

    /**
     * Wait in milliseconds after a step-5 reply in result-pending mode, before normal polling
     * resumes.
     */
    private long resultDelayMs = 5 * 1000;

    /**
     * Wait in milliseconds before the next request after a type-1 result, and before sending state
     * "5" when the step is "4".
     */
    private long waitDelayMs = 5 * 1000;

    /**
     * Set by startInteraction and cleared by stopPolling; a fetched action starts polling only
     * while it is true, so a stop before the fetch returns keeps the thread from starting.
     */
    private boolean running;

    /**
     * 活动最新一条数据
     */
    private Action action;

    /**
     * 超时弹框倒计时
     */
    private int countdown = -1;

    /**
     * 轮询间隔,单位为秒
     */
    private static int delayTime = 2;

    /**
     * 是否已进入活动步骤
     */
    private boolean stepStarted;

    /**
     * The first call needs KyApiMain to already hold a Context, since the constructor reads its
     * files directory.
     */
    public static synchronized InteractionManager getInstance()
    {
        if (instance == null)
        {
            instance = new InteractionManager();
        }
        return instance;
    }

    private String baseFilePath;
    private Context context;

    private InteractionManager()
    {
        context = KyApiMain.instance().getContext();
        // Template directories for MSG_SET_AD_BACKGROUND are built under this path, i.e. the app's
        // files directory plus "/AD".
        baseFilePath = context.getFilesDir().getAbsolutePath() + "/AD";
    }

    public void clearDisplay()
    {
        ResourceManager.getInstance().notifyActionStopped();
    }

    /**
     * 开始用户互动
     */
    public synchronized boolean startInteraction(String newActionId, String hostUrl)
    {
        // The same action returns false without restarting; a different action stops the current
        // polling first. stopPolling clears actionId, so the same action can be started again
        // after a stop.
        if (newActionId == null || newActionId.equals(actionId))
        {
            return false;
        }

        if (actionId != null)
        {
            stopPolling();
        }

        running = true;
        actionId = newActionId;

        // 日志输出服务器地址及初始化
        logHostUrl(hostUrl);

        // 向服务器发送请求
        if (actionId != null && actionId.length() > 0)
        {
            // An empty id is accepted and marks the manager running, but no request is sent.
            new Thread(new GetActionRunnable(context, actionId, handler)).start();
        }
        return true;
    }

    /**
     * Needs action to be set, since it reads notice_time and step; dispatching with null posts the
     * cached step at once, and a second call reuses the existing poll thread.
     */
    private void startPolling()
    {
        updateDelayTime(action.notice_time);

        // 立即按照最新的步骤分发活动处理
        dispatchStep(null);

        if (pollThread != null)
        {
            return;
        }

        pollThread = new InteractionPollThread();
        pollThread.start();
    }

    /** Posts what (Constants.MSG_HANDLER_PAUSE_THREAD / RESUME_THREAD) to the poll handler. */
    public void sendHandlerMessage(int what)
    {
        handler.sendEmptyMessage(what);
    }

    /**
     * 停止用户互动轮询
     */
    public synchronized boolean stopPolling()
    {
        // 复位活动分发标志
        running = false;

        try
        {
            if (pollThread != null)
            {
                // stopThread sets the flags first, and interrupt wakes the thread from any sleep;
                // run also treats the InterruptedException as a stop.
                pollThread.stopThread();
                pollThread.interrupt();
                pollThread = null;
            }
            clearDisplay();
        }
        catch ( Exception e )
        {
            // Returns false if stopping throws, for example from clearDisplay.
            return false;
        }
        finally
        {
            // actionId is cleared even if stopping throws.
            actionId = null;
        }
        return true;
    }

    /**
     * 用户互动轮询线程
     */
    private class InteractionPollThread extends Thread
    {
        /**
         * 线程是否Sleep
         */
        private boolean sleepEnabled;

        /**
         * 退出标志
         */
        volatile boolean stopRequested;

        /**
         * 是否暂停线程
         */
        private volatile boolean paused;

        /**
         * 本次轮询结果是否有效
         */
        private boolean active;

        /**
         * 是否必须待命
         */
        private boolean resultPending;

        /**
         * 功能:线程轮询请求
         */
        public void run()
        {
            // Each pass resets active to true; setPaused(true) and stopThread clear it, so a reply
            // fetched while a pause or stop arrived is dropped instead of parsed.
            while (!stopRequested)
            {
                String ret = null;
                active = true;
                try
                {
                    // stop状态下不轮询
                    if (!paused)
                    {
                        // 完成某步骤后轮询
                        if (sleepEnabled)
                        {
                            // After a type-1 result the next request waits an extra waitDelayMs,
                            // then the flag is cleared so this happens only once.
                            Thread.sleep ( waitDelayMs );
                            setSleepEnabled(false);
                        }

                        // 完成活动通知后的轮询
                        if ( !resultPending )
                        {
                            // Normal mode: step "2" reports state "2" with the link id, step "3"
                            // reports "4", and any other step queries with empty arguments.
                            if (action.step != null && action.step.equals("2"))
                            {
                                Console.d ( "InteractionManager","act = 2" );
                                ret = ActivityService.getInstance().getUserState(actionId, action.link_id, "",
                                        "2");
                            }
                            // 步骤3时发4请求
                            else if (null != action.step && action.step.equals("3"))
                            {
                                Console.d ( "InteractionManager","act = 4" );
                                ret = ActivityService.getInstance().getUserState(actionId, action.link_id, "",
                                        "4");
                            }
                            else
                            {
                                Console.d ( "InteractionManager","act = ");
                                // 其他情况发无参数请求
                                ret = ActivityService.getInstance().getUserState(actionId, "", "", "");
                            }
                            if (ret != null)
                            {
                                Console.d ( "InteractionManager",ret );
                            }
                            else
                            {
                                Console.e ( "InteractionManager","ret is null!!!" );
                            }

                            if (!paused && active)
                            {
                                parseResponse(ret);
                            }

                            // delayTime is static and updated by each parsed reply, so one reply
                            // sets the wait before the next; e.g. notice_time "10" for an active
                            // activity gives 10 s.
                            Thread.sleep(InteractionManager.delayTime * 1000);
                        }
                        else
                        {
                            // In result-pending mode, step "4" waits waitDelayMs (5 s) and then
                            // sends state "5". Step "5" waits resultDelayMs (5 s) and then leaves
                            // pending mode; any other step leaves it at once.
                            if (action.step != null && action.step.equals("4"))
                            {
                                Thread.sleep ( waitDelayMs );
                                // The step is checked again after the sleep; if it changed
                                // meanwhile, no request is sent and ret stays null.
                                if (action.step.equals("4"))
                                {
                                    ret = ActivityService.getInstance().getUserState(actionId, action.link_id, "",
                                            "5");// 等待结果,发送5
                                }

                                if (ret != null)
                                {
                                    Console.e ( "InteractionManager",ret );
                                }
                                else
                                {
                                    Console.e ("InteractionManager", "ret is null!!!");
                                }

                                if (!paused && active)
                                {
                                    parseResponse(ret);
                                }
                            }
                            // 步骤5时等待后继续轮询
                            else if (action.step != null
                                    && action.step.equals("5"))
                            {
                                Thread.sleep ( resultDelayMs );
                                setResultPending(false);
                            }
                            else
                            {
                                setResultPending(false);
                            }
                        }
                    }
                    else
                    {
                        // Paused: a short sleep, so that resume and stop are still seen within a moment.
                        Thread.sleep ( 200 );
                    }
                }
                catch (InterruptedException ex)
                {
                    // An interrupt ends the loop; any other exception is logged and the loop
                    // starts its next pass at once, without the usual sleep.
                    Console.e ( "InteractionManager","InterruptedException" );
                    Console.printStackTrace ( ex );
                    stopRequested=true;
                }
                catch (Exception ex)
                {
                    Console.e ( "InteractionManager","Exception" );
                    Console.printStackTrace ( ex );
                }
            }
        }

        /**
         * 描述：设置terminating状态
         */
        private void setResultPending(boolean result)
        {
            resultPending = result;
        }

        /**
         * 描述：设置sleep状态
         */
        private void setSleepEnabled(boolean sleep)
        {
            sleepEnabled = sleep;
        }

        public void setPaused(boolean paused)
        {
            // Pausing also marks the current pass inactive; resuming leaves active alone, because
            // the next pass sets it again.
            if (paused){
                this.paused = true;
                // 暂停的话直接设置为无效
                active = false;
            }else{
                this.paused = false;
            }
        }

        /**
         * Clearing active as well makes a request already in flight skip parseResponse.
         */
        public void stopThread()
        {
            this.stopRequested = true;
            this.active = false;
        }
    }

    /**
     * log server domain address
     */
    private void logHostUrl(String hostUrl)
    {
        Console.d ( "InteractionManager", "mActionHostUrl="+hostUrl );
        // hostUrl becomes the base URL of both services.
        ActivityService.setBaseUrl(hostUrl);
        ActivityPreloadService.setBaseUrl(hostUrl);
    }

    /**
     * Only replies whose Response object has result-code "0" are used, and a JSON error is printed
     * and ignored. Popup messages go to MessageDownloadCache before the step is dispatched, and
     * the interval is updated from the reply's notice_time, judged by the cached action's
     * activity_status.
     */
    private void parseResponse(String jsonStr)
    {
        try
        {
            if (jsonStr != null)
            {
                JSONObject responseObj = new JSONObject(jsonStr);
                JSONObject bodyObj = responseObj.getJSONObject("Response");
                if (bodyObj != null)
                {
                    String code = bodyObj.getString("result-code");
                    if (code != null && "0".equals(code))
                    {
                        Action newAction = Action.json2Action(bodyObj);
                        if (newAction != null)
                        {
                            if (newAction.messageList.size() > 0)
                            {
                                // 弹框动作触发
                                MessageDownloadCache.getInstance().handleMessages(newAction.messageList);
                            }

                            updateDelayTime(newAction.notice_time);

                            dispatchStep(newAction);
                        }
                    }
                }
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Activity status 0, 1 or 3 polls every 15 s whatever noticeTime says. Otherwise noticeTime is
     * read as seconds, and a value that fails to parse stays 2; "8" gives 8 while "20" or "1" fall
     * back to 2.
     */
    private void updateDelayTime(String noticeTime)
    {
        // 单位为秒
        int timeDelay = 2;
        if (action.activity_status.equals(String.valueOf(0))
                || action.activity_status.equals(String.valueOf(1))
                || action.activity_status.equals(String.valueOf(3)))
        {
            timeDelay = 15;
        }
        else
        {
            // 更新轮询时间 做异常容错处理
            try
            {
                timeDelay = Integer.parseInt(noticeTime);
            }
            catch (Exception e)
            {
            }
            // 间隔只能在2~15秒之间
            if (timeDelay > 15 || timeDelay < 2)
            {
                timeDelay = 2;
            }
        }

        delayTime = timeDelay;
        Console.d("InteractionManager", "mDelayTime=" + delayTime);
    }

    /**
     * 缓存活动对象
     */
    private void saveAction(Action actionNew)
    {
        // 同步：更新缓存的活动数据
        action.setData(actionNew);
        // 同步：更新后端反馈的实时字段
        if (null != actionNew)
        {
            action.user_option_url = actionNew.user_option_url;
        }
    }

    /**
     * Wraps a new Action, filled by setData from the cached one, together with the step number,
     * and hands it to ResourceManager with no error text.
     */
    public void sendActionMessage(int step)
    {
        Console.d("dev sendActionMessage ", "" + step);
        Action action1 = new Action();
        action1.setData(action);

        InterActionMsg msg = new InterActionMsg();
        msg.setAction(action1);
        msg.setStep(step);

        ResourceManager.getInstance().dispatchInterAction(msg, null);
    }

    /**
     * 分发活动的各个步骤
     */
    private synchronized void dispatchStep(Action newAction)
    {
        // newAction为空时按当前缓存的步骤分发
        if (newAction == null)
        {
            // Used by startPolling: a step that does not parse as an integer dispatches nothing,
            // the four active steps set stepStarted, and any parsed step is posted to the handler.
            Action actionCache = action;

            int step = 0;
            try
            {
                step = Integer.parseInt(actionCache.step);
            }
            catch (Exception ee)
            {
                return;
            }
            Console.d ( "InteractionManager", "step=" + step );
            switch (step)
            {
                case Constants.ACTION_STATE_SELECT:
                    stepStarted = true;
                    break;
                case Constants.ACTION_STATE_WAIT_RESULT:
                    stepStarted = true;
                    break;
                case Constants.ACTION_STATE_RESULT:
                    stepStarted = true;
                    break;
                case Constants.ACTION_STATE_STATISTICS:
                    stepStarted = true;
                    break;
                default:
                    break;
            }

            Message stepMsg = handler.obtainMessage(step);
            handler.sendMessage(stepMsg);
        }
        else
        {
            // Compares the cached step with the reply's. For status 0, 1 or 3 only a step change
            // counts, and the new status is copied in; otherwise the same step with the same
            // link_id, or the same step while it is ACTION_STATE_INITAIL, is ignored so the screen
            // is not redrawn.
            Action actionCache = action;
            int step = 0;
            int stepNew = 0;
            try
            {
                step = Integer.parseInt(actionCache.step);
                stepNew = Integer.parseInt(newAction.step);
            }
            catch (Exception ee)
            {
                Console.e ( "InteractionManager","Step value is invalid!!!" );
                return;
            }
            Console.w ( "InteractionManager","stepNew=" + stepNew );
            // 未审核、未开始、已结束
            if (actionCache.activity_status.equals("0")
                    || actionCache.activity_status.equals("1")
                    || actionCache.activity_status.equals("3"))
            {
                if (step == stepNew)
                {
                    Console.w ( "InteractionManager","未审核、未开始、已结束 return" );
                    return;
                }
                else
                {
                    actionCache.activity_status = newAction.activity_status;
                }

                switch (step)
                {
                    default:
                        break;
                }
            }
            else
            {
                if (step == stepNew && (actionCache.link_id.equals(newAction.link_id)||step==Constants.ACTION_STATE_INITAIL))
                {
                    Console.w ( "InteractionManager","当前互动内容与上一次相同则不刷新界面 return" );
                    return;
                }
                switch (step)
                {
                    default:
                        break;
                }
            }
            // Any reply that gets this far is saved first, so the handler reads the new data when
            // it sends the new step on.
            saveAction(newAction);
            // 开始下一个步骤的逻辑，本地进行状态分发
            Message stepMsg = handler.obtainMessage(stepNew);

            handler.sendMessage(stepMsg);
        }
    }

    // 互动消息处理
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);

            // The handler uses the no-argument constructor, so it runs on the looper of the thread
            // that first built the instance; step messages and the countdown all run there.
            switch (msg.what)
            {
                case Constants.ACTION_STATE_RULE:
                    sendActionMessage(msg.what);
                    break;
                case Constants.ACTION_STATE_INITAIL:
                    sendActionMessage(msg.what);
                    break;
                case Constants.ACTION_STATE_SELECT:
                    sendActionMessage(msg.what);
                    break;
                case Constants.ACTION_STATE_WAIT_RESULT:
                    sendActionMessage(msg.what);

                    // For type "1", WAIT_RESULT starts a countdown from duration, falling back to
                    // 30 when it does not parse or is negative; MSG_UPDATE_TIME then ticks once
                    // per second.
                    if (action.type.equals("1"))
                    {
                        countdown = -1;
                        try
                        {
                            countdown = Integer.parseInt(action.duration);
                        }
                        catch (Exception ee)
                        {
                        }
                        if (countdown < 0)
                        {
                            countdown = 30;
                        }

                        Message mmsg = obtainMessage();
                        mmsg.what = Constants.MSG_UPDATE_TIME;
                        this.sendMessage(mmsg);
                    }
                    break;
                case Constants.ACTION_STATE_RESULT:
                {
                    // Type "0" puts the poll thread into result-pending mode (the step 4 and 5
                    // path); type "1" stops the countdown and makes the next poll wait waitDelayMs
                    // first.
                    if (action.type.equals("0"))
                    {
                        if (pollThread != null)
                        {
                            pollThread.setResultPending(true);
                        }
                    }
                    else if (action.type.equals("1"))
                    {
                        countdown = -1;
                        if (pollThread != null)
                        {
                            pollThread.setSleepEnabled(true);
                        }
                    }
                    sendActionMessage(msg.what);
                }
                break;
                case Constants.ACTION_STATE_STATISTICS:
                    sendActionMessage(msg.what);
                    break;
                case Constants.ACTION_STATE_RANK:
                    sendActionMessage(msg.what);
                    break;

                case Constants.MSG_UPDATE_TIME:// 倒计时,每秒一次
                    // Reports the remaining seconds and reschedules itself; starting from 30 it
                    // ticks 31 times, from 30 down to 0, then sits at -1 and stops.
                    if (countdown >= 0)
                    {
                        ResourceManager.getInstance().ignoreInt(countdown);
                        --countdown;
                        Message nextMsg = obtainMessage(Constants.MSG_UPDATE_TIME);
                        handler.sendMessageDelayed(nextMsg, 1000);
                    }
                    break;

                case Constants.MSG_SET_AD_BACKGROUND: // 预加载模板目录
                    String dir = baseFilePath + "/" +preloadData.templet_id + "/" + preloadData.file_name + "/";
                    ResourceManager.getInstance().ignoreString(dir);
                    break;

                case Constants.MSG_HANDLER_SUCCESS_GET_ACTION:
                    // Replaces the cached action with the fetched one; if stopPolling ran
                    // meanwhile, running is false and polling does not start.
                    action = (Action) msg.obj;

                    if (running)
                    {
                        startPolling();
                    }
                    break;

                case Constants.MSG_HANDLER_FAILED_GET_ACTION:
                    ResourceManager.getInstance().dispatchInterAction(null, "获取活动信息失败");
                    break;
                case Constants.MSG_HANDLER_FAILED_ACTION_SUBMIT_ANSWER:
                    ResourceManager.getInstance().dispatchInterAction(null, "提交活动答案失败");
                    break;

                // 事件暂停轮询
                case Constants.MSG_HANDLER_PAUSE_THREAD:
                    // Pause and resume arrive through sendHandlerMessage and are ignored when no
                    // poll thread exists.
                    if (pollThread != null)
                    {
                        pollThread.setPaused(true);
                    }
                    break;
                // 事件恢复轮询
                case Constants.MSG_HANDLER_RESUME_THREAD:
                    if (pollThread != null)
                    {
                        pollThread.setPaused(false);
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
