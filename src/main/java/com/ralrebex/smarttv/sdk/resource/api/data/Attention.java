/*
 * Maps one JSON object onto the nine string fields of an Attention. Unlike the models with
 * optional keys, every key is required here. getString throws JSONException on the first missing
 * or unreadable key, so no partial Attention is ever returned. A null object gives null.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

public class Attention extends BaseObject {
    
    private static final long serialVersionUID = -4319387671913724286L;
    
    public String tv_id;
    public String tv_name;
    public String tv_img;
    public String tv_column_id;
    public String tv_column_name;
    public String tv_column_img;
    public String begin;
    public String end;
    public String active_status;
    
    public static Attention json2Attention(Activity activity, JSONObject jo) throws JSONException {
        if (jo == null) return null;

        final Attention att = new Attention();
        att.tv_id = jo.getString("tv_id");
        att.tv_name = jo.getString("tv_name");
        att.tv_img = jo.getString("tv_img");
        att.tv_column_id = jo.getString("tv_column_id");
        att.tv_column_name = jo.getString("tv_column_name");
        att.tv_column_img = jo.getString("tv_column_img");
        att.begin = jo.getString("begin");
        att.end = jo.getString("end");
        att.active_status = jo.getString("active_status");

        return att;
    }

}
