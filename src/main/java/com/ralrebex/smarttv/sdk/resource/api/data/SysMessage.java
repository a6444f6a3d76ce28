/*
 * Represents one pushed message or advertisement: json2SysMessage copies its keys into public
 * fields, giving each a fixed default when absent, parses the display position into floats,
 * collects ad_monitor_urls into an array and keeps the whole source text in log. SysMessage2String
 * goes the other way, building a JSONObject through the private SysMessage2json and returning its
 * text, or an empty string when there is nothing to write. The private key constants are shared by
 * both directions, so renaming one changes reading and writing together. SysMessages sets
 * timeStamp on each message after parsing it.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SysMessage extends BaseObject {

    private static final long serialVersionUID = -8522469200937141800L;


    /**
     * 默认播放时间长度，如果没有指定则使用默认时间，单位毫秒
     */
    public final static long DEFAULT_TIME_LENGTH = 15 * 1000;

    // 消息类型
    public final static int TYPE_INFORMATION = 0;

    /**
     * Type codes run from TYPE_INFORMATION = 0 in steps of one up to TYPE_INFO = 11; neither JSON
     * method here refers to them.
     */
    public final static int TYPE_ACTION = 1;

    public final static int TYPE_GOODS_DETAIL = 2;

    public final static int TYPE_TAG_LIST = 3;

    public final static int TYPE_TAG_DETAIL = 4;

    public final static int TYPE_GIFT_DETAIL = 5;

    public final static int TYPE_TAG_BAIKE_DETAIL = 6;

    public final static int TYPE_GOODS_LIST = 7;

    public final static int TYPE_APP = 8;

    public final static int TYPE_ORDER = 9; // 订单类型

    public final static int TYPE_ADV = 10; // 实时竞猜广告类型

    public final static int TYPE_INFO = 11; // 获取消息数据的广告类型

    /**
     * show_time and ad_monitor_urls are read with literal keys instead of constants from this
     * list.
     */
    private final static String ID = "id"; // 消息id

    private final static String COLUMN_ID = "column_id"; // 栏目ID

    private final static String TV_ID = "tv_id"; // 台ID

    private final static String SHOW_TYPE = "show_type"; // 广告展示类型

    private final static String CONTENT = "content"; // 消息文本内容

    private final static String MEDIA_ID = "media_id"; // 消息的具体ID

    private final static String MEDIA_TYPE = "media_type"; // 消息的类型

    private final static String URL = "url"; // 图片或apk的URL

    private final static String FILE_SIZE = "file_size"; // 开机文件大小，单位Byte

    private final static String RES_TYPE = "res_type"; // 资源类型

    private final static String RES_VALUE = "res_value"; // 资源标识

    private final static String NAME = "name"; // 资源名称

    private final static String RES_CHANNEL = "res_channel"; // 推送来源

    private final static String POSITION_X = "position_x"; // 横向展示位置

    private final static String POSITION_Y = "position_y"; // 纵向展示位置

    private final static String CLASSIFY = "classify"; // 消息分类

    private final static String LEVEL = "level"; // 优先级

    private final static String PLAY_TYPE = "play_type"; // 播放类型

    private final static String PLAY_LENGTH = "play_length"; // 播放时间

    private final static String ZIP_LEVEL = "zip_level"; // 图片压缩量(0为无，1为低，3为高)

    private final static String JSON_VALUE = "json_value"; // 消息处理引擎的处理方式

    private final static String ADID = "adId";

    private final static String EXTEND = "extend";

    private final static String SUB_TITLE = "sub_title";

    private final static String OK_KEY = "ok_key";

    private final static String BACK_KEY = "back_key";

    private final static String RALREBEX_KEY = "ralrebex_key";

    private final static String IM_BACK = "im_back";
    
    private final static String IM_BACK_CONTENT = "im_back_content";

    /**
     * 消息的id
     */
    public String id;

    /**
     * 广告发布的栏目id
     */
    public String columnId;

    /**
     * 广告发布的电视台id
     */
    public String tvId;

    /**
     * 广告展示类型
     */

    public String showType;

    /**
     * 消息展示时间
     */
    public String showTime;

    /**
     * 文本消息内容
     */
    public String content;

    /**
     * 消息具体id—栏目的id
     */
    public String mediaId;

    /**
     * 消息类型
     */
    public String mediaType;

    /**
     * 图片或apk的url、
     */
    public String url; // 消息首页的图片或apk的url

    /**
     * 开机画面的文件大小，单位byte
     */
    public int fileSize;

    /*
     * 消息资源类型
     */
    public int resType;

    /**
     * 资源标识
     */
    public String resValue;

    /**
     * 资源名称
     */
    public String name;

    /**
     * 推送来源
     */
    public String resChannel;

    /**
     * 横向展示位置
     */
    public float positionX;

    /**
     * 纵向展示位置
     */
    public float positionY;

    /**
     * 消息分类
     */
    public int classify;

    /**
     * 0：普通验证状态 1:测试状态
     */
    public int level;

    /**
     * 播放类型
     */
    public int playType;

    /**
     * 播放时长
     */
    public long playLength;

    /**
     * 压缩等级
     */
    public int zipLevel;

    /**
     * 处理方式
     */
    public String jsonValue;

    /**
     * 广告在后台编辑的id
     */
    public String adId;

    /**
     * 扩展,格式为字符串
     */
    public String extend;

    /**
     * 原始JSON字符串
     */
    public String log;
    
    /**
     * 做竞猜时的子标题
     */
    public String sub_title;
    
    /**
     * 确认按钮文字
     */
    public String ok_key;
    
    /**
     * 稍后按钮文字
     */

    public String back_key;
    
    /**
     * 酷云活动按钮文字
     */
    public String ralrebex_key;

    /**
     * 是否展示返回按钮 0不展示 1 展示
     */
    public String im_back;
    
    /**
     * 点击返回按钮执行的动作
     */
    public String im_back_content;

    /***
     * 曝光数组
     */
    public String[] ad_monitor_urls;

    /**
     * Not set by json2SysMessage or written by SysMessage2json, so it stays null unless other code
     * assigns it.
     */
    public ZipUiItem zipUiItem;

    /**
     * 时间戳
     */
    public String timeStamp;
    
    
    /**
     * The activity_* fields, ad_bg_path, msg_bg_path and isUseAd are neither read nor written by
     * the two JSON methods here.
     */
    public String activity_id;
    
    public String activity_linkId;
    
    public String activity_type;
    
    public String activity_name;
    
    /** 
     * ad的背景
     */
    public String ad_bg_path;

    /**
     * 消息的背景
     */
    public String msg_bg_path;

    /**
     * Defaults to false when the object is created.
     */
    public boolean isUseAd;
    
    /**
     * Missing keys never throw here: optString without a fallback gives an empty string, so id,
     * columnId and the other plain strings are empty rather than null when absent. A non-numeric
     * position_x or position_y makes Float.valueOf throw NumberFormatException out of this method.
     */
    public static SysMessage json2SysMessage(JSONObject json) {
        if (json == null) {
            return null;
        }
        SysMessage msg = new SysMessage();

        msg.id = json.optString(ID);
        msg.columnId = json.optString(COLUMN_ID);
        msg.tvId = json.optString(TV_ID);
        msg.showType = json.optString(SHOW_TYPE);
        msg.showTime = json.optString("show_time");
        msg.content = json.optString(CONTENT);
        msg.mediaId = json.optString(MEDIA_ID);
        msg.mediaType = json.optString(MEDIA_TYPE);
        msg.url = json.optString(URL);
        // An absent or non-integer res_type becomes -1, as do classify, file_size and play_type
        // below, while level and zip_level fall back to 0.
        msg.resType = json.optInt(RES_TYPE, -1);
        msg.resValue = json.optString(RES_VALUE);
        msg.name = json.optString(NAME);
        msg.resChannel = json.optString(RES_CHANNEL);

        // Positions are read as strings first so that an absent key, which yields an empty string,
        // maps to 0; for example "0.5" gives 0.5f.
        String xPosition = json.optString(POSITION_X);
        String yPosition = json.optString(POSITION_Y);

        if (xPosition != null && xPosition.length() > 0) {
            msg.positionX = Float.valueOf(xPosition);
        } else {
            msg.positionX = 0;
        }

        if (yPosition != null && yPosition.length() > 0) {
            msg.positionY = Float.valueOf(yPosition);
        } else {
            msg.positionY = 0;
        }

        msg.classify = json.optInt(CLASSIFY, -1);

        msg.level = json.optInt(LEVEL, 0);

        msg.zipLevel = json.optInt(ZIP_LEVEL, 0);

        msg.fileSize = json.optInt(FILE_SIZE, -1);
        msg.playType = json.optInt(PLAY_TYPE, -1);
        // Without play_length the message plays for DEFAULT_TIME_LENGTH, 15 * 1000 = 15000
        // milliseconds.
        msg.playLength = json.optLong(PLAY_LENGTH, DEFAULT_TIME_LENGTH);
        msg.jsonValue = json.optString(JSON_VALUE);
        msg.adId = json.optString(ADID,"");
        msg.extend = json.optString(EXTEND,"");
        // log keeps the full source object as text, including keys that have no field here.
        msg.log = json.toString();
        
        msg.sub_title = json.optString(SUB_TITLE,"");
        msg.ok_key = json.optString(OK_KEY,"");
        msg.back_key = json.optString(BACK_KEY,"");
        msg.ralrebex_key = json.optString(RALREBEX_KEY,"");
        // im_back defaults to "0" rather than to an empty string.
        msg.im_back = json.optString(IM_BACK,"0");
        msg.im_back_content = json.optString(IM_BACK_CONTENT,"");
        // ad_monitor_urls is set only when the key exists and holds an array; otherwise the field
        // stays null.
        if(json.has("ad_monitor_urls")){

            JSONArray urls = json.optJSONArray("ad_monitor_urls");
            if(urls != null){
            int urlCount = urls.length();
            // The array has one slot per element, so an element without a url, or one that is not
            // an object, leaves its slot null; for three elements where the second lacks url, the
            // result is [u1, null, u3].
            String[] urlsArray = new String[urlCount];
            for(int i = 0 ;i < urlCount ;i++){
                try {
                    JSONObject obj = urls.getJSONObject(i);
                    if(obj != null){
                    if(obj.has("url")){
                    urlsArray[i] = obj.getString("url");
                    }
                    }
                } catch (JSONException e) {
                    // A bad element is printed and skipped so that the remaining urls are still
                    // collected.
                    e.printStackTrace();
                }

            }
            msg.ad_monitor_urls = urlsArray;
            }
        }
        return msg;

    }

    /**
     * Returns an empty string when sysMessage is null or when building the JSON fails, so callers
     * never receive null.
     */
    public static String SysMessage2String(SysMessage sysMessage) {
        JSONObject obj = SysMessage2json(sysMessage);
        if (obj == null) {
            return "";
        } else {
            return obj.toString();
        }

    }

    /**
     * Writes the same keys json2SysMessage reads except show_time and ad_monitor_urls; timeStamp,
     * log and the fields with no key constant are left out too. A null string field drops its key,
     * since put with a null value removes the mapping.
     */
    private static JSONObject SysMessage2json(SysMessage sysMessage) {
        if (sysMessage == null) {
            return null;
        }

        JSONObject json = new JSONObject();
        try {
            json.put(ID, sysMessage.id);
            json.put(COLUMN_ID, sysMessage.columnId);
            json.put(TV_ID, sysMessage.tvId);
            json.put(SHOW_TYPE, sysMessage.showType);
            json.put(CONTENT, sysMessage.content);
            json.put(MEDIA_ID, sysMessage.mediaId);
            json.put(MEDIA_TYPE, sysMessage.mediaType);
            json.put(URL, sysMessage.url);
            json.put(FILE_SIZE, sysMessage.fileSize);
            json.put(RES_TYPE, sysMessage.resType);
            json.put(RES_VALUE, sysMessage.resValue);
            json.put(NAME, sysMessage.name);
            json.put(RES_CHANNEL, sysMessage.resChannel);
            // A float goes through put(String, double), which throws JSONException for NaN or
            // infinity, and that turns the whole result into null.
            json.put(POSITION_X, sysMessage.positionX);
            json.put(POSITION_Y, sysMessage.positionY);
            json.put(CLASSIFY, sysMessage.classify);
            json.put(LEVEL, sysMessage.level);
            json.put(ZIP_LEVEL, sysMessage.zipLevel);
            json.put(PLAY_TYPE, sysMessage.playType);
            json.put(PLAY_LENGTH, sysMessage.playLength);
            json.put(JSON_VALUE, sysMessage.jsonValue);
            json.put(ADID, sysMessage.adId);
            json.put(EXTEND, sysMessage.extend);
            json.put(SUB_TITLE, sysMessage.sub_title);
            json.put(OK_KEY, sysMessage.ok_key);
            json.put(BACK_KEY, sysMessage.back_key);
            json.put(RALREBEX_KEY, sysMessage.ralrebex_key);
            json.put(IM_BACK, sysMessage.im_back);
            json.put(IM_BACK_CONTENT, sysMessage.im_back_content);
        } catch (JSONException e) {
            // Any failed put discards the partial object, so SysMessage2String then returns an
            // empty string.
            json = null;
        }

        return json;

    }

}
