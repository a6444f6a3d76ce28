/*
 * Holds one player's id, names, image and shirt number, built from a server JSON object by
 * json2PlayerInfo, which fills each public field from the matching snake_case key.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerInfo extends BaseObject {

    private static final String TAG = "PlayerInfo";
    private static final long serialVersionUID = 8705887667574877812L;
    /**
     * 球员ID
     */
    public String player_id;
    /**
     * 球员名称
     */
    public String player_name;
    /**
     * 球员简称
     */
    public String short_name;
    /**
     * 球员头像
     */
    public String player_img;
    /**
     * 球员号码
     */
    public int shirt_number;
    
    
    /**
     * 将Json对象解析成球员信息对象
     * 
     * @param json Json对象
     * @return 球员信息对象
     * @throws JSONException
     *             异常
     */
    public static PlayerInfo json2PlayerInfo(JSONObject json) throws JSONException {
        // A null object gives a null result rather than an empty PlayerInfo, so callers must check
        // the return value.
        if (json == null) {
            return null;
        }
        
        PlayerInfo data = new PlayerInfo();
        // String fields fall back to null when their key is absent, so a missing name shows up as
        // null, not as an empty string.
        data.player_id = json.optString("player_id", null);
        data.player_name = json.optString("player_name", null);
        data.short_name = json.optString("short_name", null);
        data.player_img = json.optString("player_img", null);
        // A missing or non-numeric shirt_number leaves 0, which callers cannot tell apart from a
        // real shirt number 0.
        data.shirt_number = json.optInt("shirt_number", 0); 
        return data;
    }
}
