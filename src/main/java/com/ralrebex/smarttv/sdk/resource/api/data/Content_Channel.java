/*
 * Holds one feed entry of a video channel and builds it from a server JSON object through the
 * static json2Channel. Most keys are read with getString, so a missing one aborts with
 * JSONException. Only channel_id, cover, channel_title and favorite have fallbacks. Feeds of type
 * 1 or 2 are dropped by returning null, so callers must check the result. The FROM_* string codes
 * are meant for from_channel, and the parser itself never sets from_channel or isClick.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *@file
 *@brief 视频频道类
 */
public class Content_Channel implements Serializable {

	private static final long serialVersionUID = 1L;
	/** 头条 **/
	public static String FROM_TOPSTORY = "0";
	/** 频道 **/
	public static String FROM_CHANNLE = "1";
	/** 收藏 **/
	public static String FROM_COLLECTION = "2";
	/** 动态 **/
	public static String FROM_DONGTAI = "3";
	/** 我的 **/
	public static String FROM_MINE = "4";
	/** 通知 **/
	public static String FROM_NOTIFY = "5";
	public int id;
	/** Feeds ID **/
	public String feed_id;
	/** Feeds类型,为1或2时不解析 **/
	public String feed_type;
	/** 图文标题 **/
	public String title;
	/** 数据发布时间 **/
	public String time;
	/** 来源名称 **/
	public String source_name;
	/** 发布来源Source Image ID **/
	public String source_image_id;
	/** Feeds的赞数 **/
	public String like_number;
	/** Feeds的评论数 **/
	public String comment_number;
	/** Feeds相关联的列表 **/
	public String relative_count;
	/** 作者名 **/
	public String authorName;
	/** 内容 **/
	public String content;
	/** 详情页URL **/
	public String source_url;
	/** 频道ID **/
	public String channel_id;	
	public String channelType;
	/** 该文章所属的源来源ID **/
	public String source_id;
	/** 该图片是否被点击过 **/
	public boolean isClick = false;
	/** 封面 **/
	public String cover;
	/** 用于区分该Feeds数据从哪个页面来的 **/
	public String from_channel;
	/** 图料及相关数据 **/
	public List<Images> feed_images;
	/** 频道Title **/
	public String channel_title;
	
	/** 是否已被收藏过 **/
	public boolean favorited = false;
	private static final String TAG = "Content_Channel";
	
	/**
	 * Returns null for feed types 1 and 2 and a filled instance for any other numeric type.
	 * feed_id is read before the type check, so a missing feed_id throws even for a type that
	 * would be skipped. The channelId argument is used only when the object has no channel_id key.
	 */
	public static Content_Channel json2Channel(JSONObject jobj, String channelId) throws JSONException{
		Content_Channel ch = new Content_Channel();
		ch.feed_id = jobj.getString("feed_id");	

		String feed_type = jobj.getString("feed_type");
		
		if (feed_type == null) {

			return null;
		} else {
            // A non-numeric feed_type such as "abc" throws NumberFormatException out of this
            // method, while "3" gives 3 and the entry is parsed.
            int type = Integer.valueOf(feed_type).intValue();
			if (type == 2) {
				return null;
			} else if (type == 1) {
				return null;
			} else {
				ch.feed_type = feed_type;
				
				ch.title = jobj.getString("title");	
				ch.time = jobj.getString("time");				
				ch.source_image_id = jobj.getString("source_image_id");
				ch.source_id = jobj.getString("source_id");
				// For example, {"channel_id":"7"} keeps "7". When the key is absent, the caller's
				// channelId is stored instead.
				if(jobj.has("channel_id")){
					ch.channel_id = jobj.getString("channel_id");
				}else{
					ch.channel_id = channelId;
				}
				ch.source_name = jobj.getString("source_name");
				ch.like_number = jobj.getString("like_number");										
				ch.comment_number = jobj.getString("comment_number");
				ch.content = jobj.getString("content");
				ch.source_url = jobj.getString("source_url");
				ch.authorName = jobj.getString("author_name");
				if (jobj.has("cover")) {
					ch.cover = jobj.getString("cover");
				} else {
					ch.cover = "";
				}
				if (jobj.has("channel_title")) {
					ch.channel_title = jobj.getString("channel_title");
				} else {
					ch.channel_title = "";
				}
				
				//images[begin]
				JSONArray images = jobj.getJSONArray("feed_images");
				// Each array element is cast to an object and must carry image_id. Only that id is
				// copied into a new Images, in array order, and an empty array gives an empty
				// list.
				List<Images>  imgs = new ArrayList<Images>();
				if (images != null) {
					for (int i = 0; i < images.length(); i++) {
						JSONObject img = (JSONObject)images.opt(i);						
						Images image = new Images();
						image.setImage_id(img.getString("image_id"));
						imgs.add(image);
					}
				}			
				ch.feed_images = imgs;
				//images[end]
				
				//favor[start]
				if (jobj.has("favorite")) {
					// A favorite of 1 marks the entry favorited. 0, other numbers or a non-numeric
					// value leave it false, and without the key the default false stays.
					ch.favorited = jobj.optInt("favorite", 0) == 1;
				}
				//favor[end]
			}
		}			
		return ch;
		
	}
	
	/**
	 * 是否已收藏
	 * 
	 * @return
	 */
	public boolean isFavorited() {
		return favorited;
	}

	/**
	 * 设置收藏状态
	 */
	public void setFavorited(boolean favorited) {
		this.favorited = favorited;
	}
}
