/*
 * Provides one shared entry point for sending ad logs and ad monitor logs, for queuing collected
 * log data, and for a set of action and category codes. The sending methods wrap their arguments
 * in a runnable and pass it to the loader from ResourceManager, so they return without waiting for
 * the send. addLog and destroy both forward to the LogCollector singleton: addLog appends an entry
 * and destroy flushes what has been gathered. The ad monitor parameters are read from static
 * fields of URLHelper on each call, so they show whatever those fields hold at that moment. Many
 * members are deprecated and remain only as empty bodies or constant values.
 */
package com.ralrebex.smarttv.sdk.resource.api;

import android.content.Context;
import android.os.Bundle;

import com.ralrebex.smarttv.sdk.resource.core.LogCollector;
import com.ralrebex.smarttv.sdk.resource.core.ResourceManager;
import com.ralrebex.smarttv.sdk.resource.api.data.LogData;
import com.ralrebex.smarttv.sdk.resource.loader.SendAdLogRunnable;
import com.ralrebex.smarttv.sdk.resource.loader.SendAdMonitorLogRunnable;
import com.ralrebex.smarttv.sdk.resource.net.Parameter;
import com.ralrebex.smarttv.sdk.resource.net.URLHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 智能电视API的日志记录类
 * 记录发给服务器的日志的相关信息
 * 
 */
public class KyApiLogRecord {

    
    
    /**
     * Key used in the map that the long-showTime overload of sendAdMonitorLog builds; the value
     * stored under it is the show time as decimal text.
     */
    public final static String AD_MONITOR_REPLACE_PARAM_SHOWTIME = "{show_time}";
    /**
     * 单例变量
     */
    private static KyApiLogRecord record;
    
    
    
    /**
     * 获取单例变量
     * 
     * @return
     *       日志处理类
     */
    public synchronized static KyApiLogRecord getInstance() {
        // The instance is created only once; because the method is synchronized, two threads that
        // call it first at the same time still share one instance.
        if (null == record) {
            record = new KyApiLogRecord();
        }
        // This runs on every call, not only the first, and its body is empty.
        record.initLogRecord();
        return record;
    }
    
    
    /**
     * 构造函数
     */
    private KyApiLogRecord() {

    }
    
    /**
     * Ignores its argument and returns an empty string for any input, including null.
     */
    @Deprecated
    public String checkLog(String logStr) {
        return "";
    }
    
    /**
     * 通过加载器异步发送广告日志
     */
    public void sendAdLog (String url, IKyDefaultListener listener) {
        // The loader receives the task and this method returns at once. The URL and listener go to
        // the runnable unchanged, so the caller learns of any outcome only through what the
        // runnable does with the listener.
        SendAdLogRunnable task = new SendAdLogRunnable(url, listener);
        ResourceManager.getInstance().getLoader().load(task);
    }
    
    /**
     * Builds a query string from eight keys in a fixed order, agent first and address last, joined
     * by ampersands with none in front, as in agent=A&version=V&...&address=D. The values are
     * concatenated as they are and are not passed through URLHelper.parameters2String as in
     * getEncodedAdMonitorParams. A null field appears as the text null.
     */
    public String getAdMonitorParams () {
        StringBuffer paramBuffer = new StringBuffer();
        paramBuffer.append("agent=" + URLHelper.CLIENT_AGENT);
        paramBuffer.append("&version=" + URLHelper.CLIENT_VERSION_TYPE);
        paramBuffer.append("&imei=" + URLHelper.IMEI_MAC);
        paramBuffer.append("&longitude=" + URLHelper.LONGITUDE);
        paramBuffer.append("&latitude=" + URLHelper.LATITUDE);
        paramBuffer.append("&uid=" + URLHelper.USER_ID);
        paramBuffer.append("&rid=" + URLHelper.COPYRIGHT_ID);
        paramBuffer.append("&address=" + URLHelper.ADDRESS);
        return paramBuffer.toString();
    }
    
    /**
     * Returns a new list on each call, holding the same eight name-value pairs in the same order
     * as getAdMonitorParams, so a caller can change it without affecting later calls.
     */
    public List<Parameter> getAdMonitorParamsList() {
        List<Parameter> params = new ArrayList<Parameter>();
        params.add(new Parameter("agent", URLHelper.CLIENT_AGENT));
        params.add(new Parameter("version", URLHelper.CLIENT_VERSION_TYPE));
        params.add(new Parameter("imei", URLHelper.IMEI_MAC));
        params.add(new Parameter("longitude", URLHelper.LONGITUDE));
        params.add(new Parameter("latitude", URLHelper.LATITUDE));
        params.add(new Parameter("uid", URLHelper.USER_ID));
        params.add(new Parameter("rid", URLHelper.COPYRIGHT_ID));
        params.add(new Parameter("address", URLHelper.ADDRESS));
        return params;
    }
    
