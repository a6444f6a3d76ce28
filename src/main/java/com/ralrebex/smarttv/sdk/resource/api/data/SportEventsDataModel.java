/*
 * Groups one day's TV column entries: json2SportEventsModel reads day and walks the epg array,
 * turning each element into a SportEventDataModel and appending it to epgList in array order.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * TV 栏目数据模型(sports、movie、playing)
 * 
 */
public class SportEventsDataModel extends BaseObject {

    private static final long serialVersionUID = 1L;

    /**
     * 日期
     */
    public String day;
    
    /**
     * 赛事列表
     */
    public ArrayList<SportEventDataModel> epgList = new ArrayList<SportEventDataModel>();
    
    /**
     * 将Json对象解析成tv play列表模型
     * 
     * @param context
     *            Context对象
     * @param json
     *            Json对象
     * @return tv play列表模型
     */
    public static SportEventsDataModel json2SportEventsModel(Context context, JSONObject json) {
        if (json == null) {
            return null;
        }
        
        SportEventsDataModel model = new SportEventsDataModel();
        model.day = json.optString("day", null);
        // optJSONArray gives null when epg is missing or not an array, and then epgList stays
        // empty instead of an exception being thrown.
        JSONArray epg = json.optJSONArray("epg");
        if (epg != null && epg.length() > 0) {
            int len = epg.length();
            for (int i=0; i < len; i++) {
                // Each element is cast to JSONObject, so a non-object element throws
                // ClassCastException; null is passed as the context.
                SportEventDataModel data = SportEventDataModel.json2SportEventModel(null, (JSONObject) epg.opt(i));
                model.epgList.add(data);
            }
        }
        return model;
    }
}
