/*
 * Parses the "data_list" array into a list of TeamPlayerInfo objects, in array order. A missing
 * array gives an empty list instead of null.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeamPlayerInfos extends BaseObject{
    private static final long serialVersionUID = 8705887667574877812L;
    private static final String TAG="TeamPlayerInfos";
    public ArrayList<TeamPlayerInfo> dataList = new ArrayList<TeamPlayerInfo>();

    public static TeamPlayerInfos json2TeamPlayerInfos(JSONObject json) throws JSONException {
        if(json==null){
            return null;
        }
        TeamPlayerInfos playerlist = new TeamPlayerInfos();
        JSONArray array = json.optJSONArray("data_list");
        if(array == null){
            return playerlist;
        }
        int len = array.length();{
            for(int i=0 ; i<len; i++){
                // getJSONObject throws JSONException for a non-object element. Since items are
                // then never null, each element adds exactly one entry.
                JSONObject item = array.getJSONObject(i);
                TeamPlayerInfo playerInfo = TeamPlayerInfo.json2TeamPlayerInfo(item);
                playerlist.dataList.add(playerInfo);
            }
        }
        return playerlist;
    }
}
