/*
 * Turns a system-message JSON object into a SysMsgInfo that holds a list of text items and a list
 * of club entries. Text items come from one comma-joined "items" string. Club entries come from
 * the "scores" array, and each element is handed to ClubInfo.json2ClubInfo.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SysMsgInfo extends BaseObject {
    public static final String SPLIT_OPERATOR = ",";
    private static final long serialVersionUID = -5697245117657489109L;
    
    public List<String> mInfoItems = new ArrayList<String>();
    public List<ClubInfo> mClubInfoList = new ArrayList<ClubInfo>();

    public static SysMsgInfo json2SysMsgInfo(JSONObject json) {
        if (json == null) {
            return null;
        }
        SysMsgInfo info = new SysMsgInfo();
        String infoItems = json.optString("items", "");
        // An absent or empty "items" is skipped, because "".split(",") would return one empty
        // string and leave a blank entry in the list. For example, "a,b" adds two items.
        if (infoItems.length() > 0) {
            String[] itemArr = infoItems.split(SPLIT_OPERATOR);
            for (String s : itemArr) {
                info.mInfoItems.add(s);
            }
        }
        JSONArray array = json.optJSONArray("scores");
        // Without a "scores" array the result still keeps any parsed items, and the club list
        // stays empty.
        if (array == null) {
            return info;
        }
        int len = array.length();{
            for(int i=0 ; i<len; i++){
                // optJSONObject returns null for an element that is not an object, and that null
                // is passed on to json2ClubInfo as it is.
                JSONObject item = array.optJSONObject(i);
                ClubInfo clubInfo = ClubInfo.json2ClubInfo(item);
                info.mClubInfoList.add(clubInfo);
            }
        }
        return info;
    }
}
