/*
 * Describes one TV channel of the programme guide and parses it from JSON, delegating its columns
 * to EPGColumns.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

import org.json.JSONException;
import org.json.JSONObject;

public class EPGTV extends BaseObject{
	private static final long serialVersionUID = 592058939070920054L;
	
	/**
	 * 频道ID
	 */
	public String id;
	
	/**
	 * 频道名称
	 */
	public String name;
	
	/**
	 * 频道图标
	 */
	public String img;
	
	/**
	 * 栏目节目单列表
	 */
	public EPGColumns columns;
	
	/**
	 * 解析json
	 * @param jobj
	 * @return
	 * @throws JSONException
	 */
	public static EPGTV json2EPGTV(JSONObject jobj) throws JSONException{
		if (jobj == null) {
			return null;
		}
		EPGTV epgtv = new EPGTV();
		epgtv.id = jobj.getString("id");
		epgtv.name = jobj.getString("name");
		epgtv.img = jobj.getString("img");
		// The same channel object is passed on, so the channel's columns are read from its own epg
		// array.
		epgtv.columns = EPGColumns.json2EPGColumns(jobj);
		return epgtv;
	}

}
