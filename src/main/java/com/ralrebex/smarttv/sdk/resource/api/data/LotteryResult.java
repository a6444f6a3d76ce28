/*
 * Holds three text lines, top, middle and bottom, read from JSON with optString so that missing
 * keys become empty strings.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

import org.json.JSONObject;

public class LotteryResult extends BaseObject {
	
	public String top;
	public String middle;
	public String bottom;

	public static LotteryResult json2MsgResult(JSONObject json){
		if (json == null){
			return null;
		}
		LotteryResult lResultModel = new LotteryResult();
		lResultModel.top = json.optString("top");
		lResultModel.middle = json.optString("middle");
		lResultModel.bottom = json.optString("bottom");
		return lResultModel;
	}
}
