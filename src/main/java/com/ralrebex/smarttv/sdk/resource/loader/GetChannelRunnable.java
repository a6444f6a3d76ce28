/*
 * Requests a resource list from InformationService by tvId, lastTime and page. It parses the
 * "Response" object into ContentChannels and hands the result to the listener. Service exceptions,
 * a null reply, a code other than "0" and JSON errors each go to reportError with code 0.
 */
package com.ralrebex.smarttv.sdk.resource.loader;

import com.ralrebex.smarttv.sdk.resource.api.IKyLoadResourceListener;
import com.ralrebex.smarttv.sdk.resource.api.data.ContentChannels;
import com.ralrebex.smarttv.sdk.resource.api.data.KyRsErrData;
import com.ralrebex.smarttv.sdk.resource.api.debug.Console;
import com.ralrebex.smarttv.sdk.resource.api.util.AbsRunnable;
import com.ralrebex.smarttv.sdk.resource.service.InformationService;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the resource channel list for a tv, a last time and a page.
 */
public class GetChannelRunnable extends AbsRunnable{
	IKyLoadResourceListener<ContentChannels> listener;
	private String tvId, lastTime, page;
	
	public GetChannelRunnable(String tvId, String lastTime, String page,IKyLoadResourceListener<ContentChannels> listener){
		this.tvId = tvId;
		this.lastTime = lastTime;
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
		InformationService infoService = InformationService.getInstance();
		String resp = null;
		try {
			// Exceptions from the request are caught here, so run does not throw; the exception
			// message becomes the error text.
			resp = infoService.getResourceList(tvId, lastTime, page);
			Console.d("GetChannelRunnable", resp);
		} catch (Exception e) {
			e.printStackTrace();
			reportError(e.getMessage());
			return;
		}

		if (resp == null) {
			reportError("response is null");
		} else {
			try {
				JSONObject oJson = new JSONObject(resp);
				oJson = oJson.getJSONObject("Response");
				if (oJson != null) {
					String code = oJson.getString("result-code");
					// A code other than "0" is reported with its text; for example, "5" gives
					// "response code:5".
					if ("0".equals(code)) {
						ContentChannels channels = ContentChannels.json2ContentChannels(oJson);
						if (channels != null) {
							if (listener != null) {
								sendLoadSucc(listener, channels);
							}
						}
					} else {
						reportError("response code:" + code);
					}
				} else {
					reportError("response is null");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				reportError(e.getMessage());
			}
		}
	}

	@Override
	public HttpURLConnection getConnect() {
		return null;
	}

	@Override
	public void save() {
		
	}
	
	/**
	 * The error code is always 0; only the message tells the causes apart.
	 */
	private void reportError(String errMsg) {
        if (listener != null) {
            sendLoadFailure(listener, 
                    KyRsErrData
                    .errData(0, errMsg));
        }
    }
}
