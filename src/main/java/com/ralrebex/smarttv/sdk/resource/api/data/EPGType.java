/*
 * A channel category with a numeric id and a name, parsed from JSON.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

import org.json.JSONException;
import org.json.JSONObject;

public class EPGType extends BaseObject{
	
	private static final long serialVersionUID = -1097965140607253394L;
	
	/**
	 * 分类ID
	 */
	public int id;
	
	/**
	 * 分类名字
	 */
	public String name;
	
	/**
	 * 解析JsonObject
	 * @param jobj
	 * @return
	 * @throws NumberFormatException
	 * @throws JSONException
	 */
	public static EPGType json2EPGType(JSONObject jobj) throws NumberFormatException, JSONException {
		if (jobj == null) {
			return null;
		}
		
		EPGType type = new EPGType();
		// id comes as a string and must be numeric: "5" gives 5, a non-numeric value throws
		// NumberFormatException, and a missing key throws JSONException.
		type.id = Integer.valueOf(jobj.getString("id"));
		type.name = jobj.getString("name");
		return type;
	}

}
