/*
 * Sends notice-related requests and returns the raw response bodies. These are a GET to
 * HOST_NOTICE for a column's message, a POST to HOST_AD_LOG carrying a JSON payload, and a batch
 * of tracking GETs with macros filled in. Each call builds a new HttpClient and lets its
 * exceptions reach the caller.
 */
package com.ralrebex.smarttv.sdk.resource.service;

import com.ralrebex.smarttv.sdk.resource.core.TemplateFiller;
import com.ralrebex.smarttv.sdk.resource.net.HttpClient;
import com.ralrebex.smarttv.sdk.resource.net.Parameter;
import com.ralrebex.smarttv.sdk.resource.net.URLHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NoticeService {
	private static NoticeService instance = null;

	private NoticeService() {
	}

	/**
	 * Creates the single instance on first use. It is synchronized so that concurrent first calls
	 * share one object.
	 */
	public static synchronized NoticeService getInstance() {
		if (null == instance) {
			instance = new NoticeService();
		}
		return instance;
	}

	public String getSmartMessage(String columnId, String tvId)
			throws Exception {
		List<Parameter> params = new ArrayList<Parameter>();
		Parameter action = new Parameter();
		action.setName("Action");
		action.setValue("smartMessage");
		params.add(action);

		Parameter column_id = new Parameter();
		column_id.setName("tv_column_id");
		column_id.setValue(columnId);
		params.add(column_id);

		Parameter tv_id = new Parameter();
		tv_id.setName("tv_id");
		tv_id.setValue(tvId);
		params.add(tv_id);

		String result;

		String paramStr = URLHelper.getParamsString(params, true);
		HttpClient httpClient = new HttpClient();
		result = httpClient.httpGet(URLHelper.HOST_NOTICE, paramStr);
		return result;
	}

	/**
	 * msgJson is placed in the content parameter as given, and URLHelper encodes the whole list
	 * before the POST.
	 */
	public String postImBack(String msgJson) throws Exception {
		List<Parameter> params = new ArrayList<Parameter>();
		Parameter action = new Parameter();
		action.setName("Action");
		action.setValue("ImBack");
		params.add(action);

		Parameter content = new Parameter();
		content.setName("content");
		content.setValue(msgJson);
		params.add(content);

		String result;

		String paramStr = URLHelper.getParamsString(params, true);
		HttpClient httpClient = new HttpClient();
		result = httpClient.httpPost(URLHelper.HOST_AD_LOG, paramStr);
		return result;

	}

	/**
	 * Returns null for a null or empty array, and an empty string once every URL has been
	 * requested. Responses are discarded. An exception from any URL stops the loop, so the later
	 * URLs are not requested.
	 */
	public String requestUrls(String[] trackUrls,
			HashMap<String, String> macroMap) throws Exception {
		if (null == trackUrls || 0 == trackUrls.length) {
			return null;
		}

		HttpClient httpClient = new HttpClient();
		for (String url : trackUrls) {
			// macros replacement
			url = TemplateFiller.getInstance().fillTemplate(url, macroMap);
			httpClient.httpGet(url, null);
		}
		return "";
	}
}
