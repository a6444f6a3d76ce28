/*
 * Parses one channel's feed: optional timestamp, title and id strings, then each feed_list element
 * through Content_Channel.json2Channel, which is given this channel's id. Entries for which that
 * parser returns null are dropped, while originalLength keeps the raw array size.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContentChannels extends BaseObject {
	private static final long serialVersionUID = 2096891886177446863L;
	
	public String timeStamp;
	
	/** List of Content_Channel objects (BaseObject) */
	public List<Content_Channel> contentChannelList = new ArrayList<Content_Channel>();
	/**
	 * Length of feed_list before nulls are dropped: 5 entries with 2 rejected gives originalLength
	 * 5 and a list of 3.
	 */
	public int originalLength;
	public String channel_title;
	public String channel_id;
	
	public static ContentChannels json2ContentChannels(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return null;
		}
		
		ContentChannels contentChannels = new ContentChannels();
		if (!jsonObject.isNull("TimeStamp")) {
			contentChannels.timeStamp = jsonObject.getString("TimeStamp");
		}
		if (!jsonObject.isNull("channel_title")) {
			contentChannels.channel_title = jsonObject.getString("channel_title");
		}
		if (!jsonObject.isNull("channel_id")) {
			contentChannels.channel_id = jsonObject.getString("channel_id");
		}
		// feed_list and channel_type are both required; getJSONArray and getString throw
		// JSONException when either is missing.
		JSONArray feedArray = jsonObject.getJSONArray("feed_list");
		
		if (jsonObject.getString("channel_type") != null) {
			  if (feedArray != null) {  
				contentChannels.originalLength = feedArray.length();
				for (int i = 0; i < feedArray.length(); i++) {
					Content_Channel channel = Content_Channel.json2Channel((JSONObject)feedArray.opt(i), contentChannels.channel_id);
					if (channel != null) {
					contentChannels.contentChannelList.add(channel);
					}
				}
			  }
			  
		}
		
		return contentChannels;
	}
}
