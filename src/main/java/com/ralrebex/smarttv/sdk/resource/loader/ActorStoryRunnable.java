/*
 * Runs one blocking request through ColumnInfoService on the calling thread, unwraps its
 * "Response" object, and builds an ActorlistAndStory when the result-code is "0". The outcome
 * reaches the listener through AbsRunnable's sendLoadSucc, or through sendLoadFailure via
 * notifyFailure. The loadLocal, loadServer, save and connection methods do nothing here, so run is
 * the only entry point that does work.
 */
package com.ralrebex.smarttv.sdk.resource.loader;

import com.ralrebex.smarttv.sdk.resource.api.IKyLoadResourceListener;
import com.ralrebex.smarttv.sdk.resource.api.data.ActorlistAndStory;
import com.ralrebex.smarttv.sdk.resource.api.data.KyRsErrData;
import com.ralrebex.smarttv.sdk.resource.api.debug.Console;
import com.ralrebex.smarttv.sdk.resource.api.util.AbsRunnable;
import com.ralrebex.smarttv.sdk.resource.net.IHoldConnect;
import com.ralrebex.smarttv.sdk.resource.service.ColumnInfoService;

import java.net.HttpURLConnection;

import org.json.JSONObject;

/**
 * Fetches actor list and story data for one column id and passes the parsed result to the
 * listener; every failure carries error code 0.
 */
public class ActorStoryRunnable extends AbsRunnable implements IHoldConnect {

	/**
	 * May be null; then neither success nor failure is reported to anyone.
	 */
	IKyLoadResourceListener<ActorlistAndStory> listener;
	/**
	 * Chooses the service call: "5" maps to getColumnInfo and "6" to getColumnInfoByType.
	 */
	private String requestType = "";
	private String columnId = "";

	public ActorStoryRunnable(String requestType, String columnId, IKyLoadResourceListener<ActorlistAndStory> listener) {
		this.requestType = requestType;
		this.columnId = columnId;
		this.listener = listener;
	}

	@Override
	public void run() {
		doRequest();
	}

	@Override
	public void loadLocal() {

	}

	@Override
	public void loadServer() {

	}

	private void doRequest() {
		String resp = null;
		try {
			// Any other requestType, including null, sends no request and leaves resp null, which
			// ends in the "response is null" failure below.
			if ("5".equals(requestType)) {
				resp = ColumnInfoService.getInstance().getColumnInfo(columnId);
			} else if ("6".equals(requestType)) {
				resp = ColumnInfoService.getInstance().getColumnInfoByType(columnId);
			}

			Console.d("requestActorAndStory:", resp);
		} catch (Exception e) {
			Console.printStackTrace(e);
			notifyFailure(e.getMessage());
			return;
		}
		if (resp != null) {
			try {
				// getJSONObject and getString throw JSONException when their key is absent, so a
				// body without "Response" or "result-code" reaches the catch and is reported with
				// the exception message.
				JSONObject json = new JSONObject(resp).getJSONObject("Response");
				if (json != null) {
					String returnCode = json.getString("result-code");
					if (returnCode != null && "0".equals(returnCode)) {
						ActorlistAndStory infoList = ActorlistAndStory.json2Model(json);
						// A null model is a failure even though the server reported code "0".
						if (infoList == null) {
							notifyFailure("data is null");
						} else {
							if (listener != null) {
								sendLoadSucc(listener, infoList);
							}
						}
					} else {
						notifyFailure("returnCode is failed");
					}
				} else {
					notifyFailure("response is null");
				}
			} catch (Exception e) {
				Console.printStackTrace(e);
				notifyFailure(e.getMessage());
			}
		} else {
			notifyFailure("response is null");
		}
	}

	@Override
	public HttpURLConnection getConnect() {
		return null;
	}

	@Override
	public void holdConnect(HttpURLConnection connection) {

	}

	@Override
	public void releaseConnect() {

	}

	@Override
	public void save() {

	}

	private void notifyFailure(String detail) {
		if (listener != null) {
			sendLoadFailure(listener, KyRsErrData.errData(0, detail));
		}
	}

}
