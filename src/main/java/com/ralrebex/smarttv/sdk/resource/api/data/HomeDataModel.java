/*
 * Parses the home screen response into its result code, API version, timestamp, page count, the
 * sport event groups under epgs and the subject list. Missing keys fall back to null or 0 instead
 * of throwing.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

import com.ralrebex.smarttv.sdk.resource.api.util.Constants;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeDataModel extends BaseObject{
	
	private static final long serialVersionUID = 1L;
	
	public String resultCode;
	public String apiVersion;
	/**
	 * This field is static, so every instance shares the most recently parsed value.
	 */
	public static String timeStamp;
	public int totalPage;
	public ArrayList<SportEventsDataModel> epgs = new ArrayList<SportEventsDataModel>();
	public ArrayList<SubjectDataModel> subjectList = new ArrayList<SubjectDataModel>();
	
	public static HomeDataModel json2HomeModel(JSONObject json) {

		if (json == null) {
			return null;
		}
		HomeDataModel item = new HomeDataModel();
		item.resultCode = json.optString(Constants.KEY_RESULTE_CODE, null);
		item.apiVersion = json.optString("APIVersion", null);
		// The timestamp is written both to this class's static field and to SportEventDataModel's,
		// so one parse updates the shared value in both places.
		timeStamp = SportEventDataModel.timeStamp = json.optString("TimeStamp", null);
		item.totalPage = json.optInt("total_page", 0);
		
		JSONArray epgs = json.optJSONArray("epgs");
		if (epgs != null && epgs.length() > 0) {
			int num = epgs.length();
			for (int i = 0; i < num; i++) {
				// Each element is parsed with a null first argument and added without a null
				// check, in array order.
				SportEventsDataModel events = SportEventsDataModel.json2SportEventsModel(null,(JSONObject) epgs.opt(i));
				item.epgs.add(events);
			}
		}
		
		JSONArray subject_list = json.optJSONArray("subject_list");
		if (subject_list != null && subject_list.length() > 0) {
			int num = subject_list.length();
			for (int i = 0; i < num; i++) {
				SubjectDataModel sub = SubjectDataModel.json2SubjectListModel(null,(JSONObject) subject_list.opt(i));
				item.subjectList.add(sub);
			}
		}
		return item;
	}
}
