/*
 * Parses the menu_list array into KytvMenu items. A response without menu_list yields an empty
 * list rather than an error.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 酷云TV分类菜单数据
 *
 */
public class KytvMenus extends BaseObject{

	private static final long serialVersionUID = -4294188501226314334L;

	private static final String TAG = "KytvMenus";
	
	/** 菜单列表  **/
	public ArrayList<KytvMenu> menuList = new ArrayList<KytvMenu>();

	
	
	public static KytvMenus json2KytvMenus(JSONObject json) throws JSONException{
		if(null == json){
			return null;
		}

		KytvMenus kytvMenus = new KytvMenus();
		if (json.has("menu_list")) {
			JSONArray jsonArray = json.getJSONArray("menu_list");
			int length = jsonArray.length();
			for(int i = 0; i < length; i++){
				// Each element must be a JSON object, otherwise getJSONObject throws. Because a
				// non-null object always produces a menu, every element adds exactly one item.
				JSONObject menuObject = jsonArray.getJSONObject(i);
				KytvMenu item = KytvMenu.json2KytvMenu(menuObject);
				kytvMenus.menuList.add(item);
			}
		}
		
		return kytvMenus;
	}
	
}
