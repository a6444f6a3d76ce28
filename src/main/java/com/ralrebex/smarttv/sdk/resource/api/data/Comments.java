/*
 * Collects Comment objects from the JSON array stored under a caller-chosen key, plus an optional
 * topic string.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Comments extends BaseObject {
	private static final long serialVersionUID = 1740898342926968360L;
	public String topic;
	public List<Comment> commentList = new ArrayList<Comment>();
	
	/**
	 * If the key is absent or its value is not an array, JSONException is thrown; topic stays null
	 * when its key is absent.
	 */
	public static Comments json2Comments(JSONObject jsonObject, String key) throws JSONException {
		if (jsonObject == null) {
			return null;
		}
		Comments comments = new Comments();
		if (jsonObject.has("topic")) {
			comments.topic = jsonObject.getString("topic");
		}
		
		JSONArray commentArray = jsonObject.getJSONArray(key);
		int size = commentArray.length();
		for (int i = 0; i < size; i++) {
			comments.commentList.add(Comment.json2Comment(commentArray.getJSONObject(i)));
		}
		
		return comments;
	}
}
