/*
 * Parses a mall exchange response: the total score and the begin and end times as text, plus an
 * optional nested gift object that MallExchangeState handles.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

import org.json.JSONObject;

public class MallExchangeResult extends BaseObject {

	private static final long serialVersionUID = 1L;
	
	/** 金币总数 */
	public String totalScore;
	
	/** 开始时间 */
	public String beginTime;
	
	/** 结束时间 */
	public String endTime;
	
	public MallExchangeState exchangeState;


	public static MallExchangeResult json2Model(JSONObject json) {
		if(null == json){
			return null;
		}
		MallExchangeResult mallExchangeResult = new MallExchangeResult();
		
		mallExchangeResult.totalScore = json.optString("total_score");
		mallExchangeResult.beginTime = json.optString("begin");
		mallExchangeResult.endTime = json.optString("end");
		
		//gift
		JSONObject giftJson = json.optJSONObject("gift");
		// When gift is absent or not an object, exchangeState stays null, so readers must check it
		// before use.
		if(null != giftJson){
			mallExchangeResult.exchangeState = MallExchangeState.json2Model(giftJson);
		}
		
		return mallExchangeResult;
	}


	
}
