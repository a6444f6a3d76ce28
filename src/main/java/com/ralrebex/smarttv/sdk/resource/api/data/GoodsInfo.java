/*
 * A product offer parsed from JSON. Each of its six string fields defaults to an empty string when
 * its key is missing, so none of them is left null.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品对象
 *
 */
public class GoodsInfo extends BaseObject{

	private static final long serialVersionUID = 8705887667574877812L;

	private static final String TAG = "GoodsInfo";
	
	/** 商品名称 */
	public String name;
	
	/** 商品图片 */
	public String img;
	
	/** 商品类型 */
	public String type;
	
	/** 商品价格 */
	public String price;
	
	/** 商品描述 */
	public String advTitle;

	/** 商品推广链接 */
	public String link;
	
	/** 是否收藏 */
	public boolean isFav;
	
	/**
	 * Returns null for null input. price is kept as text, so no numeric conversion can fail here.
	 */
	public static GoodsInfo json2GoodsInfo(JSONObject json) throws JSONException{
		if(null == json){
			return null;
		}
		
		GoodsInfo goodsInfo = new GoodsInfo();
		if (json.has("name")) {
			goodsInfo.name = json.getString("name");
		} else {
			goodsInfo.name = "";
		}
		
		if (json.has("type")) {
			goodsInfo.type = json.getString("type");
		} else {
			goodsInfo.type = "";
		}
		
		if (json.has("img")) {
			goodsInfo.img = json.getString("img");
		} else {
			goodsInfo.img = "";
		}
		
		if (json.has("price")) {
			goodsInfo.price = json.getString("price");
		} else {
			goodsInfo.price = "";
		}
		
		if (json.has("adv_title")) {
			goodsInfo.advTitle = json.getString("adv_title");
		} else {
			goodsInfo.advTitle = "";
		}
		
		if (json.has("link")) {
			goodsInfo.link = json.getString("link");
		} else {
			goodsInfo.link = "";
		}
		
		// Only the exact value "1" sets isFav. Any other value or a missing key leaves the default
		// false.
		if(json.has("is_fav") && "1".equals(json.getString("is_fav"))){
			goodsInfo.isFav = true;
		}
		
		return goodsInfo;
	}
}
