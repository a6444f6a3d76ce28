/*
 * Pairs a post with the post it reposts, both parsed by Weibo.json2Weibo, the first from the whole
 * JSON object itself.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

import org.json.JSONException;
import org.json.JSONObject;

public class Comment extends BaseObject {

	
	private static final long serialVersionUID = 1183603038378456300L;
	public Weibo tweet;
	public Weibo retweet;
	
	public static Comment json2Comment(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return null;
		}
		Comment comment = new Comment();
		comment.tweet = Weibo.json2Weibo(jsonObject);
		// isNull is true both for an absent key and for a JSON null, and either case leaves
		// retweet null.
		if (!jsonObject.isNull("retweeted")) {
			comment.retweet = Weibo.json2Weibo(jsonObject.getJSONObject("retweeted"));
		}
		return comment;

	}
}
