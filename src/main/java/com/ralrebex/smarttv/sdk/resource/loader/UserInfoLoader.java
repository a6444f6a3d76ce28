/*
 * Fetches the current user's ranking info, parses the "Response" object into UserInfo and reports
 * it, or a failure message, to the listener; the loader takes no request parameters, and run()
 * calls loadServer() only.
 */
package com.ralrebex.smarttv.sdk.resource.loader;

import com.ralrebex.smarttv.sdk.resource.api.IKyLoadResourceListener;
import com.ralrebex.smarttv.sdk.resource.api.data.KyRsErrData;
import com.ralrebex.smarttv.sdk.resource.api.data.UserInfo;
import com.ralrebex.smarttv.sdk.resource.api.debug.Console;
import com.ralrebex.smarttv.sdk.resource.api.util.AbsRunnable;
import com.ralrebex.smarttv.sdk.resource.service.UserService;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoLoader extends AbsRunnable {
	IKyLoadResourceListener<UserInfo> listener;

	public UserInfoLoader(IKyLoadResourceListener<UserInfo> listener) {
		this.listener = listener;
	}

	@Override
	public void loadLocal() {
	}

	@Override
	public void loadServer() {
		UserService usercore = UserService.getInstance();
		String rsp = null;
		try {
			// The service call takes no arguments; any exception stops the load here with its
			// message.
			rsp = usercore.getUserRankingInfo();
			// Logs the raw response even when it is null.
			Console.d("xyz getUserInfo:", rsp);
		} catch (Exception e) {
			Console.printStackTrace(e);
			reportFailure(e.getMessage());
			return;
		}
		if (rsp != null) {
			try {
				JSONObject obj = new JSONObject(rsp).getJSONObject("Response");
				if (obj != null) {
					String returnCode = obj.getString("result-code");
					// For example result-code "5" is reported as "rsp returnCode=5".
					if (returnCode != null && "0".equals(returnCode)) {
						UserInfo data = UserInfo.json2UserInfo(obj);
						// A null parse result gets its own message, "userInfo is null", unlike a
						// null response.
						if (data != null) {
							if (this.listener != null) {
								this.sendLoadSucc(this.listener, data);
							}
						} else
							reportFailure("userInfo is null");
					} else {
						reportFailure("rsp returnCode=" + returnCode);
					}
				} else {
					reportFailure("rsp is null");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// JSON errors are reported with the parser's message.
				reportFailure(e.getMessage());
			}
		} else {
			reportFailure("rsp is null");
		}

	}

	@Override
	public void save() {
	}

	@Override
	public HttpURLConnection getConnect() {
		return null;
	}

	@Override
	public void run() {
		loadServer();
	}

	/**
	 * A no-op when the listener is null.
	 */
	private void reportFailure(String msg) {
		if (this.listener != null) {
			this.sendLoadFailure(this.listener, KyRsErrData.errData(0, msg));
		}
	}

}
