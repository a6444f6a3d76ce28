/*
 * Reads the required "baike_name", "baike_sum" and "baike_url" strings from JSON into a Baike. A
 * null object gives null, and any missing key throws JSONException instead of leaving a field
 * empty.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

import org.json.JSONException;
import org.json.JSONObject;

public class Baike extends BaseObject {

    private static final long serialVersionUID = 3702974886455497999L;
    
    public String baikeName;
    public String baikeSum;
    public String baikeUrl;
    
    public static Baike json2Baike(JSONObject jo) throws JSONException {
        if (jo == null) {
            return null;
        }
        Baike info = new Baike();
        info.baikeName = jo.getString("baike_name");
        info.baikeSum = jo.getString("baike_sum");
        info.baikeUrl = jo.getString("baike_url");

        return info;
    }

}
