/*
 * Requests the EPG entrance entry (Action=EPGEntrance) over HttpClient and delivers it as a
 * PlayData with name, url and img. loadServer calls fetchEntrance and reads the Response object.
 * It succeeds only when result-code is "0" and both name and url are non-empty. Without a listener
 * nothing is fetched at all. The save, local and connection-holding overrides are empty.
 */
package com.ralrebex.smarttv.sdk.resource.loader;

import android.text.TextUtils;

import com.ralrebex.remote.util.KyLog;
import com.ralrebex.smarttv.sdk.resource.api.IKyLoadResourceListener;
import com.ralrebex.smarttv.sdk.resource.api.data.KyRsErrData;
import com.ralrebex.smarttv.sdk.resource.api.data.PlayData;
import com.ralrebex.smarttv.sdk.resource.api.debug.Console;
import com.ralrebex.smarttv.sdk.resource.api.util.AbsRunnable;
import com.ralrebex.smarttv.sdk.resource.net.HttpClient;
import com.ralrebex.smarttv.sdk.resource.net.IHoldConnect;
import com.ralrebex.smarttv.sdk.resource.net.Parameter;
import com.ralrebex.smarttv.sdk.resource.net.URLHelper;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EpgEntranceLoadRunnable extends AbsRunnable implements IHoldConnect {

	IKyLoadResourceListener<PlayData> listener;

	public EpgEntranceLoadRunnable(IKyLoadResourceListener<PlayData> listener) {
		this.listener = listener;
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
		// Returning here skips the network request entirely, whereas the other loaders fetch first
		// and then drop the result.
		if (listener == null) {
			return;
		}

		String json = null;

		// A thrown fetch is only printed. json stays null, so the listener then receives "json  is
		// null" rather than the exception text.
		try {
			json = fetchEntrance();
		} catch (Exception e) {
			Console.printStackTrace(e);
		}

		if (json != null) {
			try {
				JSONObject jsonObj = new JSONObject(json).getJSONObject("Response");
				if (jsonObj != null) {
					String result_code = jsonObj.getString("result-code");
					if (result_code != null && "0".equals(result_code)) {
						PlayData entranceData = new PlayData();
						// optString yields an empty string for a missing key, so a missing name or
						// url is caught by the isEmpty check below rather than by the JSON catch.
						entranceData.name = jsonObj.optString("name");
						entranceData.url = jsonObj.optString("url");
						// img is optional and never causes the load to fail.
						if (jsonObj.has("img")) {
							entranceData.img = jsonObj.optString("img");
						} else {
							entranceData.img = "";
						}

						if (TextUtils.isEmpty(entranceData.name) || TextUtils.isEmpty(entranceData.url)) {
							reportFailure("name or url is null");
						} else {
							sendLoadSucc(listener, entranceData);
						}
					} else {
						reportFailure("returncode is err");
					}
				} else {
					reportFailure("jsonObj  is null");
				}
			} catch (JSONException e) {
				// The parse error text goes only to the log. The listener receives the fixed text
				// below.
				KyLog.logErrorAtCaller(e.getMessage());
				reportFailure("jsonObj  is err");
			}
		} else {
			reportFailure("json  is null");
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

	/**
	 * Builds the single Action parameter, encodes it with URLHelper.getParamsString and sends a
	 * GET to the entrance host. The raw reply is logged and returned unparsed. Any error from the
	 * request propagates to loadServer.
	 */
	public String fetchEntrance() throws Exception {

		List<Parameter> parameters = new ArrayList<Parameter>();

		Parameter actionParameter = new Parameter();
		actionParameter.setName("Action");
		actionParameter.setValue("EPGEntrance");
		parameters.add(actionParameter);

		String params = URLHelper.getParamsString(parameters, true);
		HttpClient httpClient = new HttpClient();
		String json = httpClient.httpGet(URLHelper.HOST_SKYWORTH_EPG_ENTRNCE, params);

		Console.d("zyx GetSkyworthEPGEntranceRunnable", "ret = " + json);

		return json;
	}

	private void reportFailure(String message) {
		if (listener != null) {
			sendLoadFailure(listener, KyRsErrData.errData(0, message));
		}
	}
}
