/*
 * Lazily created singleton that builds and sends the ad-card GET request. requestAd reads tvId,
 * columnId and the pending column id from the ColumnManager singleton and throws if the URL or any
 * of these is empty, so they must be set before an ad is requested. It joins tv_id, abs_column_id
 * and column_id with any query string already on the URL and passes the result to
 * HttpClient.httpGet; a failure there is logged and yields null instead of an exception.
 */
package com.ralrebex.smarttv.sdk.resource.column.ad;

import android.text.TextUtils;
import com.ralrebex.smarttv.sdk.resource.core.ColumnManager;
import com.ralrebex.smarttv.sdk.resource.api.debug.Console;
import com.ralrebex.smarttv.sdk.resource.net.HttpClient;
import com.ralrebex.smarttv.sdk.resource.net.Parameter;
import com.ralrebex.smarttv.sdk.resource.net.URLHelper;

import java.util.ArrayList;
import java.util.List;

public class AdCardRequester {
	private static AdCardRequester instance = null;
	private AdCardRequester() {
	}
	
	public static synchronized AdCardRequester getInstance() {
		if (instance == null) {
			instance = new AdCardRequester();
		}
		return instance;
	}
	
	public String requestAd(String requestUrl) throws Exception {
		String response = "";
		if(TextUtils.isEmpty(requestUrl)) {
			throw new Exception("没有广告连接");
		}
		
		String tvId = ColumnManager.getInstance().getTvId();
		String columnId = ColumnManager.getInstance().getColumnId();
		String absColumnId = ColumnManager.getInstance().getPendingColumnId();
		
		if (TextUtils.isEmpty(tvId)) {
			throw new Exception("没有tvId");
		}
		
		if(TextUtils.isEmpty(columnId)) {
			throw new Exception("没有columnId");
		}
		
		if(TextUtils.isEmpty(absColumnId)) {
			throw new Exception("没有absColumnId");
		}
		String params = "";
		int index = requestUrl.indexOf("?");
		if(index != -1) {
			params = requestUrl.substring(index + 1);
		}
		List<Parameter> list = new ArrayList<Parameter>();
		// add tv_id to query
		Parameter tvIdParam = new Parameter();
		tvIdParam.setName("tv_id");
		tvIdParam.setValue(tvId);
		list.add(tvIdParam);

		// add abs_column_id to query
        Parameter absColumnIdParam = new Parameter();
		absColumnIdParam.setName("abs_column_id");
		absColumnIdParam.setValue(absColumnId);
		list.add(absColumnIdParam);
		
		// add column_id to query
		Parameter columnIdParam = new Parameter();
		columnIdParam.setName("column_id");
		columnIdParam.setValue(columnId);
		list.add(columnIdParam);
		
		String urlParams = URLHelper.getParamsString(list, false);

		if(!TextUtils.isEmpty(params)) {
			urlParams = urlParams + "&" + params;
		}
		
		HttpClient httpClient = new HttpClient();
		try {
			response = httpClient.httpGet(requestUrl, urlParams);
		} catch (Exception e) {
			Console.printStackTrace(e);
			response = null;
		}
		return response;
	}
	
}
