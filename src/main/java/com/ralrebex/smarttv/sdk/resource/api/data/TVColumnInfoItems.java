/*
 * Collects the comment list, the info tags and the timestamp from one JSON object into a
 * TVColumnInfoItems. TVColumn calls it with its own column object, so the keys read here sit
 * beside the column's fields. A null input gives null.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

import org.json.JSONException;
import org.json.JSONObject;

public class TVColumnInfoItems extends BaseObject{
    private static final long serialVersionUID = 1983009375170263245L;

    public Comments comments;
    public TVColumnInfoTags tags;
    public String timeStamp;

    public static TVColumnInfoItems json2TVColumnInfoItems(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        TVColumnInfoItems items = new TVColumnInfoItems();
        items.comments = Comments.json2Comments(json, "comment_list");
        // Tag parsing may throw JSONException when an info item lacks required keys, and that
        // exception escapes from this method.
        items.tags = TVColumnInfoTags.json2TVColumnInfoTags(json);

        // 时间
        if (json.isNull("TimeStamp") == false) {
            items.timeStamp = json.getString("TimeStamp");
        }

        return items;
    }

}
