/*
 * Top-level programme guide response. It parses the timestamp, the refresh interval, the channel
 * list from epgs and the category list from type_list. Channels go through EPGTV.json2EPGTV and
 * types through EPGType.json2EPGType, and null results are dropped.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 节目单
 *
 */
public class EPGTVs extends BaseObject{
	private static final long serialVersionUID = 7180541874637440102L;
	
	/**
	 * 时间戳,后台返回
	 */
	public String timeStamp;
	
	/**
	 * 自动刷新数据的时间间隔,单位为秒,后台返回
	 */
	public String sleepSecond;
	
	/**
	 * 节目单列表
	 */
	public List<EPGTV> tvList = new ArrayList<EPGTV>();
	
	
	/**
	 * 频道分类列表
	 */
	public List<EPGType> typeList = new ArrayList<EPGType>();
	
	/**
	 * 解析JsonObject
	 * @param jobj
	 * @return
	 * @throws NumberFormatException
	 * @throws JSONException
	 */
	public static EPGTVs json2EPGTVs(JSONObject jobj) throws NumberFormatException, JSONException {
		if (jobj == null) {
			return null;
		}
		EPGTVs tvs = new EPGTVs();
		// isNull is true both for a missing key and for JSON null. In either case timeStamp stays
		// null rather than holding the text "null", and the same holds for sleepSecond.
		if (jobj.isNull("TimeStamp") == false) {
			tvs.timeStamp = jobj.getString("TimeStamp");
		} 
		if (jobj.isNull("sleep_second") == false) {
			tvs.sleepSecond = jobj.getString("sleep_second");
		}
		
//		解析节目单
		JSONArray epgArray = jobj.optJSONArray("epgs");
		// optJSONArray returns null when epgs is missing or not an array, which leaves tvList
		// empty instead of throwing. type_list is handled the same way below.
		if (epgArray != null) {
			int length = epgArray.length();
			for (int i = 0; i < length; i++) {
				JSONObject itemObj = epgArray.getJSONObject(i);
				EPGTV tv = EPGTV.json2EPGTV(itemObj);
				if (tv != null) {
					tvs.tvList.add(tv);
				}
			}
		}
		
//		解析节目单分类
		JSONArray typeArray = jobj.optJSONArray("type_list");
		if (typeArray != null) {
			int length = typeArray.length();
			for (int i = 0; i < length; i++) {
				JSONObject typeObj = typeArray.getJSONObject(i);
				EPGType type = EPGType.json2EPGType(typeObj);
				if (type != null) {
					tvs.typeList.add(type);
				}
			}			
		}
		
		return tvs;
	}

}
