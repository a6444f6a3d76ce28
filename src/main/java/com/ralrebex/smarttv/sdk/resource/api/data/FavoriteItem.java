/*
 * A single favorited entry returned by the server, parsed strictly from JSON by json2FavoriteItem.
 * Every key read, including multipart_type, multipart and img, must be present, otherwise a
 * JSONException is thrown.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

import org.json.JSONException;
import org.json.JSONObject;

public class FavoriteItem extends BaseObject {

	private static final long serialVersionUID = -6842894468069298340L;
	
	public String id;
	
	public String productId;
	
	public String tvColumnId;
	
	public int type;
	
	public String resId;
	
	public String resTitle;
	
	public String resContent;
	
	public String name;
	
	public String goodsGiftId;
	
	public String price;
	
	public String advLink;
	
	//多图类型字段
	public String multipart;
	
	//多图类型 
	public int multipleType;
	
	//图片链接
	public String img;
	
	public boolean isFav;
	
	/**
	 * Returns null for null input and otherwise builds the item. isFav is never set here, so it
	 * stays false.
	 */
	public static FavoriteItem json2FavoriteItem(JSONObject obj) throws JSONException{
		FavoriteItem favoriteItem = null;
		if(null == obj)
			return favoriteItem;
		
		favoriteItem = new FavoriteItem();
		
		favoriteItem.id = obj.getString("id");
		favoriteItem.productId = obj.getString("product_id");
		favoriteItem.tvColumnId = obj.getString("tv_column_id");
		// type must be a numeric string: "2" gives 2, and anything else throws
		// NumberFormatException.
		favoriteItem.type = Integer.valueOf(obj.getString("type"));
		favoriteItem.resId = obj.getString("res_id");
		favoriteItem.resTitle = obj.getString("res_title");
		favoriteItem.resContent = obj.getString("res_content");
		favoriteItem.name = obj.getString("name");
		favoriteItem.goodsGiftId = obj.getString("goods_gift_id");
		favoriteItem.price = obj.getString("price");
		favoriteItem.advLink = obj.getString("adv_link");
		
		//多图处理
		String multipleType = obj.getString("multipart_type");
		// An empty multipart_type leaves multipleType at 0 instead of failing to parse. A
		// non-empty one must be numeric.
		if(multipleType != null && !"".equals(multipleType)) {
			favoriteItem.multipleType = Integer.valueOf(multipleType);
		}
		
		favoriteItem.multipart = obj.getString("multipart");
		favoriteItem.img = obj.getString("img");
		
		return favoriteItem;
	}

}
