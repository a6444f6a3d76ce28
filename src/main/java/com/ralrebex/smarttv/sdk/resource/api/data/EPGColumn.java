/*
 * Represents one programme column of an EPG channel and parses it, including its nested videos,
 * from a JSON object.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * EPG栏目
 *@file
 */
public class EPGColumn extends BaseObject{

	private static final long serialVersionUID = 5815261691304161764L;

	/**
	 * 栏目ID
	 */
	public String id;
	
	/**
	 * 栏目名
	 */
	public String name;
	
	/**
	 * 图标URL
	 */
	public String img;
	
	/**
	 * 开始时间
	 */
	public String begin;
	
	/**
	 * 结束时间
	 */
	public String end;
	
	/**
	 * 活动状态
	 */
	public int activeStatus;
	
	/**
	 * 视频列表
	 */
	public ArrayList<EPGVideo> videoList = new ArrayList<EPGVideo>();
	
	/**
	 * 频道id
	 */
	public String tvId;
	
	/**
	 * 频道图标URL
	 */
	public String imgTV;
	
	/**
	 * 解析JSONObject
	 * @param jobj json串
	 * @return 返回解析后的EPGColumn对象
	 * @throws JSONException
	 */
	public static EPGColumn json2EPGColumn(JSONObject jobj) throws JSONException{
		// A null input yields null, which EPGColumns skips. Every key read below except video_list
		// is required, and a missing one throws JSONException.
		if(jobj == null){
			return null ;
		}
	
		EPGColumn item = new EPGColumn();
		item.id = jobj.getString("id");
		item.name = jobj.getString("name");
		item.img = jobj.getString("img");
		item.begin = jobj.getString("begin");
		item.end = jobj.getString("end");
		// active_status arrives as a string and is converted here: "1" becomes 1, and a
		// non-numeric value throws NumberFormatException.
		item.activeStatus = Integer.valueOf(jobj.getString("active_status"));
		
		// Without video_list the column keeps its empty list. Otherwise each element is parsed by
		// EPGVideo.json2EPGVideo and appended in array order.
		if (jobj.has("video_list")) {
			JSONArray videoArray = jobj.getJSONArray("video_list");
			int size = videoArray.length();
			for (int i = 0; i < size; i++) {
				JSONObject videoObj = videoArray.getJSONObject(i);
				EPGVideo video = EPGVideo.json2EPGVideo(videoObj);
				item.videoList.add(video);
			}
		}
		
		return item;
	}
	
}
