/*
 * Converts one JSON object describing a link's result into an ActionLinkResult whose fields are
 * all strings, and renders it as text for logging. The static factory reads each key on its own,
 * so key order in the JSON does not matter, and each absent key becomes an empty string rather
 * than null. toString then lists every field in a fixed order.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionLinkResult extends BaseObject {

    public String linkId;
    public String step;
    public String totalScore;
    public String score;
    public String isAnswer;
    public String answer;
    public String stayTime;
    public String display;
    public String optionNum;
    public String title;

    /**
     * Returns null for a null object. Otherwise a present key is read with getString, which throws
     * JSONException if the value can't be read as a string, so one bad field aborts the whole
     * parse. Example: {"link_id":"7"} gives linkId "7" and every other field "".
     */
    public static ActionLinkResult json2ActionLinkResult(JSONObject jo) throws JSONException {

        if(jo == null) return null;
        ActionLinkResult al = new ActionLinkResult();
        if(jo.has("link_id")) {
            al.linkId = jo.getString("link_id");
        } else {
            al.linkId = "";
        }

        if(jo.has("step")) {
            al.step = jo.getString("step");
        } else {
            al.step = "";
        }

        if(jo.has("answer")) {
            // Unlike its siblings, this field is read with optString, which does not throw on a
            // value that getString would reject.
            al.answer = jo.optString("answer");
        } else {
            al.answer = "";
        }

        if(jo.has("isAnswer")) {
            al.isAnswer = jo.getString("isAnswer");
        } else {
            al.isAnswer = "";
        }

        if(jo.has("score")) {
            al.score = jo.getString("score");
        } else {
            al.score = "";
        }

        if(jo.has("total_score")) {
            al.totalScore = jo.getString("total_score");
        } else {
            al.totalScore = "";
        }

        if(jo.has("display")) {
            al.display = jo.getString("display");
        } else {
            al.display = "";
        }
        
        if(jo.has("option_num")) {
            al.optionNum = jo.getString("option_num");
        } else {
            al.optionNum = "";
        }
        
        if(jo.has("stay_time")) {
            al.stayTime = jo.getString("stay_time");
        } else {
            al.stayTime = "";
        }
        
        if(jo.has("title")) {
            al.title = jo.getString("title");
        } else {
            al.title = "";
        }

        return al;
    }
    
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("ActionLinkResult [linkId=");
        builder.append(linkId);
        builder.append(", step=");
        builder.append(step);
        builder.append(", totalScore=");
        builder.append(totalScore);
        builder.append(", score=");
        builder.append(score);
        builder.append(", answer=");
        builder.append(answer);
        builder.append(", isAnswer=");
        builder.append(isAnswer);
        builder.append(", stayTime=");
        builder.append(stayTime);
        builder.append(", display=");
        builder.append(display);
        builder.append(", optionNum=");
        builder.append(optionNum);
        builder.append(", title=");
        builder.append(title);
        builder.append("]");
        return builder.toString();
    }
}
