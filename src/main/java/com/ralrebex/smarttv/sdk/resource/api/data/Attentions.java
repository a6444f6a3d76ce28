/*
 * Parses the required "attention_list" array into a list of Attention objects, passing the
 * Activity through to Attention.json2Attention for each element in array order. A missing list, a
 * non-object element, or any element lacking one of Attention's required keys throws JSONException
 * and discards the whole result.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Attentions extends BaseObject {
    
    private static final long serialVersionUID = -8834058403646221681L;
    
    public List<Attention> attentionList = new ArrayList<Attention>();
    
    public static Attentions json2Attentions(Activity activity, JSONObject jo) throws JSONException {
        if (jo == null) return null;
        
        final Attentions att = new Attentions();
        JSONArray ja = jo.getJSONArray("attention_list");
        int size = ja.length();
        for (int i = 0; i < size; i++) {
            att.attentionList.add(Attention.json2Attention(activity, ja.getJSONObject(i)));
        }
        return att;
    }

}
