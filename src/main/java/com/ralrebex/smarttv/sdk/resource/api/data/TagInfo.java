/*
 * Holds one baike entry (name, summary and URL) parsed from JSON. Missing keys become empty
 * strings instead of null.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

import org.json.JSONException;
import org.json.JSONObject;

public class TagInfo extends BaseObject{
    private static final long serialVersionUID = 8705887667574877812L;
    private static final String TAG="TagInfo";
    public String baikeName;
    public String baikeSum;
    public String baikeUrl;
    
    public TagInfo(){
        // Starts with "" so that a TagInfo built directly never has a null URL.
        baikeUrl = "";
    }

    public static TagInfo json2TagInfo(JSONObject json) throws JSONException {
        if(json==null){
            return null;
        }
        TagInfo tag = new TagInfo();
        // has() is also true for a JSON null value.
        if(json.has("baike_name")){
            tag.baikeName = json.getString("baike_name");
        } else {
            tag.baikeName = "";
        }
        
        if(json.has("baike_sum")){
            tag.baikeSum = json.getString("baike_sum");
        } else {
            tag.baikeSum = "";
        }
        
        // optString gives "" when "baike_url" is absent, overwriting the constructor's default
        // with the same value.
        tag.baikeUrl = json.optString("baike_url");
        
        return tag;
    }
}
