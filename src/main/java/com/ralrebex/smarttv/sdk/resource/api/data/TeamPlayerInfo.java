/*
 * Parses one team's details and its lineup from JSON. Missing string keys become null and a
 * missing side becomes 0. The lineup is handed to TeamPlayers.json2TeamPlayers, which receives
 * null when "player_list" is absent or not an object, and then returns null.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

import org.json.JSONException;
import org.json.JSONObject;

public class TeamPlayerInfo extends BaseObject{
    private static final long serialVersionUID = 8705887667574877812L;
    private static final String TAG="TeamPlayerInfo";
    public String team_id;
    public String team_name;
    public String team_img;
    public int side;
    /**
     * Not filled by json2TeamPlayerInfo.
     */
    public String formation_used;
    public TeamPlayers teamPlayers;

    public static TeamPlayerInfo json2TeamPlayerInfo(JSONObject json) throws JSONException {
        if(json == null){
            return null;
        }
        TeamPlayerInfo playerInfo = new TeamPlayerInfo();
        // Passing null as the default keeps absent keys as null instead of "".
        playerInfo.team_id = json.optString("team_id", null);
        playerInfo.team_name = json.optString("team_name", null);
        playerInfo.team_img = json.optString("team_img", null);
        playerInfo.side = json.optInt("side", 0);
        playerInfo.teamPlayers = TeamPlayers.json2TeamPlayers(json.optJSONObject("player_list"));
        return playerInfo;
    }
}
