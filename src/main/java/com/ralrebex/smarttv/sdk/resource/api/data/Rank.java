/*
 * Holds one guessing entry's TV channel, column, score and placing as strings, parsed from a JSON
 * object by json2Rank. Ranks builds its list by calling json2Rank on each element of its rank_list
 * array, passing along the same Activity.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一条竞猜的总人数和名次
 */
public class Rank extends BaseObject {

    private static final long serialVersionUID = -2929834313208653748L;

    /** 所关联的电视台名称 */
    public String tvName;

    /** 名称 */
    public String name;

    /** id */
    public String item_id;

    /** 电视台栏目图片地址 */
    public String imageUrl;

    /** 电视台栏目名称 */
    public String columnName;

    /** 分数 */
    public String score;
    
    /** 排名 */
    public String rank;
    
    /** 时间 */ 
    public String time; 
    /**
     * 将Json对象解析成竞猜数据对象
     * 
     * @param activity Activity对象
     * @param json Json对象
     * @return 竞猜数据对象
     * @throws JSONException
     *             异常
     */
    public static Rank json2Rank(Activity activity, JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        
        // Fields are set only for keys that are present, so any absent key leaves its field null
        // rather than empty.
        Rank rank = new Rank();
        
        // The inherited init is called with the Activity and the whole object before any field is
        // copied; nothing it returns is kept, and the fields below are written to the new Rank.
        init(activity, json);
        
        if (json.has("tv_name")) {
            rank.tvName = json.getString("tv_name");
        }
        
        if (json.has("name")) {
            rank.name = json.getString("name");
        }
        
        // Column name and image come from the tv_column_* keys, while the plain name key fills the
        // separate name field.
        if (json.has("tv_column_name")) {
            rank.columnName = json.getString("tv_column_name");
        }
        if (json.has("tv_column_img")) {
            rank.imageUrl = json.getString("tv_column_img");
        }
        // Score and rank are kept as the strings getString gives, with no number parsing here.
        if (json.has("score")) {
            rank.score = json.getString("score");
        }
        if (json.has("rank")) {
            rank.rank = json.getString("rank");
        }
        if (json.has("item_id")) {
            rank.item_id = json.getString("item_id");
        }
        if (json.has("time")) {
            rank.time = json.getString("time");
        }
        return rank;
    }

}
