/*
 * One video entry of an EPG column, parsed leniently from JSON so that every absent string key
 * becomes an empty string instead of an error. The TYPE_* constants name the type values 1 to 5.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

import org.json.JSONException;
import org.json.JSONObject;

public class EPGVideo extends BaseObject{
	
	private static final long serialVersionUID = -1097965140607253394L;
	
	/**
		视频类型,缺省为0
	 */
	public static final int TYPE_REPLAY_FROM_BEGINNING = 1;//回看(从头看，不可拖动)		
	public static final int TYPE_SELECT_TIME_TO_PLAY = 2;//点播(可以快进、 快退、 暂停)		
	public static final int TYPE_LIVE = 3;//直播
	public static final int TYPE_ORDER = 4;//订购
	public static final int TYPE_ADVERVITSE = 5;//广告
	
	/**
	 * 视频类型
	 */
	public int type;
	
	/**
	 * 名称
	 */
	public String title;
	
	/**
	 * 封面
	 */
	public String cover;
	
	/**
	 * 默认换台图标
	 */
	public String icon;
	
	/**
	 * 选中换台图标
	 */
	public String selectedIcon;
	
	//	日期
	public String date;
	
	/**
	 * 后台返回的流地址
	 */
	public String streamUrl;
	
	/**
	 * 栏目ID
	 */
	public String columnId;
	
	public String startTime;
	
	public String advId;
	
	public static EPGVideo json2EPGVideo(JSONObject jobj) throws NumberFormatException, JSONException {
		if (jobj == null) {
			return null;
		}
		
		EPGVideo video = new EPGVideo();
		
		// A missing type defaults to "0", which gives 0 and matches none of the TYPE_* constants.
		// A type that is present but non-numeric, such as "live", still throws
		// NumberFormatException.
		video.type = Integer.valueOf(jobj.optString("type", "0"));
		video.title = jobj.optString("title", "");
		video.cover = jobj.optString("cover", "");
		video.icon = jobj.optString("icon", "");
		video.selectedIcon = jobj.optString("icon_selected", "");
		video.date = jobj.optString("date", "");
		video.streamUrl = jobj.optString("stream_url", "");
		video.columnId = jobj.optString("column_id", "");
		video.startTime = jobj.optString("start_time", "");
		video.advId = jobj.optString("advid", "");
		
		return video;
	}

}
