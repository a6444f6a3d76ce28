/*
 * Parses a JSON object into an ActionLinkStat made of six string fields plus a list of Stat
 * entries. Each element of "stat_list" is handed to Stat.json2Stat. Missing string keys become
 * empty strings, while a missing list leaves statList empty, since the list is created with the
 * object. toString prints the fields and the list, whose elements print through their own
 * toString.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActionLinkStat extends BaseObject {

    public String linkId;
    public String step;
    public String title;
    public String percent;
    public String display;
    public String stayTime;
    /**
     * Created at construction so callers can iterate it even when the JSON had no "stat_list"; the
     * factory only ever appends to it.
     */
    public List<Stat> statList = new ArrayList<Stat>();
    
    public static ActionLinkStat json2ActionLinkStat(JSONObject jo) throws JSONException {

        if(jo == null) return null;
        ActionLinkStat als = new ActionLinkStat();
        if(jo.has("link_id")) {
            als.linkId = jo.getString("link_id");
        } else {
            als.linkId = "";
        }

        if(jo.has("step")) {
            als.step = jo.getString("step");
        } else {
            als.step = "";
        }

        if(jo.has("title")) {
            als.title = jo.getString("title");
        } else {
            als.title = "";
        }

        if(jo.has("percent")) {
            als.percent = jo.getString("percent");
        } else {
            als.percent = "";
        }
        
        if(jo.has("display")) {
            als.display = jo.getString("display");
        } else {
            als.display = "";
        }
        
        if(jo.has("stay_time")) {
            als.stayTime = jo.getString("stay_time");
        } else {
            als.stayTime = "";
        }

        // getJSONArray throws if the value is not an array, and getJSONObject throws if any
        // element is not an object. One bad element therefore fails the whole parse instead of
        // being skipped. Element order is kept.
        if(jo.has("stat_list")) {
            JSONArray jaBase = jo.getJSONArray("stat_list");
            int size = jaBase.length();
            for (int i = 0; i < size; i++) {
                als.statList.add(Stat.json2Stat(jaBase.getJSONObject(i)));
            }
        }

        return als;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("ActionLinkStat [linkId=");
        builder.append(linkId);
        builder.append(", step=");
        builder.append(step);
        builder.append(", title=");
        builder.append(title);
        builder.append(", percent=");
        builder.append(percent);
        builder.append(", display=");
        builder.append(display);
        builder.append(", stayTime=");
        builder.append(stayTime);
        builder.append(", statList=");
        builder.append(statList);
        builder.append("]");
        return builder.toString();
    }
}
