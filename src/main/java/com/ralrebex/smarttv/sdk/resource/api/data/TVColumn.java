/*
 * Parses one TV column from its JSON object. A "type" of "0", or a missing type, makes the parser
 * read the full set of descriptive fields with getString, which throws JSONException when any of
 * them is absent. Any other type instead takes its id and tvId from the ColumnManager singleton,
 * so it depends on that shared state being set first. After that, both paths read the same
 * optional fields and hand nested parts to the PlayData, Votes, TVColumnInfoItems and Comments
 * parsers. Two columns count as equal when their id and tvId match, ignoring case.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

import com.ralrebex.smarttv.sdk.resource.core.ColumnManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TVColumn extends BaseObject {

    private static final long serialVersionUID = -8134978265501263527L;

    public String id;
    public String name;
    public String imageUrl;
    public String begin;
    public String end;
    public String desc;
    public String tvId;
    public String tvName;
    public String type;
    /**
     * attentionable, isAttention and isOrder are false only when their JSON string is exactly "0".
     * Any other value, including "", makes them true.
     */
    public boolean attentionable;
    public boolean isAttention;
    public boolean isOrder;
    public String preData;
    public String video_url;
    public List<PlayData> playDataList = new ArrayList<PlayData>();
    public Votes votes;
    public TVColumnInfoItems infoItems;
    public String timeStamp;
    /**
     * Holds seconds as a string, either a parsed value from 5 to 3600 or the fallback "5". It
     * stays null when "notice_time" is absent or not numeric.
     */
    public String noticeTime;
    public Comments comments;
    /**
     * json2TVColumns sets this to true for every column it parses. json2TVColumn itself leaves it
     * false.
     */
    public boolean isRecommend; //是否是推荐
    public String columnType;
    public String video_copy_right;
    public String chatNum; //评论数
	public String bgImgUrl;
	public String score;
    /**
     * Throws JSONException when required keys are missing or "play_data" holds a non-object
     * element.
     */
    public static TVColumn json2TVColumn(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        TVColumn column = new TVColumn();
        // isNull is true for both a missing key and a JSON null, so in either case type stays null
        // and then defaults to "0".
        if(json.isNull("type") == false)
        	column.type = json.getString("type");
        if(column.type == null)
        	column.type = "0";
        if(column.type.equals("0"))
        {
	        column.id = json.getString("id");
	        column.name = json.getString("name");
	        column.imageUrl = json.getString("img_url");
	        column.begin = json.getString("begin");
	        column.end = json.getString("end");
	        column.desc = json.optString("desc", "");
	        column.tvId = json.getString("tv_id");
	        column.tvName = json.getString("tv_name");
	        String isAttention = json.getString("is_attention");
	        if (json.isNull("video_url") == false) {
	            column.video_url = json.getString("video_url");
	        }
	        if ("0".equals(json.getString("attentionable"))) {
	            column.attentionable = false;
	        } else {
	            column.attentionable = true;
	        }
	        if ("0".equals(isAttention)) {
	            column.isAttention = false;
	        } else {
	            column.isAttention = true;
	        }
        }
        else
        {
        	// For non-"0" types, such as "1" from isNewAddData, the JSON carries no id of its own,
        	// so identity comes from ColumnManager's current column and TV.
        	column.id = ColumnManager.getInstance().getColumnId();
        	column.tvId = ColumnManager.getInstance().getTvId();
        }
        if (json.isNull("TimeStamp") == false) {
            column.timeStamp = json.getString("TimeStamp");

        }
        column.columnType = json.optString("cd_type", null);
        
        // has() is true even for a JSON null value, unlike the isNull checks used elsewhere in
        // this method.
        if(json.has("notice_time")){
        	String noticeTime = json.getString("notice_time");
        	try{
        		// Out-of-range values fall back to "5" instead of being clamped: "60" is kept,
        		// while "3" and "7200" both become "5". A non-numeric string throws
        		// NumberFormatException, which is swallowed here and leaves noticeTime null.
        		int notice = Integer.valueOf(noticeTime);
            	// 通知时间  最小5s  最大1小时
            	if(notice <= 3600 && notice >= 5){
            		column.noticeTime = noticeTime;
            	} else {
            		column.noticeTime = "5";
            	}
        	} catch (Exception e) {
        	}
        }
        // Defaults to "0", so a missing "is_order" gives isOrder false.
        String isOrder = json.optString("is_order", "0");
        if ("0".equals(isOrder)) {
            column.isOrder = false;
        } else {
            column.isOrder = true;
        }
        if (json.isNull("pre_data") == false) {
            column.preData = json.getString("pre_data");
        }
        if (json.isNull("play_data") == false) {
            // 玩法信息
            JSONArray playArr = json.getJSONArray("play_data");
            int len = playArr.length();
            for (int i = 0; i < len; i++) {
                JSONObject item = playArr.getJSONObject(i);
                PlayData pd = PlayData.json2PlayData(item);
                column.playDataList.add(pd);
            }
        }
        if (json.isNull("vote_list") == false) {
            column.votes = Votes.json2Votes(json, "vote_list");
        }
        // Both calls get the whole column object, so "comment_list" is read here and again inside
        // TVColumnInfoItems.
        column.infoItems = TVColumnInfoItems.json2TVColumnInfoItems(json);
        column.comments = Comments.json2Comments(json, "comment_list");
        //版权信息
        if(json.has("video_copy_right"))
        {
        	column.video_copy_right = json.getString("video_copy_right");
        }
        //背景信息
        if(json.has("bg_img"))
        {
        	column.bgImgUrl = json.optString("bg_img", "");
        }
        //评分信息
        if(json.has("score"))
        {
        	column.score = json.optString("score", "");
        }
        
        //评论数
        if(json.has("chat_num"))
        {
        	column.chatNum = json.optString("chat_num", "");
        }
        	
        return column;
    }

    @Override
    public boolean equals(Object o) {
        // A null argument, a non-TVColumn, or a column whose id or tvId is null falls back to
        // BaseObject's equals. For example, id "A1" with tvId "tv" equals id "a1" with tvId "TV".
        if (o == null)
            return super.equals(o);
        if (o instanceof TVColumn == false) {
            return super.equals(o);
        }
        TVColumn tc = (TVColumn) o;
        if (tc.id == null || tc.tvId == null)
            return super.equals(o);
        // If this.id is null while tc.id is not, equalsIgnoreCase(null) returns false, so the
        // columns are unequal.
        if (tc.id.equalsIgnoreCase(this.id) && tc.tvId.equalsIgnoreCase(this.tvId)) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isNewAddData()
    {
    	// Only type "1" counts. Type "0", "2" or null all return false.
    	if (type == null || type.equals("1") == false)
    		return false;
    	return true;
    }
    
	@Override
	public String toString() {
		return "TVColumn [id=" + id + ", name=" + name + ", imageUrl="
				+ imageUrl + ", begin=" + begin + ", end=" + end + ", desc="
				+ desc + ", tvId=" + tvId + ", tvName=" + tvName + ", type="
				+ type + ", attentionable=" + attentionable + ", isAttention="
				+ isAttention + ", isOrder=" + isOrder + ", preData="
				+ preData + ", video_url=" + video_url + ", playDataList="
				+ playDataList + ", votes=" + votes + ", infoItems="
				+ infoItems + ", comments=" + comments + ", timeStamp="
				+ timeStamp + ", noticeTime=" + noticeTime + ", isRecommend="
				+ isRecommend + ", video_copy_right=" + video_copy_right
				+ ", chatNum=" + chatNum + ", bgImgUrl=" + bgImgUrl
				+ ", score=" + score + ", columnType=" + columnType + "]";
	}
}
