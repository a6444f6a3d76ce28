/*
 * Converts one Weibo post from JSON into a Weibo holding author name, avatar, text, time, source,
 * a single image, a list of picture strings and a video.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Weibo extends BaseObject {

	private static final long	serialVersionUID	= -259799402117648787L;

	/**
	 * 微博昵称
	 */
	public String				weiboName;
	/**
	 * 微博头像
	 */
	public String				weiboImg;
	/**
	 * 微博内容
	 */
	public String				weiboText;
	/**
	 * 微博发表时间
	 */
	public String				weiboTime;
	/**
	 * 微博来源
	 */
	public String				weiboSource;
	/**
	 * 微博图片
	 */
	public List<String>			picList				= new ArrayList<String>();
	/**
	 * 微博视频
	 */
	public String				video;
	/**
	 * 微博图片
	 */
	public String				img;


	public static Weibo json2Weibo(JSONObject jsono) throws JSONException {
		if (jsono == null) {
			return null;
		}

		Weibo weibo = new Weibo();
		// weibo_name, weibo_text and weibo_source are read with getString, which throws
		// JSONException when the key is missing, so a post lacking any of them fails to parse. The
		// other fields are optional and stay null when absent.
		weibo.weiboName = jsono.getString("weibo_name");

		if (jsono.has("weibo_img")) {
			weibo.weiboImg = jsono.getString("weibo_img");
		}

		weibo.weiboText = jsono.getString("weibo_text");

		if (jsono.has("weibo_time")) {
			weibo.weiboTime = jsono.getString("weibo_time");
		}

		weibo.weiboSource = jsono.getString("weibo_source");

		if (jsono.has("img")) {
			weibo.img = jsono.getString("img");
		}

		// Picture entries are copied in array order. An absent pic_list leaves picList empty.
		if (jsono.has("pic_list")) {
			JSONArray picArr = jsono.getJSONArray("pic_list");
			int picArrLen = picArr.length();
			for (int i = 0; i < picArrLen; i++) {
				weibo.picList.add(picArr.getString(i));
			}
		}

		if (jsono.has("video")) {
			weibo.video = jsono.getString("video");
		}

		return weibo;
	}
}
