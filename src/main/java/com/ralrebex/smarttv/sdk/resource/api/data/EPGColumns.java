/*
 * Wraps the list of columns found under a JSON object's epg array, parsing each entry with
 * EPGColumn.json2EPGColumn and keeping array order.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EPGColumns extends BaseObject {
	private static final long serialVersionUID = -887249324613111987L;
	public List<EPGColumn> columns = new ArrayList<EPGColumn>();
	public static EPGColumns json2EPGColumns(JSONObject jobj) throws JSONException{
		if(jobj == null){
			return null ;
		}
		EPGColumns columns = new EPGColumns();
		// epg is required, so a missing key throws JSONException, while an empty array yields an
		// empty column list.
		JSONArray array = jobj.getJSONArray("epg");
		int length = array.length();
		for (int i = 0; i < length; i++) {
			JSONObject jobjEPG = array.getJSONObject(i);
			EPGColumn column = EPGColumn.json2EPGColumn(jobjEPG);
			if (column != null){
				columns.columns.add(column);
			}
		}
		return columns;
	}
}
