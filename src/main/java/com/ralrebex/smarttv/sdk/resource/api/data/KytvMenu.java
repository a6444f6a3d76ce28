/*
 * One category menu item parsed from JSON, falling back to 0 and an empty string for missing keys.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 酷云TV分类菜单
 *
 */
public class KytvMenu extends BaseObject{

	private static final long serialVersionUID = -2407083804610640167L;

	private static final String TAG = "KytvMenu";
	
	/** 菜单id */
	public long menuId;
	
	/** 菜单名称 */
	public String menuName;
	

	public static KytvMenu json2KytvMenu(JSONObject json) throws JSONException{
		if(null == json){
			return null;
		}

		KytvMenu kytvMenu = new KytvMenu();
		if (json.has("menu_id")) {
			// getLong also accepts a numeric string such as "12", while a value that cannot be
			// read as a number throws JSONException.
			kytvMenu.menuId = json.getLong("menu_id");
		} else {
			kytvMenu.menuId = 0;
		}

		if (json.has("menu_name")) {
			kytvMenu.menuName = json.getString("menu_name");
		} else {
			kytvMenu.menuName = "";
		}
		
		return kytvMenu;
	}
	
}
