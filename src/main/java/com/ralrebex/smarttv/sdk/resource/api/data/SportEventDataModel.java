/*
 * Models one TV column entry (channel, column, team images, begin and end time, activity status)
 * parsed by json2SportEventModel, which SportEventsDataModel calls for each element of its epg
 * array. The static timeStamp is shared by every instance and has to be set before parsing for
 * state to be computed through DateUtil.getColumnStatus from begin, end and that timestamp.
 * toString gives a bracketed key=value dump for logging.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

import android.content.Context;

import com.ralrebex.smarttv.sdk.resource.api.util.DateUtil;

import org.json.JSONObject;

/**
 * TV 栏目数据模型 (sports、movie、playing)
 * 
 */
public class SportEventDataModel extends BaseObject {

    private static final long serialVersionUID = 1L;

    /**
     * 时间戳
     */
    public static String timeStamp;

    /**
     * 所关联的电视台id
     */
    public String tvId;

    /**
     * 所关联的电视台名称
     */
    public String tvName;

    /**
     * 电视台图标地址
     */
    public String tvImage;

    /**
     * 电视台栏目id
     */
    public String columnId;

    /**
     * 电视台栏目名称
     */
    public String columnName;

    /**
     * 电视台栏目类型
     */
    public String columnType;

    /**
     * 电视台栏目背景图
     */
    public String columnBackgroundImage;

    /**
     * 电视台栏目队伍1图片地址
     */
    public String p1Image;

    /**
     * 电视台栏目队伍2图片地址
     */
    public String p2Image;

    /**
     * 电视台栏目开始时间
     */
    public String begin;

    /**
     * 电视台栏目结束时间
     */
    public String end;

    /**
     * 竞猜活动状态
     */
    public String activeStatus;

    public String recommendTitle;

    /**
     * 摘要栏目ID
     */
    public String abstractColumnId;

    /**
     * 摘要栏目名称
     */
    public String abstractColumnName;

    /**
     * Not part of the server data; computed from begin, end and timeStamp.
     */
    public int state = 0;

    @Override
    public String toString() {
        // Null fields print as the text null; state and the static timeStamp are not included.
        StringBuilder param = new StringBuilder();
        param.append("SportEventModel").append(" [");
        param.append("tv_id=").append(tvId);
        param.append(", tv_name=").append(tvName);
        param.append(", tv_img=").append(tvImage);
        param.append(", id=").append(columnId);
        param.append(", name=").append(columnName);
        param.append(", type=").append(columnType);
        param.append(", bg_img=").append(columnBackgroundImage);
        param.append(", p1_img=").append(p1Image);
        param.append(", p2_img=").append(p2Image);
        param.append(", begin=").append(begin);
        param.append(", end=").append(end);
        param.append(", active_status=").append(activeStatus);
        param.append(",recommendTitle = ").append(recommendTitle);
        param.append(", abstractColumnId=").append(abstractColumnId);
        param.append(", abstractColumnName=").append(abstractColumnName);
        param.append("]");
        return param.toString();
    }

    /**
     * 将Json对象解析成体育赛事栏目数据模型
     * 
     * @param context
     *            Context对象
     * @param json
     *            Json对象
     * @return 体育赛事栏目数据模型
     */
    public static SportEventDataModel json2SportEventModel(Context context, JSONObject json) {
        // The context argument is not read; SportEventsDataModel passes null for it.
        if (json == null) {
            return null;
        }

        SportEventDataModel data = new SportEventDataModel();
        // Every string field falls back to null when its key is absent, so callers must null-check
        // each one.
        data.tvId = json.optString("tv_id", null);
        data.tvName = json.optString("tv_name", null);
        data.tvImage = json.optString("tv_img", null);

        data.columnId = json.optString("id", null);
        data.columnName = json.optString("name", null);
        data.columnType = json.optString("type", null);
        data.columnBackgroundImage = json.optString("img", null);
        data.p1Image = json.optString("p1_img", null);
        data.p2Image = json.optString("p2_img", null);

        data.begin = json.optString("begin", null);
        data.end = json.optString("end", null);
        // All three values must be non-null for getColumnStatus to run; for example an entry
        // without an end key keeps state 0 even when timeStamp is set.
        if (data.begin != null && SportEventDataModel.timeStamp != null && data.end != null) {
            data.state = DateUtil.getColumnStatus(data.begin, data.end, SportEventDataModel.timeStamp);
        }

        data.activeStatus = json.optString("active_status", null);

        data.recommendTitle = json.optString("recommend_title", null);
        // The abstract column id comes from the ca_id key and its name from ac_name.
        data.abstractColumnId = json.optString("ca_id", null);
        data.abstractColumnName = json.optString("ac_name", null);
        return data;

    }

}
