/*
 * Turns a user profile JSON object into a UserInfo holding score, answer count, weekly and overall
 * rank, nickname, avatar and an optional store link, and prints them all in toString.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户信息
 * 
 * 
 */
public class UserInfo extends BaseObject
{

    private static final long serialVersionUID = -2929834313208653748L;
    
    /**
     * 总分
     */
    public int score;
    
    /**
     * 总答题数
     */
    public int answer;
    
    /**
     * 周排名
     */
    public int weekly_rank;
    
    /**
     * 最总排名
     */
    public int whole_rank;
    
    /**
     * 用户昵称
     */
    public String nikename;
    
    /**
     * 用户头像
     */
    public String avatar;
    
    /**
     * 刮刮奖路径
     */
    public String scorePath;
    
    /**
     * JSON to UserInfo
     * 
     * @param jsono
     * @return
     * @throws JSONException
     */
    public static UserInfo json2UserInfo(JSONObject jsono) throws JSONException
    {
        if (jsono == null)
        {
            return null;
        }
        UserInfo userinfo = new UserInfo();
        // JSON keys differ from field names (total_score, total_answer, week_order, total_order).
        // When a key is absent, optInt without a default yields 0 and optString yields an empty
        // string.
        userinfo.score = jsono.optInt("total_score");
        userinfo.answer = jsono.optInt("total_answer");
        userinfo.avatar = jsono.optString("avatar");
        userinfo.weekly_rank = jsono.optInt("week_order");
        userinfo.whole_rank = jsono.optInt("total_order");
        userinfo.nikename = jsono.optString("nickname");
        // scorePath is the only field left null, and only when its key store_url is absent.
        if (jsono.has("store_url"))
        {
            userinfo.scorePath = jsono.optString("store_url");
        }
        return userinfo;
    }
    
    /**
     * Includes scorePath, so an absent store_url prints as null.
     */
    @Override
    public String toString()
    {
        return "UserInfo [score=" + score + ", answer=" + answer + ", weekly_rank=" + weekly_rank + ", whole_rank=" + whole_rank + ", nikename=" + nikename + ", avatar=" + avatar
                + ", scorePath=" + scorePath + "]";
    }
}
