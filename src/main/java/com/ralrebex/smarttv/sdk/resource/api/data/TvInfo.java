/*
 * Maps a JSON object carrying an integer id and a text payload onto a TvInfo, and logs the payload
 * as it parses.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

import com.ralrebex.smarttv.sdk.resource.api.debug.Console;

import org.json.JSONException;
import org.json.JSONObject;

public class TvInfo extends BaseObject {

	private static final long	serialVersionUID	= 8705887667574877812L;
	private static final String	TAG					= "TvInfo";

	/**
	 * 信息id
	 */
	public int					infoId;

	/**
	 * 信息内容
	 */
	public String				data;
	/**
	 * JSON to TvInfo
	 * 
	 * @param jsono
	 * @return
	 * @throws JSONException
	 */
	public static TvInfo json2TvInfo(JSONObject jsono) throws JSONException {
		if (jsono == null) {
			return null;
		}
		TvInfo tvinfo = new TvInfo();
		// The id comes from the key info_id, and an absent or non-numeric value gives 0. A missing
		// data key leaves data null.
		tvinfo.infoId = jsono.optInt("info_id", 0);
		tvinfo.data = jsono.optString("data", null);
		Console.d(TAG, "data = " + tvinfo.data);
		return tvinfo;
	}

}
