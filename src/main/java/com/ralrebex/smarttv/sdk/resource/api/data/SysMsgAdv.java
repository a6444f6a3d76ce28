/*
 * Holds an advertisement's title, image, text and button label plus optional win and lose results,
 * parsed by json2SysMsgAdv; the nested results are handed to LotteryResult.json2MsgResult.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

import org.json.JSONException;
import org.json.JSONObject;

public class SysMsgAdv extends BaseObject {

    private static final long serialVersionUID = 5161972873358143108L;

    public String title;

    public String img;

    public String text;

    public String btn_text;

    public LotteryResult win_text;

    public LotteryResult lose_text;

    /**
     * Json转换SysMsgAdv对象
     * 
     * @param json
     *            JSON对象
     * @return SysMsgAdv对象
     * @throws JSONException
     *             异常
     */

    public static SysMsgAdv json2SysMsgAdv(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }

        SysMsgAdv msgAdv = new SysMsgAdv();

        // Text fields default to empty strings; the button label comes from the button_text key.
        msgAdv.title = json.optString("title", "");

        msgAdv.img = json.optString("img", "");

        msgAdv.text = json.optString("text", "");

        msgAdv.btn_text = json.optString("button_text", "");

        // The result fields stay null when their key is absent; when the key holds something other
        // than an object, optJSONObject passes null on to json2MsgResult.
        if (json.has("win_text")) {
            msgAdv.win_text = LotteryResult.json2MsgResult(json.optJSONObject("win_text"));
        }
        if (json.has("lose_text")) {
            msgAdv.lose_text = LotteryResult.json2MsgResult(json.optJSONObject("lose_text"));
        }

        return msgAdv;
    }

}
