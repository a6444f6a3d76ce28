/*
 * Parses one ranked entry from JSON: user id, nickname, score and rank name, all kept as strings.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

import org.json.JSONException;
import org.json.JSONObject;

public class Top extends BaseObject {

	private static final long	serialVersionUID	= -7584344709039622549L;

	public String	user_id;
	public String	nickname;
	public String	score;
	public String	rank_name;

	/**
	 * JSON to Top
	 * 
	 * @param jsono
	 * @return
	 * @throws JSONException
	 */
	public static Top json2Top(JSONObject jsono) throws JSONException {
		if (jsono == null) {
			return null;
		}
		Top top = new Top();
		// Each of the four fields ends up non-null: it takes the key's string value when the key
		// is present, otherwise an empty string. The score is never converted to a number.
		if (jsono.has("user_id")) {
			top.user_id = jsono.getString("user_id");
		} else {
			top.user_id = "";
		}

		if (jsono.has("nickname")) {
			top.nickname = jsono.getString("nickname");
		} else {
			top.nickname = "";
		}

		if (jsono.has("score")) {
			top.score = jsono.getString("score");
		} else {
			top.score = "";
		}

		if (jsono.has("rank_name")) {
			top.rank_name = jsono.getString("rank_name");
		} else {
			top.rank_name = "";
		}

		return top;
	}

}
