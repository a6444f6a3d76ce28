/*
 * Builds a list of Vote objects from a JSON array found under a key the caller chooses.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Votes extends BaseObject {

	private static final long	serialVersionUID	= 7863104110832201987L;

	/**
	 * 投票列表
	 */
	public List<Vote>			voteList			= new ArrayList<Vote>();

	/**
	 * JSON to Votes
	 * 
	 * @param jsono
	 * @param key
	 * @return
	 * @throws JSONException
	 */
	public static Votes json2Votes(JSONObject jsono, String key) throws JSONException {
		if (jsono == null) {
			return null;
		}
		Votes votes = new Votes();
		// A missing key gives an empty list rather than null. Each element is parsed by
		// Vote.json2Vote, and a non-object element throws.
		if (jsono.has(key)) {
			JSONArray voteArr = jsono.getJSONArray(key);
			int voteArrLen = voteArr.length();
			for (int i = 0; i < voteArrLen; i++) {
				votes.voteList.add(Vote.json2Vote(voteArr.getJSONObject(i)));
			}
		}

		return votes;
	}

}
