/*
 * Loads match information for one column from TVColumnService and delivers the parsed MatchInfo to
 * the listener. The raw reply is printed, and its Response object is checked for result-code "0".
 * The Response object is then passed whole to MatchInfo.json2MatchInfo. run calls loadServer
 * directly, the remaining overrides are empty, and getConnect returns null.
 */
package com.ralrebex.smarttv.sdk.resource.loader;

import com.ralrebex.smarttv.sdk.resource.api.IKyLoadResourceListener;
import com.ralrebex.smarttv.sdk.resource.api.data.KyRsErrData;
import com.ralrebex.smarttv.sdk.resource.api.data.MatchInfo;
import com.ralrebex.smarttv.sdk.resource.api.debug.Console;
import com.ralrebex.smarttv.sdk.resource.api.util.AbsRunnable;
import com.ralrebex.smarttv.sdk.resource.service.TVColumnService;
import com.ralrebex.smarttv.sdk.resource.net.IHoldConnect;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class MatchInfoLoadRunnable extends AbsRunnable implements IHoldConnect {
	/**
	 * May be null. Success and failure are then both dropped.
	 */
	IKyLoadResourceListener<MatchInfo> mListener = null;
	private String columnId = null;

	public MatchInfoLoadRunnable(String columnId, IKyLoadResourceListener<MatchInfo> listener) {
		this.columnId = columnId;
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
			json = service.getMatchInfo(columnId);
		} catch (Exception e) {
			e.printStackTrace();
			// Every failure path reports the columnId as the message, not the error text.
			// The cause only goes to the stack trace.
			reportFailure(columnId);
			return;
		}

		if (json != null) {
			try {
				// Logs the full raw reply before parsing, so a malformed reply can still be seen
				// even though the listener only receives the column id.
				Console.print("ret:" + json);
				JSONObject jsonObj = new JSONObject(json).getJSONObject("Response");
				if (jsonObj != null) {
					// A missing result-code throws JSONException rather than returning null, so
					// such a reply goes to the catch below.
					String result_code = jsonObj.getString("result-code");
					if (result_code != null && "0".equals(result_code)) {
						MatchInfo matchInfo = new MatchInfo();
						// Whatever json2MatchInfo returns is delivered as it is, with no further
						// check.
						matchInfo = MatchInfo.json2MatchInfo(jsonObj);
						if (mListener != null)
							sendLoadSucc(mListener, matchInfo);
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