    /**
     * Reuses the list from getAdMonitorParamsList and lets URLHelper.parameters2String turn it
     * into one string, so the keys and their order match the other two parameter methods.
     */
    public String getEncodedAdMonitorParams() {
        List<Parameter> params = getAdMonitorParamsList();
        return URLHelper.parameters2String(params);
    }
    
    /**
     * Convenience form that sends the show time as the only extra value. It exits early on a null
     * or empty array, so it builds no map that would go unused.
     */
    public void sendAdMonitorLog (String [] urls, long showTime, IKyDefaultListener listener) {
        if (urls == null || urls.length == 0) {
            return ;
        }
        HashMap<String, String> map = new HashMap<String, String>();
        // String concatenation turns the long into decimal text, so a showTime of 1500 is stored
        // as "1500" under the {show_time} key.
        map.put(AD_MONITOR_REPLACE_PARAM_SHOWTIME, showTime + "");
        sendAdMonitorLog(urls, map, listener);
    }
    
    /**
     * This method does not copy the map and does not check it for null. It passes the map to the
     * runnable as given, so any later changes the caller makes to it may reach the task.
     */
    public void sendAdMonitorLog(String[] urls, HashMap<String, String> paramsMap, IKyDefaultListener listener) {
        // A null or empty array returns before a task is created, so nothing is queued and the
        // listener is not handed to any task.
        if (urls == null || urls.length == 0) {
            return ;
        }
        SendAdMonitorLogRunnable task = new SendAdMonitorLogRunnable(urls, paramsMap, listener);
        ResourceManager.getInstance().getLoader().load(task);
    }
    
    /**
     * Every entry added through this method passes false as the second argument. LogCollector
     * decides what that flag controls.
     */
    public void addLog(LogData logData) {
    	LogCollector.getInstance().append(logData, false);
    }
    
    /**
     * Asks the collector to flush what it has gathered. The singleton stays in place, so
     * getInstance still returns this same object afterwards.
     */
    public void destroy() {
    	LogCollector.getInstance().flush();
    }
    
    
    /**
     * Three-digit action codes numbered in one run from 001 to 022 across three groups: main menu
     * 001 to 012, favorite 013 to 018 and interaction 019 to 022.
     */
    public interface LOG_ACTION {
		// For Main Menu
		public final static String MAIN_OPEN = "001";
		public final static String MAIN_CLOSE = "002";
		public final static String MAIN_OPEN_COLOUMN = "003";
		public final static String MAIN_OPEN_INFO = "004";
		public final static String MAIN_OPEN_NEWS = "005";
		public final static String MAIN_OPEN_GOODS = "006";
		public final static String MAIN_OPEN_INTERACTION_PREVIEW = "007";
		public final static String MAIN_NEXT_INTERACTION_PREVIEW = "008";
		public final static String MAIN_OPEN_PERSONAL_SETTING = "009";
		public final static String MAIN_OPEN_POITS_MALL = "010";
		public final static String MAIN_OPEN_OPERATOR_HELP = "011";
		public final static String MAIN_OPEN_ABOUT = "012";
		// For Favorite
		public final static String FAVORITE_OPEN = "013";
		public final static String FAVORITE_OPEN_ITEM = "014";
		public final static String FAVORITE_ADD = "015";
		public final static String FAVORITE_CANCEL = "016";
		public final static String FAVORITE_SEND_PHONE = "017";
		public final static String FAVORITE_SENDED = "018";
		// For Interaction
		public final static String INTERACTION_REAL_TIME_OPEN = "019";
		public final static String INTERACTION_KNOWLEDGE_OPEN = "020";
		public final static String INTERACTION_MESSAGE_OPEN = "021";
		public final static String INTERACTION_CLOSE = "022";
	}
    
    /**
     * Two-digit category codes, one for each LOG_ACTION group in the same order: 01 main menu, 02
     * favorite, 03 interaction.
     */
    public interface LOG_CATEGORY {
		public final static String MAIN_MENU = "01";
		public final static String FAVORITE = "02";
		public final static String INTERACTION = "03";
    }
    
