/*
 * Holds the result of a submission as nineteen string fields parsed from one JSON object. The
 * factory maps each snake_case key to the field of the same name, so nothing is renamed between
 * the JSON and the object.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Serializable directly instead of extending BaseObject, unlike the sibling models, so
 * anything added to BaseObject does not reach this class.
 */
public class ActionSubmit implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Every field stays null on an instance built with new; only the factory guarantees each field
     * holds either the JSON text or "".
     */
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
     * Returns null for a null object. Every key is optional: an absent one becomes "", so callers
     * never see null in these fields. A present value that getString rejects throws JSONException,
     * and the partly filled object is discarded. Example: {"code":"0","step":"2"} gives code "0",
     * step "2" and the other seventeen fields "".
     */
    public static ActionSubmit json2ActionSubmit(JSONObject jo) throws JSONException {
        if (jo == null) {
            return null;
        }

        ActionSubmit submit = new ActionSubmit();
        if (jo.has("user_option_score")) {
            submit.user_option_score = jo.getString("user_option_score");
        } else {
            submit.user_option_score = "";
        }

        if (jo.has("limit")) {
            submit.limit = jo.getString("limit");
        } else {
            submit.limit = "";
        }

        if (jo.has("count")) {
            submit.count = jo.getString("count");
        } else {
            submit.count = "";
        }

        if (jo.has("activity_id")) {
            submit.activity_id = jo.getString("activity_id");
        } else {
            submit.activity_id = "";
        }

        if (jo.has("option_num")) {
            submit.option_num = jo.getString("option_num");
        } else {
            submit.option_num = "";
        }

        if (jo.has("activity_name")) {
            submit.activity_name = jo.getString("activity_name");
        } else {
            submit.activity_name = "";
        }

        if (jo.has("code")) {
            submit.code = jo.getString("code");
        } else {
            submit.code = "";
        }

        if (jo.has("link_id")) {
            submit.link_id = jo.getString("link_id");
        } else {
            submit.link_id = "";
        }

        if (jo.has("type")) {
            submit.type = jo.getString("type");
        } else {
            submit.type = "";
        }

        if (jo.has("user_option_id")) {
            submit.user_option_id = jo.getString("user_option_id");
        } else {
            submit.user_option_id = "";
        }

        if (jo.has("title")) {
            submit.title = jo.getString("title");
        } else {
            submit.title = "";
        }

        if (jo.has("duration")) {
            submit.duration = jo.getString("duration");
        } else {
            submit.duration = "";
        }

        if (jo.has("user_option_url")) {
            submit.user_option_url = jo.getString("user_option_url");
        } else {
            submit.user_option_url = "";
        }

        if (jo.has("description")) {
            submit.description = jo.getString("description");
        } else {
            submit.description = "";
        }

        // activity_status, description and show_desc are copied verbatim; nothing here checks or
        // interprets their values.
        if (jo.has("activity_status")) {
            submit.activity_status = jo.getString("activity_status");
        } else {
            submit.activity_status = "";
        }

        if (jo.has("user_option_content")) {
            submit.user_option_content = jo.getString("user_option_content");
        } else {
            submit.user_option_content = "";
        }

        if (jo.has("show_desc")) {
            submit.show_desc = jo.getString("show_desc");
        } else {
            submit.show_desc = "";
        }

        if (jo.has("real_time")) {
            submit.real_time = jo.getString("real_time");
        } else {
            submit.real_time = "";
        }

        if (jo.has("step")) {
            submit.step = jo.getString("step");
        } else {
            submit.step = "";
        }

        return submit;
    }
}
