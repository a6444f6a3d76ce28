/*
 * A gift offer parsed from JSON, in which every absent string key is replaced by an empty string
 * rather than causing an error.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 赠品对象
 *
 */
public class GiftInfo extends BaseObject{

	private static final long serialVersionUID = 8705887667574877812L;

	private static final String TAG = "GiftInfo";
	
	/** 赠品名称 */
	public String name;
	
	/** 赠品图片 */
	public String img;
	
	/** 赠品类型 */
	public String type;
	
	/** 赠品推广链接 */
	public String link;

	
	/** 是否收藏 */
	public boolean isFav;


	/**
	 * Returns null for null input. Otherwise it returns a GiftInfo whose four string fields are
	 * filled from the JSON or set to "".
	 */
	public static GiftInfo json2GiftInfo(JSONObject json) throws JSONException{
		if(null == json){
			return null;
		}

		GiftInfo giftInfo = new GiftInfo();
		if (json.has("name")) {
			giftInfo.name = json.getString("name");
		} else {
			giftInfo.name = "";
		}
		
		if (json.has("img")) {
			giftInfo.img = json.getString("img");
		} else {
			giftInfo.img = "";
		}

		if (json.has("type")) {
			giftInfo.type = json.getString("type");
		} else {
			giftInfo.type = "";
		}
		
		if (json.has("link")) {
			giftInfo.link = json.getString("link");
		} else {
			giftInfo.link = "";
		}

		
		// isFav becomes true only for the exact value "1". "0", "true" or an absent key leave it
		// false.
		if(json.has("is_fav") && "1".equals(json.getString("is_fav"))){
			giftInfo.isFav = true;
		}
		
		return giftInfo;
	}
	
}
