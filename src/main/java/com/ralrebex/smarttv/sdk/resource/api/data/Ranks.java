/*
 * Parses a ranking list: json2Ranks reads the rank_list array and turns each element into a Rank
 * through Rank.json2Rank, keeping the array's order in rankList.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 竞猜排名列表
 */
public class Ranks extends BaseObject  {

    private static final long serialVersionUID = 8223394470071898912L;
    
    /**
     * Initialised empty, so a parse of an empty rank_list still leaves a usable list.
     */
    public List<Rank> rankList = new ArrayList<Rank>();

    
    /**
     * 将Json对象解析成竞猜数据对象
     *
     * @param activity Activity对象
     * @param json Json对象
     * @return 竞猜数据对象
     * @throws JSONException
     *             异常
     */
    public static Ranks json2Ranks(Activity activity, JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        
        Ranks ranks = new Ranks();
        
        init(activity,json);
        // getJSONArray throws JSONException when rank_list is absent, so unlike the Rank fields
        // this key is required.
        JSONArray rankList = json.getJSONArray("rank_list");
        int len = rankList.length();
        for (int i = 0; i < len; i++) {
            // getJSONObject throws for an element that is not an object, which aborts the whole
            // parse.
            ranks.rankList.add(Rank.json2Rank(activity,rankList.getJSONObject(i)));
        }
        return ranks;
    }

}
