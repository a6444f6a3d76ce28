/*
 * Builds the list of info tags for a column by running each element of the JSON info array through
 * json2TVColumnInfoTag, in array order. One group map is shared by all items of a single call, so
 * items with the same is_group are gathered together. The map is dropped afterwards, and only the
 * flat list is kept.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TVColumnInfoTags extends BaseObject {

    private static final long serialVersionUID = 7724737581840382246L;
    public ArrayList<TVColumnInfoTag> infoList = new ArrayList<TVColumnInfoTag>();

    /**
     * Items come from "infos", or from "info_list" when "infos" is absent; with neither the list is empty.
     */
    public static TVColumnInfoTags json2TVColumnInfoTags(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        TVColumnInfoTags infos = new TVColumnInfoTags();
        JSONArray other_list = null;

        // has() is true even for a JSON null, in which case getJSONArray throws instead of falling
        // through to "info_list".
        if (json.has("infos")) {
            other_list = json.getJSONArray("infos");
        } else if(json.has("info_list")) {
            other_list = json.getJSONArray("info_list");
        }
        int len = other_list == null ? 0 : other_list.length();

        // A new map is created for each call, so group ids only group items within this one array.
        HashMap<Integer, GroupColumnInfoTag> groups = new HashMap<Integer, GroupColumnInfoTag>();
        for(int i=0; i<len; i++){
            // getJSONObject throws JSONException for a non-object element, which aborts the whole
            // list.
            JSONObject item = other_list.getJSONObject(i);
            TVColumnInfoTag info = TVColumnInfoTag.json2TVColumnInfoTag(groups, item);
            if(info!=null){
            		infos.infoList.add(info);
            }
        }
        return infos;
    }

}
