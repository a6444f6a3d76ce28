/*
 * Holds one voting option's result (id, text, image url, answer, vote count and share) as strings,
 * parsed by json2Stat from a JSON object.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选项所有一投票结果
 */
public class Stat extends BaseObject {

    private static final long serialVersionUID = -2048698097650986050L;
    
    public String option_id; //选项ID
    
    public String content; //选项内容
    
    public String url; //选项图片的url
    
    public String answer; //答案
    
    public String num; //选项的投票人数
    
    public String rate; //投票人数所占比率
    

    /**
     * 将Json对象解析成Stat对象
     * @param json Json对象
     * @return Stat 对象
     * @throws JSONException
     *             异常
     */
    public static Stat json2Stat(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        // Each of the six keys is read with getString only after has() finds it and is set to an
        // empty string otherwise, so no field of a returned Stat is null.
        Stat stat = new Stat();
        if (json.has("option_id")) {
            stat.option_id = json.getString("option_id");
        } else {
            stat.option_id = "";
        }
        if (json.has("content")) {
            stat.content = json.getString("content");
        } else {
            stat.content = "";
        }
        if (json.has("url")) {
            stat.url = json.getString("url");
        } else {
            stat.url = "";
        }
        if (json.has("answer")) {
            stat.answer = json.getString("answer");
        } else {
            stat.answer = "";
        }
        // num and rate stay as the text sent, for example "12" and "0.4", with no numeric check
        // here.
        if (json.has("num")) {
            stat.num = json.getString("num");
        } else {
            stat.num = "";
        }
        if (json.has("rate")) {
            stat.rate = json.getString("rate");
        } else {
            stat.rate = "";
        }
        return stat;
    }
}
