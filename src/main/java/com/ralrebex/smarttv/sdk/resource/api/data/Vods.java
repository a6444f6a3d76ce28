/*
 * Collects Vod items parsed from a JSON object's vod_list array.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Vods implements Serializable {

	private	static final long serialVersionUID	= 1L;

	public List<Vod> list = new ArrayList<Vod>();

	public Vods() {}

	public static Vods json2Vods(JSONObject jsono) throws JSONException {
		if (jsono == null) {
			return null;
		}

		Vods vod_list = new Vods();

		JSONArray arr = jsono.optJSONArray("vod_list");
		// A missing or empty vod_list gives an empty Vods, not null. Only a null input returns
		// null.
		if (arr == null || arr.length() == 0) {
			return vod_list;
		}

		for (int i = 0; i < arr.length(); i++) {
			// getJSONObject throws if an element is not an object, so one bad entry aborts the
			// whole parse.
			JSONObject jobj = arr.getJSONObject(i);
			Vod vod =  Vod.json2Vod(jobj);
			vod_list.list.add(vod);
		}

		return vod_list;
	}
}
