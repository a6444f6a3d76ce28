/*
 * Requests tag info by columnId and tagId from InformationService.getTagInfoFlow. It checks for a
 * "0" result-code under "Response" and converts that object with TagInfo.json2TagInfo. Each
 * failure, including a null parse result, goes to the listener through reportError with code 0.
 */
package com.ralrebex.smarttv.sdk.resource.loader;

import com.ralrebex.smarttv.sdk.resource.api.IKyLoadResourceListener;
import com.ralrebex.smarttv.sdk.resource.api.data.KyRsErrData;
import com.ralrebex.smarttv.sdk.resource.api.data.TagInfo;
import com.ralrebex.smarttv.sdk.resource.api.util.AbsRunnable;
import com.ralrebex.smarttv.sdk.resource.service.InformationService;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches tag info for one column and tag from the server and passes it to the listener. There is no
 * local load and no save step.
 */
public class LoadTagRunnable extends AbsRunnable{
	IKyLoadResourceListener<TagInfo> listener;

	private String columnId, tagId;
	public LoadTagRunnable(String columnId, String tagId, IKyLoadResourceListener<TagInfo> listener){
		this.columnId = columnId;
		this.tagId = tagId;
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
			// Exceptions from the service are caught so run does not throw. The exception message
			// becomes the error text and may be null.
			resp = infoService.getTagInfoFlow(columnId, tagId);
		} catch (Exception e) {
			e.printStackTrace();
			reportError(e.getMessage());
			return;
		}
		if (resp == null) {
			reportError("resp is null");
		} else {
			try {
				JSONObject object = new JSONObject(resp);
				object = object.getJSONObject("Response");
				if(object != null){
					String rspCode = object.getString("result-code");
					if (rspCode != null && "0".equals(rspCode)) {
						TagInfo info = TagInfo.json2TagInfo(object);
						// A null parse result is reported with the same "resp is null" text as a
						// null reply, so the listener cannot tell the two cases apart.
						if(info != null) {
							if (listener != null) {
								sendLoadSucc(listener, info);
							}
						} else {
							reportError("resp is null");
						}
					} else {
						// Example: a code of "2" reaches the listener as "resp code=2".
						reportError("resp code=" + rspCode);
					}
				} else {
					reportError("resp is null");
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
	 * With a null listener, errors are dropped without a callback.
	 */
	private void reportError(String errMsg) {
        if (listener != null) {
            sendLoadFailure(listener, 
                    KyRsErrData
                    .errData(0, errMsg));
        }
    }
}
