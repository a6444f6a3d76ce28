/*
 * Parses a ranking JSON object into five string fields plus a list of Top entries, each built by
 * Top.json2Top from one element of "top". Missing string keys become empty strings, a missing
 * "top" leaves the list empty, and a null object yields null.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActionRank extends BaseObject {

    private static final long serialVersionUID = -3630144305683815037L;

    public String step;
    public String activity_score;
    public String avatar;
    public String item_score;
    public String rate;
    public List<Top> top = new ArrayList<Top>();

    public static ActionRank json2ActionRank(JSONObject jo) throws JSONException {

        if (jo == null) {
            return null;
        }

        ActionRank rank = new ActionRank();
        if (jo.has("step")) {
            rank.step = jo.getString("step");
        } else {
            rank.step = "";
        }

        if (jo.has("activity_score")) {
            rank.activity_score = jo.getString("activity_score");
        } else {
            rank.activity_score = "";
        }

        if (jo.has("avatar")) {
            rank.avatar = jo.getString("avatar");
        } else {
            rank.avatar = "";
        }

        if (jo.has("item_score")) {
            rank.item_score = jo.getString("item_score");
        } else {
            rank.item_score = "";
        }

        if (jo.has("rate")) {
            rank.rate = jo.getString("rate");
        } else {
            rank.rate = "";
        }

        // Elements are appended in array order. A value that is not an array, or an element that
        // is not an object, makes getJSONArray or getJSONObject throw, so no partial ranking is
        // returned.
        if (jo.has("top")) {
            JSONArray jaBase = jo.getJSONArray("top");
            int size = jaBase.length();
            for (int i = 0; i < size; i++) {
                rank.top.add(Top.json2Top(jaBase.getJSONObject(i)));
            }
        }

        return rank;
    }
}
