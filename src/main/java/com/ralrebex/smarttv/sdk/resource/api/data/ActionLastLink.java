/*
 * Serializable snapshot of a link record, copied from snake_case JSON keys into camelCase fields.
 * Action.json2Action calls json2ActionLastLink for the "user_last_link" key and stores the result
 * in its lastLink field. Unlike ActionInitPage, it implements Serializable directly instead of
 * extending BaseObject.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionLastLink implements Serializable {
	private static final long serialVersionUID = 1L;

	public String linkId;
	/**运行到流程第几步*/
	public String step;

	public String title;

	public String percent;

	public String count;

	public String optionNum;

	public String userOptionId;

	public String userOptionContent;

	public String userOptionUrl;

	public String userOptionScore;

	public String type;

	public String duration;

	public String limitNum;

	public String status;

	/**
	 * Returns null for null input. Otherwise each of the fourteen keys is copied with getString,
	 * or set to "" when absent, so absent keys never leave a field null. For example,
	 * {"link_id":"7"} yields linkId "7" and "" in every other field.
	 */
	public static ActionLastLink json2ActionLastLink(JSONObject jb) throws JSONException{
		if(jb == null){
			return null;
		}
		ActionLastLink lastLink = new ActionLastLink();
		if (jb.has("link_id")) {
			lastLink.linkId = jb.getString("link_id");
		} else {
			lastLink.linkId = "";
		}
		if (jb.has("step")) {
			lastLink.step = jb.getString("step");
		} else {
			lastLink.step = "";
		}
		if (jb.has("title")) {
			lastLink.title = jb.getString("title");
		} else {
			lastLink.title = "";
		}
		if (jb.has("percent")) {
			lastLink.percent = jb.getString("percent");
		} else {
			lastLink.percent = "";
		}
		if (jb.has("count")) {
			lastLink.count = jb.getString("count");
		} else {
			lastLink.count = "";
		}
		if (jb.has("option_num")) {
			lastLink.optionNum = jb.getString("option_num");
		} else {
			lastLink.optionNum = "";
		}
		if (jb.has("user_option_id")) {
			lastLink.userOptionId = jb.getString("user_option_id");
		} else {
			lastLink.userOptionId = "";
		}
		if (jb.has("user_option_content")) {
			lastLink.userOptionContent = jb.getString("user_option_content");
		} else {
			lastLink.userOptionContent = "";
		}
		if (jb.has("user_option_url")) {
			lastLink.userOptionUrl = jb.getString("user_option_url");
		} else {
			lastLink.userOptionUrl = "";
		}
		if (jb.has("user_option_score")) {
			lastLink.userOptionScore = jb.getString("user_option_score");
		} else {
			lastLink.userOptionScore = "";
		}
		if (jb.has("type")) {
			lastLink.type = jb.getString("type");
		} else {
			lastLink.type = "";
		}
		if (jb.has("duration")) {
			lastLink.duration = jb.getString("duration");
		} else {
			lastLink.duration = "";
		}
		if (jb.has("limit_num")) {
			lastLink.limitNum = jb.getString("limit_num");
		} else {
			lastLink.limitNum = "";
		}
		if (jb.has("status")) {
			lastLink.status = jb.getString("status");
		} else {
			lastLink.status = "";
		}

		return lastLink;
	}

	/**
	 * Includes all fourteen fields in declaration order; a null field prints as "null".
	 */
	@Override
	public String toString() {
		return "ActionLastLink [linkId=" + linkId + ", step=" + step
				+ ", title=" + title + ", percent=" + percent + ", count="
				+ count + ", optionNum=" + optionNum + ", userOptionId="
				+ userOptionId + ", userOptionContent=" + userOptionContent
				+ ", userOptionUrl=" + userOptionUrl + ", userOptionScore="
				+ userOptionScore + ", type=" + type + ", duration="
				+ duration + ", limitNum=" + limitNum + ", status=" + status
				+ "]";
	}


}
