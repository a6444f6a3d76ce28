package com.ralrebex.smarttv.sdk.resource.api.data;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Serializable directly rather than extending BaseObject, so it isn't assignable to
 * BaseObject. All nineteen fields stay raw strings, including count, limit and duration, which
 * callers must parse themselves.
 */
public class ActionSubmit implements Serializable {

    private static final long serialVersionUID = 1L;

    public String user_option_score;
    public String limit;
    public String count;
    public String activity_id;
    public String option_num;
    public String activity_name;
    public String code;
    public String link_id;
    public String type;
    public String user_option_id;
    public String title;
    public String duration;
    public String user_option_url;
    public String description;
    public String activity_status;
    public String user_option_content;
    public String show_desc;
    public String real_time;
    public String step;

    /**
     * Null input gives null. Each absent key becomes "", so no field is null after parsing, and
     * the order of the reads has no effect on the result. A present value that getString can't
     * read as a string throws JSONException, and no object is returned.
     */
    public static ActionSubmit json2ActionSubmit(JSONObject jo) throws JSONException {
        if (jo == null) {
            return null;
        }

        ActionSubmit al = new ActionSubmit();
        if (jo.has("user_option_score")) {
            al.user_option_score = jo.getString("user_option_score");
        } else {
            al.user_option_score = "";
        }

        if (jo.has("limit")) {
            al.limit = jo.getString("limit");
        } else {
            al.limit = "";
        }

        if (jo.has("count")) {
            al.count = jo.getString("count");
        } else {
            al.count = "";
        }

        if (jo.has("activity_id")) {
            al.activity_id = jo.getString("activity_id");
        } else {
            al.activity_id = "";
        }

        if (jo.has("option_num")) {
            al.option_num = jo.getString("option_num");
        } else {
            al.option_num = "";
        }

        if (jo.has("activity_name")) {
            al.activity_name = jo.getString("activity_name");
        } else {
            al.activity_name = "";
        }

        if (jo.has("code")) {
            al.code = jo.getString("code");
        } else {
            al.code = "";
        }

        if (jo.has("link_id")) {
            al.link_id = jo.getString("link_id");
        } else {
            al.link_id = "";
        }

        if (jo.has("type")) {
            al.type = jo.getString("type");
        } else {
            al.type = "";
        }

        if (jo.has("user_option_id")) {
            al.user_option_id = jo.getString("user_option_id");
        } else {
            al.user_option_id = "";
        }

        if (jo.has("title")) {
            al.title = jo.getString("title");
        } else {
            al.title = "";
        }

        if (jo.has("duration")) {
            al.duration = jo.getString("duration");
        } else {
            al.duration = "";
        }

        if (jo.has("user_option_url")) {
            al.user_option_url = jo.getString("user_option_url");
        } else {
            al.user_option_url = "";
        }

        if (jo.has("description")) {
            al.description = jo.getString("description");
        } else {
            al.description = "";
        }

        if (jo.has("activity_status")) {
            al.activity_status = jo.getString("activity_status");
        } else {
            al.activity_status = "";
        }

        if (jo.has("user_option_content")) {
            al.user_option_content = jo.getString("user_option_content");
        } else {
            al.user_option_content = "";
        }

        if (jo.has("show_desc")) {
            al.show_desc = jo.getString("show_desc");
        } else {
            al.show_desc = "";
        }

        if (jo.has("real_time")) {
            al.real_time = jo.getString("real_time");
        } else {
            al.real_time = "";
        }

        if (jo.has("step")) {
            al.step = jo.getString("step");
        } else {
            al.step = "";
        }

        return al;
    }
}
