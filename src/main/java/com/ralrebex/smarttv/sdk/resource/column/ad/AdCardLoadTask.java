/*
 * Runnable that fetches an ad card over HTTP and parses the JSON with Gson into
 * AdCardVideoResponseData. run only calls loadServer, which asks the AdCardRequester singleton for
 * the JSON and hands the parsed response to sendLoadSucc when resultCode is "0". Every other
 * outcome, whether a thrown request, null JSON, a parse error, a null result or another code, goes
 * to fail, which sends a KyRsErrData with code 0 and a message if a listener is set. The
 * local-load, save and connection hooks do nothing, and getConnect returns null.
 */
package com.ralrebex.smarttv.sdk.resource.column.ad;

import com.google.gson.Gson;
import com.ralrebex.smarttv.sdk.resource.api.IKyLoadResourceListener;
import com.ralrebex.smarttv.sdk.resource.api.card.data.AdCardVideoResponseData;
import com.ralrebex.smarttv.sdk.resource.api.data.KyRsErrData;
import com.ralrebex.smarttv.sdk.resource.api.debug.Console;
import com.ralrebex.smarttv.sdk.resource.api.util.AbsRunnable;
import com.ralrebex.smarttv.sdk.resource.net.IHoldConnect;

import java.net.HttpURLConnection;

public class AdCardLoadTask extends AbsRunnable implements IHoldConnect {
	IKyLoadResourceListener<AdCardVideoResponseData> listener;
	private String requestUrl = "";
	
	public AdCardLoadTask(String requestUrl, IKyLoadResourceListener<AdCardVideoResponseData> listener) {
		this.requestUrl = requestUrl;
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
		String json = null;
		
		try {
			json = AdCardRequester.getInstance().requestAd(requestUrl);
			Console.d("requestInfo:", json);
		} catch (Exception e) {
			Console.printStackTrace(e);
			fail(e.getMessage());
			return;
		}
		if (json != null) {
			try {
				AdCardVideoResponseData response = new Gson().fromJson(json, AdCardVideoResponseData.class);
				if (response != null) {
					// Only the exact string "0" counts as success; a null resultCode also fails.
					if ("0".equals(response.resultCode)) {
						this.sendLoadSucc(listener, response);
					} else {
						fail("returnCode is failed");
					}
				} else {
					fail("response is null");
				}
			} catch (Exception e) {
				Console.printStackTrace(e);
				fail(e.getMessage());
			}
		} else {
			// requestAd returns null when its HTTP GET throws, so that case ends here.
			fail("response is null");
		}
	}
	
	private void fail(String msg) {
		if (listener != null) {
			this.sendLoadFailure(listener, KyRsErrData.errData(0, msg));
		}
	}
	
	@Override
	public void save() {
	}
	
	@Override
	public void holdConnect(HttpURLConnection conn) {
	}
	
	@Override
	public HttpURLConnection getConnect() {
		return null;
	}
	
	@Override
	public void releaseConnect() {
	}
	
}