    /*
     * Deprecated
     */
    
    @Deprecated
    public void setLogData(Context context, String type, String programId ,String programType,String sessionId,
            String categoryId,String gameId,String sourceId,String eventId,String eventName){
    }
    
    /**
     * All three setLogData overloads have empty bodies, so their arguments are ignored.
     */
    @Deprecated
    public void setLogData(Context context, String type, HashMap<String, String> hashMap){
        
    }
    
    @Deprecated
    public void setLogData(Context context, String type, Bundle bundle){
        
    }
    
    /**
     * Returns an empty string on every call, because this class keeps no log text anywhere.
     */
    @Deprecated
    public String getLogString(){
        return "";
    }
    
    @Deprecated
    public void setLogContent(String logContent){
        
    }
    
    /**
     * Has an empty body, like setLogContent and onPauseState, so calling it clears nothing.
     */
    @Deprecated
    public void clearLog(){
        
    }
    
    @Deprecated
    public void onPauseState(Context context){
        
    }
    
    @Deprecated
    public void initLogRecord() {
        
    }
    
    /**
     * Deprecated event codes numbered 1 to 20 as decimal text without padding, unlike the
     * zero-padded LOG_ACTION codes.
     */
    @Deprecated
    public final static String KTV_appstart = "1";// 应用启动
    @Deprecated
    public final static String KTV_appclose = "2";// 应用退出

    @Deprecated
    public final static String KTV_opencommodityaction = "3";// 打开商品
    @Deprecated
    public final static String KTV_closecommodityaction = "4";// 关闭商品
    @Deprecated
    public final static String KTV_opengiftaction = "5";// 获取礼物
    @Deprecated
    public final static String KTV_timelinecaction1 = "6";// 参与竞猜/下载积分
    @Deprecated
    public final static String KTV_timelinecaction2 = "7";// 展示结果/点击查看详情
    @Deprecated
    public final static String KTV_opentagaction = "8";// 点击标签
    @Deprecated
    public final static String KTV_opennewsaction = "9";// 点击新闻
    @Deprecated
    public final static String KTV_opengameaction1 = "10";// 打开游戏
    @Deprecated
    public final static String KTV_opengameaction2 = "11";// 分享获取游戏权限
    @Deprecated
    public final static String KTV_opengameaction3 = "12";// 在线人数
    @Deprecated
    public final static String KTV_opengameaction4 = "13";// 排名/游戏积分
    @Deprecated
    public final static String KTV_quitgameaction = "14";// 退出游戏
    @Deprecated
    public final static String KTV_visitfavaction = "15";// 访问收藏功能
    @Deprecated
    public final static String KTV_registeraction1 = "16";// 获取注册码
    @Deprecated
    public final static String KTV_registeraction2 = "17";// 注册界面展示
    @Deprecated
    public final static String KTV_registeraction3 = "18";// 注册成功
    @Deprecated
    public final static String KTV_readepgaction = "19";// 读取电视参数
    @Deprecated
    public final static String KTV_visiturlaction = "20";// 访问地址

    
    // For multi-main activity applications
    @Deprecated
    public final static String SMARTTV_ACTION_SHOW_MAIN = "1001";// 打开主页
    /**
     * The deprecated SMARTTV action codes run from 1001 to 1032 in one sequence across both
     * groups, so they do not overlap the 1 to 20 range above.
     */
    @Deprecated
    public final static String SMARTTV_ACTION_CLICK_TAB_INTERACITON = "1002";// 点击"互动"标签页
    @Deprecated
    public final static String SMARTTV_ACTION_CLICK_TAB_INFORMATION = "1003";// 点击"资讯"标签页
    @Deprecated
    public final static String SMARTTV_ACTION_CLICK_TAB_PERSION = "1004";// 点击"个人设置"标签页
    @Deprecated
    public final static String SMARTTV_ACTION_CLICK_TAG = "1005";// 点击栏目和标签（主要用于统计标签点击率）
    @Deprecated
    public final static String SMARTTV_ACTION_CLICK_NEWS = "1006";// 点击资讯（主要用来统计具体单条资讯的点击率）
    @Deprecated
    public final static String SMARTTV_ACTION_CLICK_SETTINGS = "1007";// 点击个人设置
    @Deprecated
    public final static String SMARTTV_ACTION_CLICK_HELP = "1008";// 点击使用帮助
    @Deprecated
    public final static String SMARTTV_ACTION_CLICK_MESSAGE_OPEN = "1009";// 点击手机端推来的消息通知（系统通知的打开，滚动栏消息在关闭后会再次出现，因此不应该）
    @Deprecated
    public final static String SMARTTV_ACTION_CLICK_MESSAGE_CLOSE = "1010";// 点击关闭手机端推来的消息通知（为了区别系统消息的打开，因此多了一个记录）
    @Deprecated
    public final static String SMARTTV_ACTION_SHOW_MESSAGE_START = "1011";// 暂停播放视频，进入主界面
    @Deprecated
    public final static String SMARTTV_ACTION_CLICK_MESSAGE = "1012";// 点击撞文
    @Deprecated
    public final static String SMARTTV_ACTION_KEY_BACK = "1013";// 点击返回键，跳出主界面
    @Deprecated
    public final static String SMARTTV_ACTION_SHOW_MESSAGE_END = "1014";// 进入电视播放视频
    @Deprecated
    public final static String SMARTTV_ACTION_CLOSE_MAIN = "1015";// 退出应用

