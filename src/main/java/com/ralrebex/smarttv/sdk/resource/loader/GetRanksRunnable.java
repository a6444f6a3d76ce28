/*
 * Requests one page of user rankings from UserService on the calling thread. When the "Response"
 * result-code is "0", it converts the reply with NewRanks.json2Ranks and hands it to the listener.
 * run goes straight to loadServer, and each failure path reports error code 0 with a short detail.
 * A null listener silences every outcome.
 */
package com.ralrebex.smarttv.sdk.resource.loader;

import com.ralrebex.smarttv.sdk.resource.api.IKyLoadResourceListener;
import com.ralrebex.smarttv.sdk.resource.api.data.KyRsErrData;
import com.ralrebex.smarttv.sdk.resource.api.data.NewRanks;
import com.ralrebex.smarttv.sdk.resource.api.debug.Console;
import com.ralrebex.smarttv.sdk.resource.api.util.AbsRunnable;
import com.ralrebex.smarttv.sdk.resource.service.UserService;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class GetRanksRunnable extends AbsRunnable {

	IKyLoadResourceListener<NewRanks> listener;
	/**
	 * Passed unchanged to UserService.getUserRanking; none of the three is checked here.
	 */
	private int rankType;
	private int cycleType;
	private int page;

	public GetRanksRunnable(int rankType, int cycleType, int page, IKyLoadResourceListener<NewRanks> listener) {
		this.rankType = rankType;
		this.cycleType = cycleType;
		this.page = page;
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
		UserService service = UserService.getInstance();
		String strJson = null;
		try {
			strJson = service.getUserRanking(rankType, cycleType, page);
			Console.d("jxj getRanks:", strJson);
		} catch (Exception e) {
			// Network or service errors end here, before any parsing, and report the exception
			// message.
			e.printStackTrace();
			notifyFailure(e.getMessage());
			return;
		}
		if (strJson != null) {
			try {
				JSONObject json = new JSONObject(strJson).getJSONObject("Response");
				if (json != null) {
					String returnCode = json.getString("result-code");
					if (returnCode != null && "0".equals(returnCode)) {
						NewRanks ranks = NewRanks.json2Ranks(json);
						if (ranks == null) {
							notifyFailure("rsp is null");
						} else {
							if (listener != null) {
								sendLoadSucc(listener, ranks);
							}
						}
					} else {
						// The detail carries the server code; for example, result-code "3" gives
						// "rsp returnCode=3".
						notifyFailure("rsp returnCode="+returnCode);
					}
				} else {
					notifyFailure("rsp is null");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				notifyFailure(e.getMessage());
			}
		} else {
			notifyFailure("rsp is null");
		}
	}

	@Override
	public void save() {

	}

	@Override
	public HttpURLConnection getConnect() {
		return null;
	}

	private void notifyFailure(String detail) {
		if (listener != null) {
			sendLoadFailure(listener, KyRsErrData.errData(0, detail));
		}
	}

}
