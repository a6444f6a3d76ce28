/*
 * Builds paged column-list queries and returns the raw response body of an HTTP GET to
 * URLHelper.HOST_PAGE_FORMAT. The three public getters differ only in the Action value they pass
 * to fetchColumns. fetchColumns adds the fixed extra parameter and the paging values, then encodes
 * the list with URLHelper.
 */
package com.ralrebex.smarttv.sdk.resource.service;

import com.ralrebex.smarttv.sdk.resource.net.HttpClient;
import com.ralrebex.smarttv.sdk.resource.net.Parameter;
import com.ralrebex.smarttv.sdk.resource.net.URLHelper;

import java.util.ArrayList;
import java.util.List;

public class ColumnListService {
	private static ColumnListService instance;

	private ColumnListService() {
	}

	/**
	 * Creates the single instance on first use. It is synchronized so two concurrent first calls
	 * cannot each create one.
	 */
	public synchronized static ColumnListService getInstance() {
		if (instance == null)
			instance = new ColumnListService();
		return instance;
	}

	public String getRecommendColumns(int page, int pageSize) throws Exception {
		return fetchColumns("recommendTvColumnsNew", page, pageSize);
	}

	public String getActivityColumns(int page, int pageSize) throws Exception {
		return fetchColumns("activityTvColumns", page, pageSize);
	}

	public String getFollowColumns(int page, int pageSize) throws Exception {
		return fetchColumns("userFollowTvColumns", page, pageSize);
	}

	/**
	 * Parameters go in a fixed order: Action, test, page, page_size. The paging values are sent as
	 * decimal strings without range checks, so 0 or negative values reach the server unchanged.
	 * Any HttpClient failure propagates to the caller.
	 */
	private String fetchColumns(String action, int page, int pageSize)
			throws Exception {
		List<Parameter> params = new ArrayList<Parameter>();
		addParameter(params, "Action", action);
		addParameter(params, "test", "tenfen");
		addParameter(params, "page", String.valueOf(page));
		addParameter(params, "page_size", String.valueOf(pageSize));
		String paramStr = URLHelper.getParamsString(params, true);
		HttpClient httpClient = new HttpClient();
		String result;
		result = httpClient.httpGet(URLHelper.HOST_PAGE_FORMAT, paramStr);
		return result;
	}

	private void addParameter(List<Parameter> params, String name, String value) {
		Parameter p = new Parameter();
		p.setName(name);
		p.setValue(value);
		params.add(p);
	}
}
