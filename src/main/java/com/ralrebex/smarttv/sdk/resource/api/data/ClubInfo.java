/*
 * Builds a ClubInfo from a JSON object, defaulting missing text fields to empty strings and
 * splitting a comma-separated scores string into list items.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ClubInfo extends BaseObject {
	private static final long serialVersionUID = 1L;
	public String teamName;
	public String teamImg;
	/**
	 * 比分
	 */
	public List<String> scores = new ArrayList<String>();
	
	public static ClubInfo json2ClubInfo(JSONObject jsonObject) {
		if (jsonObject == null) {
			return null;
		}
		
		ClubInfo clubInfo = new ClubInfo();
		clubInfo.teamName = jsonObject.optString("teamName", "");
		clubInfo.teamImg = jsonObject.optString("teamImg", "");
		// An input of "2,1" gives scores ["2","1"]; an empty or missing value leaves the list
		// empty, and split drops trailing empty pieces, so "2,1," also gives two items.
		String scores = jsonObject.optString("scores", "");
		if (scores.length() > 0) {
			String[] originalScores = scores.split(",");
			for (String score : originalScores) {
				clubInfo.scores.add(score);
			}
		}
		
		return clubInfo;
	}
}
