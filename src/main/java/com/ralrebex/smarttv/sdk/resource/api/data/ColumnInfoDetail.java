/*
 * Maps one entry of a column's data_list to a text-and-logo pair; both keys are required, so a
 * missing one throws JSONException, while a null object returns null.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

public class ColumnInfoDetail extends BaseObject {
	private static final long serialVersionUID = 8845308428264084654L;
	/**
	 * 文字信息
	 */
	public String text;
	/**
	 * 对应Logo
	 */
	public String logo;
	
	public static ColumnInfoDetail json2ColumnInfoDetail(Activity activity, JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return null;
		}
		ColumnInfoDetail columnInfoDetail = new ColumnInfoDetail();
		columnInfoDetail.text = jsonObject.getString("text");
		columnInfoDetail.logo = jsonObject.getString("logo");
		return columnInfoDetail;
	}
}
