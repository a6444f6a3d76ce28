/*
 * Reads an activity's status and description from JSON into an ActionRule. Absent keys become
 * empty strings and a null object returns null, while a present value that getString can't return
 * as a string raises JSONException.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionRule extends BaseObject {

    private static final long serialVersionUID = -3793924478860260726L;

    private static final String TAG = "ActionRule";

    public String activity_status;
    public String description;

    public static ActionRule json2ActionRule(JSONObject jo) throws JSONException {

        if(jo == null) return null;
        ActionRule rule = new ActionRule();
        if(jo.has("activity_status")) {
            rule.activity_status = jo.getString("activity_status");
        } else {
            rule.activity_status = "";
        }

        if(jo.has("description")) {
            rule.description = jo.getString("description");
        } else {
            rule.description = "";
        }

        return rule;
    }
}