    // For main activity
    @Deprecated
    public final static String SMARTTV_ACTION_SHOW_COLUMN_DETAIL = "1016";// 打开栏目详情
    /**
     * Continues the 1001 series at 1016, where the multi-main group stopped at 1015.
     */
    @Deprecated
    public final static String SMARTTV_ACTION_OPEN_PLAYING_DATA = "1017";// 打开播放记录
    @Deprecated
    public final static String SMARTTV_ACTION_OPEN_GOODS = "1018";// 打开商品栏目
    @Deprecated
    public final static String SMARTTV_ACTION_OPEN_INTERACTION_PREVIEW = "1019";// 互动预览
    @Deprecated
    public final static String SMARTTV_ACTION_SCROLL_DOWN_INTERACTION_PREVIEW = "1020";// 互动预览导航到下一个入口
    @Deprecated
    public final static String SMARTTV_ACTION_OPEN_SCROE_STORE  = "1021";// 分分商城
    @Deprecated
    public final static String SMARTTV_ACTION_OPEN_ABOUT_US = "1022";// 关于我们
    @Deprecated
    public final static String SMARTTV_ACTION_OPEN_MY_FAVORITE = "1023";// 打开我的收藏
    @Deprecated
    public final static String SMARTTV_ACTION_OPEN_FAVORITE_ITEM = "1024";// 打开收藏项
    @Deprecated
    public final static String SMARTTV_ACTION_FAVORITE = "1025";// 点赞
    @Deprecated
    public final static String SMARTTV_ACTION_FAVORITE_CANCEL = "1026";// 取消点赞
    @Deprecated
    public final static String SMARTTV_ACTION_CLICK_SEND_TO_PHONE = "1027";// 点击发送到手机
    @Deprecated
    public final static String SMARTTV_ACTION_SEND_SUCCESS = "1028";// 发送到手机成功
    @Deprecated
    public final static String SMARTTV_ACTION_OPEN_REALTIME_INTERACTION = "1029";// 打开实时互动
    @Deprecated
    public final static String SMARTTV_ACTION_OPEN_MESSAGE_INTERACTION = "1030";// 打开撞文互动
    @Deprecated
    public final static String SMARTTV_ACTION_OPEN_KNOWLEDGE_INTERACTION = "1031";// 打开节目知识
    @Deprecated
    public final static String SMARTTV_ACTION_MANUALCLOSE_INTERACTION = "1032";// 手动关闭互动广告
    
    
    // For Log Data Json
    @Deprecated
    public final static String KEY_TAG_ID = "KEY_TAG_ID";
    /**
     * Each deprecated KEY_ constant holds exactly its own name as its value.
     */
    @Deprecated
    public final static String KEY_FEED_ID = "KEY_FEED_ID";

    @Deprecated
    public final static String KEY_INTERACTION_ID = "KEY_INTERACTION_ID";
    @Deprecated
    public final static String KEY_INTERACTION_TYPE = "KEY_INTERACTION_TYPE";
    @Deprecated
    public final static String KEY_INTERACTION_STEP = "KEY_INTERACTION_STEP";

    @Deprecated
    public final static String KEY_SYSTEM_MESSAGE = "KEY_SYSTEM_MESSAGE";
    @Deprecated
    public final static String KEY_PLAYING_DATA_NAME = "KEY_PLAYING_DATA_NAME";
    
}
