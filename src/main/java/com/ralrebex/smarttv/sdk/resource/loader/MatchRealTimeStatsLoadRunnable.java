/*
 * Requests live stats from TVColumnService using the column, competition and season ids and checks
 * the Response object for result-code "0". It then hands the result of
 * MatchRealTimeStats.json2MatchRealTimeStats to the listener. The flow matches the match info
 * loader, including the printing of the raw reply. run calls loadServer directly, and loadLocal,
 * save, holdConnect and releaseConnect do nothing.
 */
package com.ralrebex.smarttv.sdk.resource.loader;

import com.ralrebex.smarttv.sdk.resource.api.IKyLoadResourceListener;
import com.ralrebex.smarttv.sdk.resource.api.data.KyRsErrData;
import com.ralrebex.smarttv.sdk.resource.api.data.MatchRealTimeStats;
import com.ralrebex.smarttv.sdk.resource.api.debug.Console;
import com.ralrebex.smarttv.sdk.resource.api.util.AbsRunnable;
import com.ralrebex.smarttv.sdk.resource.service.TVColumnService;
import com.ralrebex.smarttv.sdk.resource.net.IHoldConnect;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads live stats for one column, competition and season and delivers them to the listener.
 */
public class MatchRealTimeStatsLoadRunnable extends AbsRunnable implements IHoldConnect {
	IKyLoadResourceListener<MatchRealTimeStats> mListener = null;
	/**
	 * All three ids go to the service unchanged and in this order, and none is checked here. Only
	 * columnId is reused later, as the failure text.
	 */
	private String columnId = null, competitionId = null, seasonId = null;

	public MatchRealTimeStatsLoadRunnable(String columnId, String competitionId, String seasonId, IKyLoadResourceListener<MatchRealTimeStats> listener) {
		this.columnId = columnId;
		this.competitionId = competitionId;
		this.seasonId = seasonId;
		mListener = listener;
	}

	@Override
	public void run() {
		loadServer();
	}

	@Override
	public void loadLocal() {

	}

	@Override
	public void loadServer() {
		TVColumnService service = TVColumnService.getInstance();
		String json = null;
		try {
			json = service.getRealtimeStats(columnId, competitionId, seasonId);
		} catch (Exception e) {
			e.printStackTrace();
			// Every failure path reports columnId as the message. The cause is only printed.
			reportFailure(columnId);
			return;
		}

		if (json != null) {
			try {
				// The raw reply is printed in full before parsing, because the listener only
				// learns the column id on failure.
				Console.print("ret:" + json);
				JSONObject jsonObj = new JSONObject(json).getJSONObject("Response");
				if (jsonObj != null) {
					// A missing Response or result-code throws JSONException instead of returning
					// null, so such a reply goes to the catch below.
					String result_code = jsonObj.getString("result-code");
					if (result_code != null && "0".equals(result_code)) {
						MatchRealTimeStats stats = new MatchRealTimeStats();
						// The parsed stats are delivered as returned, with no null check before
						// sendLoadSucc.
						stats = MatchRealTimeStats.json2MatchRealTimeStats(jsonObj);
						if (mListener != null)
							sendLoadSucc(mListener, stats);
					} else {
						reportFailure(columnId);
					}
				} else {
					reportFailure(columnId);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				reportFailure(columnId);
			}
		} else {
			reportFailure(columnId);
		}
	}

	@Override
	public void save() {

	}

	@Override
	public void holdConnect(HttpURLConnection con) {

	}

	@Override
	public void releaseConnect() {

	}

	@Override
	public HttpURLConnection getConnect() {
		return null;
	}

	private void reportFailure(String message) {
		if (mListener != null)
			sendLoadFailure(mListener, KyRsErrData.errData(0, message));
	}
}
