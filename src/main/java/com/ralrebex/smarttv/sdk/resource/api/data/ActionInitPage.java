/*
 * Parses a JSON object into a holder with one step string; null input gives null, and a missing
 * "step" key gives "".
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionInitPage extends BaseObject {

	public String step;
	
	public static ActionInitPage json2ActionInitPage(JSONObject jsonObj)
			throws JSONException {
		if (jsonObj == null) {
			return null;
		}
		ActionInitPage pg = new ActionInitPage();		
		if (jsonObj.has("step")) {
			pg.step = jsonObj.getString("step");
		} else {
			pg.step = "";
		}
		return pg;
	}
	
}
