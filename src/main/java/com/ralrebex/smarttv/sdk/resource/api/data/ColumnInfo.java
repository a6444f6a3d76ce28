/*
 * Parses a column page from JSON into a header image, title and summary text, plus three lists.
 * The elements of each list are handed one by one, with the caller's Activity, to the
 * ColumnInfoDetail, ColumnInfoWeibo and OldColumn parsers. Every key is read with the throwing
 * getters, so a missing img, data_title, data_list, weibo_list, info or old_list aborts the whole
 * parse with JSONException instead of giving a partial object.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ColumnInfo extends BaseObject {
	private static final long serialVersionUID = -2893859149932595262L;
	/**
	 * 头图
	 */
	public String img;
	/**
	 * 标题
	 */
	public String title;
	/**
	 * 详情
	 */
	public List<ColumnInfoDetail> detailList = new ArrayList<ColumnInfoDetail>();
	/**
	 * 微博信息列表
	 */
	public List<ColumnInfoWeibo> weiboList = new ArrayList<ColumnInfoWeibo>();
	/**
	 * Filled from the old_list array, one OldColumn per element, in array order.
	 */
	public List<OldColumn> oldList = new ArrayList<OldColumn>();
	/**
	 * 简介
	 */
	public String info;
	
	public static ColumnInfo json2ColumnInfo(Activity activity, JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return null;
		}
		ColumnInfo columnInfo = new ColumnInfo();
		columnInfo.img = jsonObject.getString("img");
		columnInfo.title = jsonObject.getString("data_title");
		JSONArray detailArray = jsonObject.getJSONArray("data_list");
		int size = detailArray.length();
		JSONObject detailObject = null;
		// Elements keep the array order, and each must be a JSON object or getJSONObject throws
		// JSONException.
		for (int i = 0; i < size; i++) {
			detailObject = detailArray.getJSONObject(i);
			columnInfo.detailList.add(ColumnInfoDetail.json2ColumnInfoDetail(activity, detailObject));
		}
		
		JSONArray weiboArray = jsonObject.getJSONArray("weibo_list");
		size = weiboArray.length();
		JSONObject weiboObject = null;
		for (int i = 0; i < size; i++) {
			weiboObject = weiboArray.getJSONObject(i);
			columnInfo.weiboList.add(ColumnInfoWeibo.json2Weibo(activity, weiboObject));
		}
		
		columnInfo.info = jsonObject.getString("info");
	
		JSONArray oldColumnArray = jsonObject.getJSONArray("old_list");
		size = oldColumnArray.length();
		JSONObject oldColumnObject = null;
		for (int i = 0; i < size; i++) {
			oldColumnObject = oldColumnArray.getJSONObject(i);
			columnInfo.oldList.add(OldColumn.json2OldColumn(activity, oldColumnObject));
		}
		return columnInfo;
	}
}
