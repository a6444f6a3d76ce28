/*
 * Holds a named score and its image address as strings, built by json2Score from a JSON object.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分数封装
 */
public class Score extends BaseObject {

    private static final long serialVersionUID = -6205848002584580269L;
    
    
    public String name; //名称
    
    public String score; //分数
    
    public String url; //图片地址

    /**
     * JSON对象转化为Score对象
     * 
     * @param json
     *            JSON对象
     * @return Score对象
     * @throws JSONException
     *             异常
     */
    public static Score json2Score(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        // Each of name, score and url is read with getString only after has() confirms the key,
        // and becomes an empty string otherwise; for {"score":"3"} the result is name "", score
        // "3", url "".
        Score score = new Score();
        if (json.has("name")) {
            score.name = json.getString("name");
        } else {
            score.name = "";
        }
        if (json.has("score")) {
            score.score = json.getString("score");
        } else {
            score.score = "";
        }
        if (json.has("url")) {
            score.url = json.getString("url");
        } else {
            score.url = "";
        }
        return score;
    }
}
