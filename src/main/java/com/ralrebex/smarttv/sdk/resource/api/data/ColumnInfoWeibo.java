/*
 * Maps one weibo_list entry to image, name, type and id strings; all four keys are required, and a
 * missing one throws JSONException.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

public class ColumnInfoWeibo extends BaseObject {
	private static final long serialVersionUID = 4047829906878576829L;
	/**
	 * 微博图片
	 */
	public String weiboImg;
	/**
	 * 微博名字
	 */
	public String weiboName;
	/**
	 * 微博类型
	 */
	public String weiboType;
	
	/**
	 * Identifier read from weibo_id and kept as the string sent.
	 */
	public String weiboId;
	
	public static ColumnInfoWeibo json2Weibo(Activity activity, JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return null;
		}
		ColumnInfoWeibo weibo = new ColumnInfoWeibo();
		weibo.weiboImg = jsonObject.getString("weibo_img");
		weibo.weiboName = jsonObject.getString("weibo_name");
		weibo.weiboType = jsonObject.getString("weibo_type");
		weibo.weiboId = jsonObject.getString("weibo_id");
		return weibo;
	}
}
