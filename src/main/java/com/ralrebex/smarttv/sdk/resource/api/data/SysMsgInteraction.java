/*
 * Builds a SysMsgInteraction from JSON by copying the "img" string. A null input gives null.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

import org.json.JSONObject;

public class SysMsgInteraction extends BaseObject {
    private static final long serialVersionUID = -8864508841629987123L;
    
    public String mImg;
    public static SysMsgInteraction json2SysMsgInteraction(JSONObject json) {
        if (json == null) {
            return null;
        }
        SysMsgInteraction info = new SysMsgInteraction();
        // optString without a default yields "" when "img" is absent.
        info.mImg = json.optString("img");
        return info;
    }
}
