/*
 * Holds the favorites list parsed from the fav_list array of a server response. heightLeft and
 * heightRight are plain ints that this parser leaves at 0.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FavoriteItems extends BaseObject {

	private static final long serialVersionUID = -3318918869188336227L;

	public List<FavoriteItem> favList = new ArrayList<FavoriteItem>();
	
	public int heightLeft;
	public int heightRight;

	public static FavoriteItems json2FavoriteItems(JSONObject obj) throws JSONException {
		FavoriteItems favoriteItems = null;
		if(null == obj)
			return favoriteItems;
		
		favoriteItems = new FavoriteItems();
		// fav_list is required, so a response without it throws JSONException. Entries keep the
		// array order.
		JSONArray arrayFavList = obj.getJSONArray("fav_list");
		for(int i = 0, size = arrayFavList.length(); i < size; i++){
			JSONObject objItem = arrayFavList.getJSONObject(i);
			FavoriteItem item = FavoriteItem.json2FavoriteItem(objItem);
			favoriteItems.favList.add(item);
		}
		
		return favoriteItems;
	}
	
	
}
