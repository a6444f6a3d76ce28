/*
 * Builds an ActionNextLink from a JSON response: ten string fields, then lists of Option, Score
 * and SysMessage, each parsed by its own factory. The messages are also stamped with context their
 * JSON elements don't hold: the caller-supplied timestamp, activity name and id, plus the type and
 * link id just read from this object. Absent string keys become empty strings and absent lists
 * stay empty.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActionNextLink extends BaseObject {

    private static final long serialVersionUID = 1L;

    public String status;
    public String link_id;
    public String code;
    public String type;
    public String comment;
    public String step;
    public String limit;
    public String duration;
    public String title;
    public String answer_option_content;
    public List<Option> optionList = new ArrayList<Option>();
    public List<Score> scoreList = new ArrayList<Score>();
    public List<SysMessage> messageList = new ArrayList<SysMessage>();

    /**
     * Convenience overload for callers with no activity context; every message then carries an
     * empty timestamp, activity name and activity id.
     */
    public static ActionNextLink json2ActionNextLink(JSONObject jo) throws JSONException {

        return json2ActionNextLink("", "", "", jo);
    }

    /**
     * Returns null for a null object. All scalar fields are read before the lists, and that order
     * matters: the message loop copies al.type and al.link_id into each SysMessage, so moving the
     * loop earlier would stamp the messages with null.
     */
    public static ActionNextLink json2ActionNextLink(String timeStamp, String activity_name,
            String activity_id, JSONObject jo) throws JSONException {
        if (jo == null) {
            return null;
        }

        ActionNextLink al = new ActionNextLink();
        if (jo.has("status")) {
            al.status = jo.getString("status");
        } else {
            al.status = "";
        }

        if (jo.has("link_id")) {
            al.link_id = jo.getString("link_id");
        } else {
            al.link_id = "";
        }

        if (jo.has("code")) {
            al.code = jo.getString("code");
        } else {
            al.code = "";
        }

        if (jo.has("type")) {
            al.type = jo.getString("type");
        } else {
            al.type = "";
        }

        if (jo.has("comment")) {
            al.comment = jo.getString("comment");
        } else {
            al.comment = "";
        }

        if (jo.has("step")) {
            al.step = jo.getString("step");
        } else {
            al.step = "";
        }

        if (jo.has("limit")) {
            al.limit = jo.getString("limit");
        } else {
            al.limit = "";
        }

        if (jo.has("duration")) {
            al.duration = jo.getString("duration");
        } else {
            al.duration = "";
        }

        if (jo.has("title")) {
            al.title = jo.getString("title");
        } else {
            al.title = "";
        }

        if (jo.has("answer_option_content")) {
            al.answer_option_content = jo.getString("answer_option_content");
        } else {
            al.answer_option_content = "";
        }

        // getJSONArray throws JSONException when the value is not an array, so a wrongly typed
        // option_list or score_list fails the whole call.
        if (jo.has("option_list")) {
            JSONArray jaBase = jo.getJSONArray("option_list");
            if (jaBase != null) {
                int size = jaBase.length();
                for (int i = 0; i < size; i++) {
                    al.optionList.add(Option.json2Option(jaBase.getJSONObject(i)));
                }
            }
        }

        if (jo.has("score_list")) {
            JSONArray jaBase = jo.getJSONArray("score_list");
            if (jaBase != null) {
                int size = jaBase.length();
                for (int i = 0; i < size; i++) {
                    al.scoreList.add(Score.json2Score(jaBase.getJSONObject(i)));
                }
            }
        }
        
        if (jo.has("message_list")) {
            // optJSONArray returns null instead of throwing when the value is not an array, so a
            // malformed message_list is skipped while the rest of the object still parses. Each
            // element must still be an object, because getJSONObject throws otherwise.
            JSONArray messageArray = jo.optJSONArray("message_list");
            if (messageArray != null) {
                int size = messageArray.length();
                for (int i = 0; i < size; i++) {
                    SysMessage sysMsg = SysMessage.json2SysMessage(messageArray.getJSONObject(i));
                    sysMsg.timeStamp = timeStamp;
                    sysMsg.activity_name = activity_name;
                    sysMsg.activity_type = al.type;
                    sysMsg.activity_id = activity_id;
                    sysMsg.activity_linkId = al.link_id;
                    al.messageList.add(sysMsg);
                }
            }
        }

        return al;
    }
}
