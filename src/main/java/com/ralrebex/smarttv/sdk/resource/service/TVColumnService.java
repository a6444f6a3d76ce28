/*
 * Builds column and match-data queries for a TV column and returns the raw body of an HTTP GET.
 * Each method assembles an ordered parameter list, encodes it with URLHelper.getParamsString and
 * sends it to HOST_COLUMN or HOST_OPTA. getTVColumnMain lets failures propagate. The other methods
 * print the stack trace and return null, so callers must check for null.
 */
package com.ralrebex.smarttv.sdk.resource.service;

import com.ralrebex.smarttv.sdk.resource.api.debug.Console;
import com.ralrebex.smarttv.sdk.resource.net.HttpClient;
import com.ralrebex.smarttv.sdk.resource.net.Parameter;
import com.ralrebex.smarttv.sdk.resource.net.URLHelper;

import java.util.ArrayList;
import java.util.List;

public class TVColumnService {

	private static TVColumnService instance;

	private TVColumnService() {
	}

	/**
	 * Creates the single instance on first use. It is synchronized so that concurrent first calls
	 * share one object.
	 */
	public synchronized static TVColumnService getInstance() {
		if (instance == null)
			instance = new TVColumnService();
		return instance;
	}

	/**
	 * Requests a column's main info flow. pageType and lastTime are passed through as given, and
	 * client_status is fixed at "0". Any HttpClient failure is thrown to the caller instead of
	 * being caught here.
	 */
	public String getTVColumnMain(String tv_id, String columnId,
			String pageType, String lastTime) throws Exception {
		Console.d("TVColumnService", "getTVColumnMain\uff0c\u3000column id  "
				+ columnId + ", last id " + lastTime);

		List<Parameter> params = new ArrayList<Parameter>();

		Parameter action = new Parameter();
		action.setName("Action");
		action.setValue("tvColumnMain");
		params.add(action);

		Parameter column_id = new Parameter();
		column_id.setName("tv_column_id");
		column_id.setValue(columnId);
		params.add(column_id);

		Parameter client_status = new Parameter();
		client_status.setName("client_status");
		client_status.setValue("0");
		params.add(client_status);

		Parameter tvid = new Parameter();
		tvid.setName("tv_id");
		tvid.setValue(tv_id);
		params.add(tvid);

		Parameter infoflow_page_type = new Parameter();
		infoflow_page_type.setName("infoflow_page_type");
		infoflow_page_type.setValue(pageType);
		params.add(infoflow_page_type);

		Parameter last_infoflow_time = new Parameter();
		last_infoflow_time.setName("last_infoflow_time");
		last_infoflow_time.setValue(lastTime);
		params.add(last_infoflow_time);

		String paramStr = URLHelper.getParamsString(params, true);
		HttpClient httpClient = new HttpClient();
		String result;
		result = httpClient.httpGet(URLHelper.HOST_COLUMN, paramStr);
		return result;
	}

	/**
	 * infoId is sent as its decimal string, so 42 becomes "42". The cmd value is always info_date.
	 */
	public String getColumnInfo(String columnId, int infoId) {
		List<Parameter> params = new ArrayList<Parameter>();

		Parameter action = new Parameter();
		action.setName("Action");
		action.setValue("tvColumnInfo");
		params.add(action);

		Parameter cmd = new Parameter();
		cmd.setName("cmd");
		cmd.setValue("info_date");
		params.add(cmd);

		Parameter column_id = new Parameter();
		column_id.setName("tv_column_id");
		column_id.setValue(columnId);
		params.add(column_id);

		Parameter infoid = new Parameter();
		infoid.setName("info_id");
		infoid.setValue(infoId + "");
		params.add(infoid);

		String paramStr = URLHelper.getParamsString(params, true);
		HttpClient httpClient = new HttpClient();
		// Stays null when the request throws, which is what the caller receives on any failure.
		String result = null;
		try {
			result = httpClient.httpGet(URLHelper.HOST_COLUMN, paramStr);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Sent to HOST_OPTA with Action opta and cmd matchInfo. Only the column id varies between
	 * calls.
	 */
	public String getMatchInfo(String columnId) {

		List<Parameter> params = new ArrayList<Parameter>();

		Parameter action = new Parameter();
		action.setName("Action");
		action.setValue("opta");
		params.add(action);

		Parameter cmd = new Parameter();
		cmd.setName("cmd");
		cmd.setValue("matchInfo");
		params.add(cmd);

		Parameter column_id = new Parameter();
		column_id.setName("tv_column_id");
		column_id.setValue(columnId);
		params.add(column_id);

		String paramStr = URLHelper.getParamsString(params, true);
		HttpClient httpClient = new HttpClient();
		String result = null;
		try {
			result = httpClient.httpGet(URLHelper.HOST_OPTA, paramStr);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Has the same request shape as getFormation except for the cmd value. The competition and
	 * season ids are sent exactly as given.
	 */
	public String getRealtimeStats(String columnId, String competitionId,
			String seasonId) {
		List<Parameter> params = new ArrayList<Parameter>();

		Parameter action = new Parameter();
		action.setName("Action");
		action.setValue("opta");
		params.add(action);

		Parameter cmd = new Parameter();
		cmd.setName("cmd");
		cmd.setValue("realtimeStats");
		params.add(cmd);

		Parameter column_id = new Parameter();
		column_id.setName("tv_column_id");
		column_id.setValue(columnId);
		params.add(column_id);

		Parameter cptId = new Parameter();
		cptId.setName("competition_id");
		cptId.setValue(competitionId);
		params.add(cptId);

		Parameter season = new Parameter();
		season.setName("season_id");
		season.setValue(seasonId);
		params.add(season);

		String paramStr = URLHelper.getParamsString(params, true);
		HttpClient httpClient = new HttpClient();
		String result = null;
		try {
			result = httpClient.httpGet(URLHelper.HOST_OPTA, paramStr);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Requests formation data for the given column, competition and season. It returns null
	 * instead of throwing when the request fails.
	 */
	public String getFormation(String columnId, String competitionId,
			String seasonId) {
		List<Parameter> params = new ArrayList<Parameter>();

		Parameter action = new Parameter();
		action.setName("Action");
		action.setValue("opta");
		params.add(action);

		Parameter cmd = new Parameter();
		cmd.setName("cmd");
		cmd.setValue("formation");
		params.add(cmd);

		Parameter column_id = new Parameter();
		column_id.setName("tv_column_id");
		column_id.setValue(columnId);
		params.add(column_id);

		Parameter cptId = new Parameter();
		cptId.setName("competition_id");
		cptId.setValue(competitionId);
		params.add(cptId);

		Parameter season = new Parameter();
		season.setName("season_id");
		season.setValue(seasonId);
		params.add(season);

		String paramStr = URLHelper.getParamsString(params, true);
		HttpClient httpClient = new HttpClient();
		String result = null;
		try {
			result = httpClient.httpGet(URLHelper.HOST_OPTA, paramStr);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

}
