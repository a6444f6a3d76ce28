/*
 * Drives an interactive session shown on screen. While started, the singleton is registered on the
 * MessageBus and subscribed to type 101, and each interaction or submit event is moved onto a
 * private HandlerThread. There, handleAction keeps one merged Action in the action field, copies
 * each step's sub-objects into flat fields, and queues Messages that InteractionHandler turns into
 * InterActionMsg dispatches. Runnables that sleep on the same looper hold later messages back,
 * pacing the screens. The first action also starts a template download reported with message 20,
 * and handleOptionClick sends the viewer's choice while step 2 is showing.
 */
package com.ralrebex.smarttv.sdk.resource.ws.manager;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.ralrebex.remote.bus.MessageBus;
import com.ralrebex.remote.manager.MessageManager;
import com.ralrebex.remote.message.KyMessage;
import com.ralrebex.smarttv.sdk.resource.api.data.Action;
import com.ralrebex.smarttv.sdk.resource.api.data.ActionPreloadData;
import com.ralrebex.smarttv.sdk.resource.api.data.PreloadData;
import com.ralrebex.smarttv.sdk.resource.api.data.SysMessage;
import com.ralrebex.smarttv.sdk.resource.api.debug.Console;
import com.ralrebex.smarttv.sdk.resource.api.event.InteractionEvent;
import com.ralrebex.smarttv.sdk.resource.api.event.InteractionSubmitEvent;
import com.ralrebex.smarttv.sdk.resource.api.msg.InterActionMsg;
import com.ralrebex.smarttv.sdk.resource.api.msg.ReqInteractionSubmitOption;
import com.ralrebex.smarttv.sdk.resource.api.msg.ResInteraction;
import com.ralrebex.smarttv.sdk.resource.api.msg.ResInteractionSubmit;
import com.ralrebex.smarttv.sdk.resource.core.ResourceManager;
import com.ralrebex.smarttv.sdk.resource.net.URLHelper;
import com.ralrebex.smarttv.sdk.resource.service.ActivityPreloadService;
import com.ralrebex.smarttv.sdk.resource.service.MessageDownloadCache;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class WSInteractionManager extends AbsWSManager
{
    private static WSInteractionManager instance;

    public static synchronized WSInteractionManager getInstance(
            Context context) throws NullPointerException
    {
        if (instance == null)
        {
            instance = new WSInteractionManager(context);
        }

        return instance;
    }

    /**
     * Merged state of the running session. The first Action handled is adopted as it is, and later
     * ones are merged into it; stop resets it to null.
     */
    private Action action;
    /**
     * Install root for template archives: the app's files directory followed by "/AD".
     */
    private String adDirectory;
    /**
     * Sent unchanged with every option submission; nothing in this class assigns it.
     */
    public String risk;

    private WSInteractionManager(Context context) throws NullPointerException
    {
        super(context);
        this.adDirectory = this.context.getFilesDir().getAbsolutePath() + "/AD";
    }

    public void start(String tvId, String columnId)
    {
        Console.d("WSInteractionManager", "start");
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

        Console.d("WSInteractionManager", "mTvId = " + this.tvId + " mColumnId = "
                + this.columnId);

        // Quits any looper left over from an earlier run, so that only one handler thread serves
        // this manager.
        if (null != thread)
        {
            thread.getLooper().quit();
            thread = null;
            handler = null;
        }

        // The handler exists before the bus registration below, so an event delivered right after
        // registering always finds a handler to post to.
        thread = new HandlerThread("mHandlerThread");
        thread.start();
        handler = new InteractionHandler(thread.getLooper(), this);

        MessageBus.getInstance().register(this);
        subscribe((short)101);
    }

    public void stop()
    {
        Console.d("WSInteractionManager", "stop");
        if (!running)
        {
            return;
        }
        // Event delivery stops before the looper is quit. Quitting drops every message and
        // runnable still queued, so the session's pending screens, pauses and scheduled next steps
        // are discarded.
        unsubscribe((short)101);
        MessageBus.getInstance().unregister(this);

        clearState();
        running = false;
        action = null;

        tvId = null;
        columnId = null;
        if (null != thread)
        {
            thread.getLooper().quit();
            thread = null;
            handler = null;
        }
    }

    public void clearState()
    {

    }

    /**
     * 监听到消息，开始下载资源
     */
    public void onEvent(InteractionEvent event)
    {
        if (event == null)
        {
            return;
        }

        Console.d("WSInteractionManager",
                "InteractionEvent Thread is "
                        + Thread.currentThread().getName());

        KyMessage msg = event.getMessage();
        if (msg == null || !(msg instanceof ResInteraction))
        {
            Console.w(
                    "WSInteractionManager",
                    "msg is null?" + (msg == null) + " or msg instanceof ResInteraction is "
                            + (msg instanceof ResInteraction));
            return;
        }

        final ResInteraction resInteraction = (ResInteraction)msg;

        // Step handling runs on the handler thread. Events are therefore processed one at a time
        // in arrival order, behind any pauses already queued.
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                handleAction(resInteraction.getData());
            }
        });
    }

    /**
     * A submit reply is shown as the screen of its own step and then merged, without the per-step
     * field copying that handleAction does.
     */
    public void onEvent(InteractionSubmitEvent event)
    {
        if (event == null)
        {
            return;
        }
        Console.d("WSInteractionManager",
                "InteractionSubmitEvent Thread is "
                        + Thread.currentThread().getName());

        KyMessage msg = event.getMessage();
        if (msg == null || !(msg instanceof ResInteractionSubmit))
        {
            Console.w(
                    "WSInteractionManager",
                    "msg is null?" + (msg == null) + " or msg instanceof ResInteraction is "
                            + (msg instanceof ResInteraction));
            return;
        }

        final ResInteractionSubmit resInteractionSubmit = (ResInteractionSubmit)msg;

        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    Action action = resInteractionSubmit.getData();
                    Message message = new Message();
                    // Steps outside 0 to 6 are still queued, but InteractionHandler only logs
                    // them.
                    message.what = Integer.parseInt(action.step);
                    message.obj = snapshot(action);
                    // The message is queued before mergeAction runs; its snapshot already holds the
                    // merged state.
                    handler.sendMessageDelayed(message, 0);

                    mergeAction(action);

                }
                catch (Exception e)
                {
                    // Reached when the data is null or its step is not an integer. In either case
                    // no screen is queued and nothing is merged.
                    return;
                }

            }
        });
    }

    /**
     * Works only while the merged action is at step "2". index must be a valid position in
     * option_list, or get throws IndexOutOfBoundsException; for example, index 1 sends the
     * option_id of the second option.
     */
    public void handleOptionClick(int index)
    {
        if (null == action)
        {
            Console.e("WSInteractionManager", "mAction is null");
            return;
        }
        if (!"2".equals(action.step))
        {
            Console.d("WSInteractionManager", "handleOptionClick mAction.step = "
                    + action.step);
            return;
        }
        Console.d("WSInteractionManager", "handleOptionClick index = " + index);
        // 发送消息到服务器
        ReqInteractionSubmitOption option = new ReqInteractionSubmitOption();
        option.setActivityId(action.activity_id);
        option.setLinkId(action.link_id);
        option.setOptionId(action.option_list.get(index).option_id);
        option.setType(action.type);
        option.setUserId(URLHelper.USER_ID);
        option.setRisk(risk);
        option.setDuration(action.duration);
        Console.d("WSInteractionManager", option.toString());
        MessageManager.getInstance().send(option);

    }

    /**
     * Runs on the handler thread, both for incoming events and for the next-step runnables it
     * posts itself. Every path that returns early skips the final mergeAction, and so does a
     * Throwable caught below.
     */
    private void handleAction(Action action)
    {
        if (null == action)
        {
            return;
        }

        try
        {
            Console.d("WSInteractionManager",
                    "handleAction Thread is "
                            + Thread.currentThread().getName());

            // The first action of a session becomes the merged state itself, not a merge, and its
            // activity_id starts the template preload. Later actions find this.action set and skip
            // both.
            if (this.action == null)
            {
                this.action = action;
                preloadTemplate(this.action.activity_id);
            }
            int step = 0;
            // A missing or non-numeric step ends the call, so the action is neither shown nor
            // merged, even though a first action has already been adopted above.
            try
            {
                step = Integer.parseInt(action.step);
            }
            catch (Exception e)
            {
                return;
            }

            Console.d("WSInteractionManager", "step = " + action.step);

            // Each message's what is its step and its obj a snapshot of the merged action as it
            // stands when queued. handleMessage forwards steps 0–6 to sendActionMessage.
            switch (step)
            {
            // Steps 0 and 1 need no field copying and are queued as they arrive.
            case 0:
            case 1:
            {
                Message message = new Message();
                message.what = step;
                message.obj = snapshot(action);
                handler.sendMessageDelayed(message, 0);
            }
                break;
            case 2:// 互动环节
            {
                // Step 2 takes every field of the interaction link from nextLink, so without it
                // nothing is shown or merged.
                if (null == action.nextLink)
                {
                    Console.e("WSInteractionManager", "server\u6570\u636e\u9519\u8bef\uff01\uff01\uff01");
                    return;
                }

                action.option_list = action.nextLink.optionList;
                action.link_id = action.nextLink.link_id;
                action.type = action.nextLink.type;
                action.duration = action.nextLink.duration;
                action.messageList = action.nextLink.messageList;
                action.title = action.nextLink.title;

                // Only a non-empty messageList is matched against the download cache. A null match
                // leaves the action's ad fields unchanged in this call.
                if (null != action.messageList
                        && action.messageList.size() > 0)
                {
                    // 如果广告配置存在，拿配置到缓存匹配
                    SysMessage sysMessage = MessageDownloadCache.getInstance().handleMessages(
                            action.messageList);
                    Console.d("dbg ", "action.message = "
                            + (null != sysMessage ? sysMessage.name : null)
                            + "-->" + (null != sysMessage ? sysMessage.ad_bg_path : null));

                    if (null != sysMessage)
                    {
                        action.isUseAd = sysMessage.isUseAd;
                        action.im_back = sysMessage.im_back;
                        action.im_back_content = sysMessage.im_back_content;
                        action.ad_monitor_urls = sysMessage.ad_monitor_urls;

                        // 让zipUiItem 中图片为以 ad_bg_path 开头的全路径
                        if (null != sysMessage.zipUiItem)
                        {
                            // The item is assigned, not copied, so the path edits below also
                            // change sysMessage.zipUiItem. Each of the four backgrounds becomes
                            // ad_bg_path + '/' + name; for example, ad_bg_path "ad/x" and
                            // interact_top_bg "top.png" give "ad/x/top.png".
                            action.zipUiItem = sysMessage.zipUiItem;
                            action.zipUiItem.interact_top_bg = sysMessage.ad_bg_path
                                        + '/'
                                        + action.zipUiItem.interact_top_bg;

                            action.zipUiItem.interact_center_bg = sysMessage.ad_bg_path
                                        + '/'
                                        + action.zipUiItem.interact_center_bg;
                            action.zipUiItem.interact_bottom_bg = sysMessage.ad_bg_path
                                        + '/'
                                        + action.zipUiItem.interact_bottom_bg;
                            action.zipUiItem.interact_option_selected_bg = sysMessage.ad_bg_path
                                        + '/'
                                        + action.zipUiItem.interact_option_selected_bg;
                        }
                    }
                }

                Message message = new Message();
                message.what = 2;
                message.obj = snapshot(action);
                handler.sendMessageDelayed(message, 0);

            }
                break;
            case 3:// 环节等待页
            {
                Console.e("WSInteractionManager", "\u73af\u8282\u7b49\u5f85\u9875");
                // Case 3 can queue up to three screens, in order: 3 from lastLink, 4 from
                // linkResult and 5 from linkStat. Each part that is present adds its screen,
                // followed by a 6 s pause.
                if (null != action.lastLink)
                {
                    action.type = action.lastLink.type;
                    action.option_num = action.lastLink.optionNum;
                    action.user_option_id = action.lastLink.userOptionId;
                    action.user_option_content = action.lastLink.userOptionContent;
                    action.user_option_score = action.lastLink.userOptionScore;
                    action.user_option_url = action.lastLink.userOptionUrl;
                    action.link_id = action.lastLink.linkId;
                    action.title = action.lastLink.title;


                    // Steps 3, 4 and 5 all modify the same action object, and this.action is
                    // merged before they are handled. Each snapshot is therefore taken when its
                    // message is queued, so a screen shows only the fields set by then.
                    Message message = new Message();
                    message.what = 3;
                    message.obj = snapshot(action);
                    handler.sendMessageDelayed(message, 0);

                    // 需要设置一下等待时间
                    handler.post(new Runnable()
                    {

                        @Override
                        public void run()
                        {
                            try
                            {
                                // The sleep blocks the handler thread itself, so everything queued
                                // after it waits. With all three parts present, the next link
                                // starts about 18 s after step 3 is shown.
                                Thread.sleep(6 * 1000);
                            } catch (InterruptedException e)
                            {
                            }
                        }
                    });

                }
                // Runs whether or not lastLink was present. Its fields are written over those set
                // above, so link_id, title and option_num now come from linkResult.
                if (null != action.linkResult)
                {
                    action.answerOptionId = action.linkResult.answer;
                    action.isAnswer = action.linkResult.isAnswer;
                    action.total_score = action.linkResult.totalScore;
                    action.score = action.linkResult.score;
                    action.option_num = action.linkResult.optionNum;
                    action.link_id = action.linkResult.linkId;
                    action.title = action.linkResult.title;

                    Message message = new Message();
                    message.what = 4;
                    message.obj = snapshot(action);
                    handler.sendMessage(message);

                    handler.post(new Runnable()
                    {

                        @Override
                        public void run()
                        {
                            try
                            {
                                Thread.sleep(6 * 1000);
                            } catch (InterruptedException e)
                            {
                            }
                        }
                    });
                }

                // title is replaced again, so the step-5 screen shows the stat title while the
                // earlier snapshots keep their own.
                if (null != action.linkStat)
                {
                    action.display = action.linkStat.display;
                    action.stat_list = action.linkStat.statList;
                    action.title = action.linkStat.title;

                    Message message = new Message();
                    message.what = 5;
                    message.obj = snapshot(action);
                    handler.sendMessage(message);

                    handler.post(new Runnable()
                    {

                        @Override
                        public void run()
                        {
                            try
                            {
                                // 需要设置一下等待时间
                                Thread.sleep(6 * 1000);
                            } catch (InterruptedException e)
                            {
                            }
                        }
                    });

                }
                

                // This runnable is queued behind the pauses, so it re-enters handleAction with
                // step "2" only after the queued screens have had their time. With no nextLink the
                // session moves to initPage's step, and with neither the session stays on the last
                // screen queued.
                if (null != action.nextLink)
                {
                    handler.postDelayed(new Runnable()
                    {

                        @Override
                        public void run()
                        {
                            // The mergeAction of the current call has already run by then, so the
                            // re-entry merges once more with the new step.
                            action.step = "2";
                            handleAction(action);
                        }
                    }, 0);
                }
                else
                {
                    if (null != action.initPage)
                    {
                        handler.postDelayed(new Runnable()
                        {

                            @Override
                            public void run()
                            {
                                action.step = action.initPage.step;
                                handleAction(action);
                            }
                        }, 0);

                    }
                }

            }
                break;
            case 4:// 环节结果集合
            {
                // Step 4 shows both the result screen and the statistics screen, so it needs both
                // parts.
                if (null == action.linkResult || null == action.linkStat)
                {
                    Console.e("WSInteractionManager", "server\u6570\u636e\u9519\u8bef\uff01\uff01\uff01");
                    return;
                }

                action.answerOptionId = action.linkResult.answer;
                action.isAnswer = action.linkResult.isAnswer;
                action.total_score = action.linkResult.totalScore;
                action.score = action.linkResult.score;
                // Counts the stat entries; three entries give "3". A null statList throws here,
                // and the outer catch ends the step before anything is queued or merged.
                action.option_num = Integer.toString(action.linkStat.statList.size());
                action.link_id = action.linkResult.linkId;
                action.title = action.linkResult.title;

                Message message = new Message();
                message.what = 4;
                message.obj = snapshot(action);
                handler.sendMessageDelayed(message, 0);

                handler.post(new Runnable()
                {

                    @Override
                    public void run()
                    {
                        int stayTime;
                        try
                        {
                            // stayTime is given in seconds, so "8" pauses for 8000 ms. A missing
                            // or non-numeric value falls back to 6000 ms, and the value is read
                            // when the runnable runs.
                            stayTime = Integer.parseInt(action.linkResult.stayTime) * 1000;
                        }
                        catch (Exception e)
                        {
                            stayTime = 6 * 1000;
                        }
                        try
                        {
                            Thread.sleep(stayTime);
                        } catch (InterruptedException e)
                        {
                        }
                    }
                });

                // These edits happen at once, not after the pause. Only the step-5 snapshot below
                // sees them, because the step-4 snapshot was already taken.
                action.display = action.linkStat.display;
                action.stat_list = action.linkStat.statList;
                action.title = action.linkStat.title;

                Message statMessage = new Message();
                statMessage.what = 5;
                statMessage.obj = snapshot(action);
                handler.sendMessageDelayed(statMessage, 0);

                handler.post(new Runnable()
                {

                    @Override
                    public void run()
                    {
                        int stayTime = 6 * 1000;
                        try
                        {
                            stayTime = Integer.parseInt(action.linkStat.stayTime) * 1000;
                        }
                        catch (Exception e)
                        {
                            stayTime = 6 * 1000;
                        }

                        try
                        {
                            Thread.sleep(stayTime);
                        } catch (InterruptedException e)
                        {
                        }
                    }
                });

                // Queued behind both pauses, as in step 3, so the next link or the initPage step
                // follows the stat screen.
                if (null != action.nextLink)
                {
                    handler.post(new Runnable()
                    {

                        @Override
                        public void run()
                        {
                            action.step = "2";
                            handleAction(action);
                        }
                    });
                }
                else
                {
                    if (null != action.initPage)
                    {
                        handler.post(new Runnable()
                        {

                            @Override
                            public void run()
                            {
                                action.step = action.initPage.step;
                                handleAction(action);
                            }
                        });

                    }
                }

            }
                break;
            // Step 5 queues nothing here; the action is only merged.
            case 5:
                break;
            case 6:// 排行榜第一名
            {
                // Step 6 needs actionRank and carries only its top value into the action.
                if (null == action.actionRank)
                {
                    Console.e("WSInteractionManager", "server\u6570\u636e\u9519\u8bef\uff01\uff01\uff01");
                    return;
                }

                action.top = action.actionRank.top;
                Message message = new Message();
                message.what = 6;
                message.obj = snapshot(action);
                handler.sendMessageDelayed(message, 0);
            }
                break;
            }

            // Merging after the switch keeps this.action current for the next event. The queued
            // snapshots are separate objects, so they are not affected.
            mergeAction(action);
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing until the first action of a session has been adopted, for example when a submit
     * reply arrives first.
     */
    private void mergeAction(Action action)
    {
        if (null == this.action)
        {
            Console.e("WSInteractionManager", "mAction is null");
            return;
        }
        this.action.setData(action);
        
        //keep last user_option_url
        if(null != action) {
            // Assigned outright after setData, so the incoming value, null included, replaces the
            // stored one.
            this.action.user_option_url = action.user_option_url;
        }

    }

    /**
     * The merged action that mergeAction would leave, copied as it stands now.
     */
    private Action snapshot(Action action)
    {
        // Built on a new Action, so this.action is left untouched. Each queued screen keeps its
        // own object while later steps go on editing the merged state.
        Action tempAction = new Action();
        tempAction.setData(this.action);
        tempAction.setData(action);
        tempAction.user_option_url = action.user_option_url;
        return tempAction;
    }

    /**
     * Expects an object with a "Response" member whose "result-code" is "0". Any other code, such
     * as "1", gives null. So does a missing key or malformed JSON, which throws JSONException and
     * is logged.
     */
    private PreloadData parsePreloadData(String response)
    {
        if (null == response)
        {
            return null;
        }

        JSONObject jsonObject;
        try
        {
            jsonObject = new JSONObject(response);

            jsonObject = jsonObject.getJSONObject("Response");
            if (null == jsonObject)
            {
                return null;
            }

            String resultCode = jsonObject.getString("result-code");
            if (null == resultCode || !"0".equals(resultCode))
            {
                return null;
            }
            else
            {
                return PreloadData.json2PreloadData(jsonObject);
            }
        }
        catch (JSONException e)
        {
            Console.printStackTrace(e);
        }

        return null;
    }

    /**
     * A cached entry for the activity is announced at once with message 20 on the current handler.
     * Otherwise a new thread downloads, parses and installs the template, and sends 20 only when
     * all of that succeeds. The lock covers only the cache check and the thread start, not the
     * download.
     */
    private synchronized void preloadTemplate(final String activityId)
    {
        if (null == activityId)
        {
            return;
        }
        PreloadData preloadData = ActionPreloadData.getInstance().getData(
                activityId);
        if (null == preloadData)
        {
            // The run that asked is told: after a stop its handler's looper is gone and 20 is dropped.
            final Handler runHandler = handler;
            new Thread()
            {
                @Override
                public void run()
                {
                    String response = ActivityPreloadService.getInstance().getActivityZip(activityId);

                    PreloadData preloadData = parsePreloadData(response);
                    // templet_id, file_name and zip_url must all be non-empty. They are passed to
                    // installResource, and templet_id and file_name also make up the folder path
                    // built for message 20.
                    if (null == preloadData
                            || preloadData.templet_id.length() <= 0
                            || preloadData.file_name.length() <= 0
                            || preloadData.zip_url.length() <= 0)
                    {
                        return;
                    }
                    if (ActivityPreloadService.getInstance().installResource(adDirectory,
                            preloadData.templet_id, preloadData.file_name,
                            preloadData.zip_url))
                    {
                        // The data is cached only once installed, so a failed install is tried
                        // again by a later call; message 20 reads it back.
                        ActionPreloadData.getInstance().setData(activityId,
                                preloadData);
                        Message message = new Message();
                        message.what = 20;
                        runHandler.sendMessage(message);
                    }
                }
            }.start();
        }
        else
        {
            Message message = new Message();
            message.what = 20;
            handler.sendMessage(message);
        }
    }

    /**
     * Runs on the session's HandlerThread. The weak reference lets it stop handling messages once
     * the manager has been collected.
     */
    private class InteractionHandler extends Handler
    {
        private WeakReference<WSInteractionManager> managerRef;

        InteractionHandler(Looper looper, WSInteractionManager manager)
        {
            super(looper);
            managerRef = new WeakReference<WSInteractionManager>(manager);
        }

        @Override
        public void handleMessage(Message msg)
        {
            WSInteractionManager manager = managerRef.get();
            if (null == manager)
            {
                return;
            }

            // Looks the template up under the current merged action's activity_id and builds its
            // folder as adDirectory/templet_id/file_name/. For example, root R, template "t1" and
            // file "f" give "R/t1/f/"; the path is only logged.
            if (20 == msg.what)// 下载模板成功
            {
                PreloadData preloadData = ActionPreloadData.getInstance().getData(
                        manager.action.activity_id);
                String path = manager.adDirectory + '/' + preloadData.templet_id + '/'
                        + preloadData.file_name + '/';

                Console.d("WSInteractionManager", "dispatchEvent4InterAction = "
                        + path);

            }
            else if (msg.what >= 0 && msg.what <= 6)
            {
                // Steps 0 to 6 carry in obj the snapshot that was queued with them.
                Console.d("WSInteractionManager", "dispatchEvent4InterAction = "
                        + msg.what);

                sendActionMessage(msg.what, (Action)msg.obj);
            }

            else
            {
                Console.d("WSInteractionManager", "message.what = " + msg.what);
            }
        }
    }

    /**
     * Wraps a further copy of the given action, together with its step, in an InterActionMsg and
     * hands it to ResourceManager. The receiver gets this new Action object, not the snapshot the
     * handler queued.
     */
    public void sendActionMessage(int what, Action action)
    {
        Action tempAction = new Action();
        tempAction.setData(action);
        Console.d("dbg sendActionMessage ", what + "-->" + tempAction.link_id);
        InterActionMsg interActionMsg = new InterActionMsg();
        interActionMsg.setAction(tempAction);
        interActionMsg.setStep(what);

        ResourceManager.getInstance().dispatchInterAction(interActionMsg, null);

    }
}
