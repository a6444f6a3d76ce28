/*
 * Parses a message list response: json2Messages reads the activity fields, notice time and
 * timestamp first, then turns each message_list element into a SysMessage through
 * SysMessage.json2SysMessage and stamps it with the parsed timeStamp, and last reads the
 * recommended columns, the activity entry flag and the API domain prefix. The ACTIVITY_* and
 * TYPE_ACTIVITY_ENTER_* constants are not used by the parser itself.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

import com.ralrebex.smarttv.sdk.resource.api.util.Dates;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SysMessages extends BaseObject {

    private static final long serialVersionUID = -6020105665663335575L;

    /**
     * tv_column_activity_status:未开始
     */
    public static final int ACTIVITY_UNSTART = 0;

    /**
     * tv_column_activity_status:进行中
     */
    public static final int ACTIVITY_ONGOING = 1;

    /**
     * tv_column_activity_status:已开始
     */
    public static final int ACTIVITY_START = 2;

    /**
     * tv_column_activity_status:活动结束
     */
    public static final int ACTIVITY_FINISH = 3;

    /**
     * tv_column_activity_status:活动暂停
     */
    public static final int ACTIVITY_PAUSE = 4;
    
    /**
     * 活动是否进入
     */
    public static final String TYPE_ACTIVITY_ENTER_NO = "0";
    
    /**
     * 活动是否进入
     */
    public static final String TYPE_ACTIVITY_ENTER_YES = "1";

    /**
     * 消息列表
     */
    public List<SysMessage> messageList = new ArrayList<SysMessage>();

    /**
     * 消息数量
     */
    public int count;

    /**
     * 电视台id
     */
    public String tvId;

    /**
     * 对应tv下的竞猜tvColumnId
     */
    public String tvCulomnId;

    /**
     * 对应tv下的竞猜columnActivityId
     */
    public String columnActivityId;

    /**
     * 对应tv下的竞猜columnActivityStatus
     */
    public int columnActivityStatus;
    
    /**
     * 竞猜提示信息文案
     */
    public String column_activity_desc;

    /**
     * 时间戳
     */
    public String timeStamp;

    /**
     * 多久开启页面的时间
     */
    public String noticeTime;

    /**
     * 推荐频道列表
     */
    public String recommendTVIds;

    /**
     * 活动是否进入
     */
    public String activity_enter;
    
    /**
     * api接口域名前缀
     */
    public String apiDomain;

    /**
     * 将Json对象解析成消息列表
     * 
     * @param json
     *            Json对象
     * @return 消息列表列表
     * @throws JSONException
     *             异常
     */
    public static SysMessages json2Messages(JSONObject json) throws JSONException {

        if (json == null) {
            return null;
        }
        // Absent keys leave their fields at Java defaults: count and columnActivityStatus 0,
        // strings null.
        SysMessages data = new SysMessages();

        if (json.has("count")) {
            data.count = json.getInt("count");
        }
        if (json.has("tv_id")) {
            data.tvId = json.getString("tv_id");
        }
        if (json.has("column_activity_id")) {
            data.columnActivityId = json.getString("column_activity_id");
        }

        // An empty status string keeps the default 0, which equals ACTIVITY_UNSTART; any other
        // non-numeric text makes Integer.valueOf throw NumberFormatException.
        if (json.has("column_activity_status")) {
            String columnActivityStatus = json.getString("column_activity_status");
            if (!"".equals(columnActivityStatus)) {
                data.columnActivityStatus = Integer.valueOf(columnActivityStatus);
            }
        }

        if (json.has("column_activity_desc")) {
            data.column_activity_desc = json.getString("column_activity_desc");
        }

        if (json.has("tv_column_id")) {
            data.tvCulomnId = json.getString("tv_column_id");
        }

        // notice_time must parse as an integer or NumberFormatException escapes. Values from 5 to
        // 3600 keep the original text and anything else becomes "5", so "60" stays "60" while "2"
        // and "4000" both become "5" rather than being clamped to 3600.
        if (json.has("notice_time")) {
            String noticeTime = json.getString("notice_time");
            int time = Integer.valueOf(noticeTime);
            if (5 <= time && time <= 3600) {
                data.noticeTime = noticeTime;
            } else {
                data.noticeTime = "5";
            }
        }

        // The key is TimeStamp with a capital T, unlike the other snake_case keys.
        if (json.has("TimeStamp")) {
            String time = json.getString("TimeStamp");
            // 日期格式的时间戳转换为毫秒数
            if (time != null && time.indexOf("-") != -1) {
                // A date-form value is converted to epoch milliseconds text through Dates.FORMAT;
                // if parsing fails the trace is printed and timeStamp stays null, and that null
                // then goes onto every message.
                try {
                    Date date = Dates.FORMAT.parse(time);
                    data.timeStamp = date.getTime() + "";
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                // A value without a dash, such as a millisecond count, is stored as given.
                data.timeStamp = time;
            }

        }

        // 获取列表内容
        JSONArray msgJsonArray = json.optJSONArray("message_list");

        // Runs after the timestamp step because each message copies data.timeStamp; moving this
        // loop earlier would leave every message's timeStamp null.
        if (msgJsonArray != null) {
            int len = msgJsonArray.length();
            SysMessage sysMessage;
            for (int i = 0; i < len; i++) {

                // getJSONObject throws JSONException for a non-object element, aborting the parse,
                // so json2SysMessage is never handed null and always returns an object for the
                // assignment below.
                JSONObject elemJson = msgJsonArray.getJSONObject(i);
                sysMessage = SysMessage.json2SysMessage(elemJson);
                sysMessage.timeStamp = data.timeStamp;

                data.messageList.add(sysMessage);
            }
        }

        // rec_columns is kept as one raw string, not split into ids.
        if (json.has("rec_columns")) {// 推荐频道
            data.recommendTVIds = json.getString("rec_columns");
        }
        if (json.has("activity_enter")) {// 加入活动信息
            data.activity_enter = json.getString("activity_enter");
        }
        
        if (json.has("api_domain")) {//添加域名前缀
            data.apiDomain = json.getString("api_domain");
        }
        return data;

    }

}
