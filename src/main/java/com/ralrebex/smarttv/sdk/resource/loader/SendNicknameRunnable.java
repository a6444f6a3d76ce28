/*
 * Sends a new nickname through UserService.updateNickname on the calling thread and reports to an
 * IKyDefaultListener. Success means the reply's "Response" result-code is "0", and it carries no
 * payload. Each failure uses error code 0, and a null listener gets nothing.
 */
package com.ralrebex.smarttv.sdk.resource.loader;

import com.ralrebex.smarttv.sdk.resource.api.IKyDefaultListener;
import com.ralrebex.smarttv.sdk.resource.api.data.KyRsErrData;
import com.ralrebex.smarttv.sdk.resource.api.debug.Console;
import com.ralrebex.smarttv.sdk.resource.api.util.AbsRunnable;
import com.ralrebex.smarttv.sdk.resource.net.IHoldConnect;
import com.ralrebex.smarttv.sdk.resource.service.UserService;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class SendNicknameRunnable extends AbsRunnable implements IHoldConnect {

	IKyDefaultListener listener;
	/**
	 * Passed unchanged to updateNickname; it is not checked for null or empty here.
	 */
	private String nickname;
	
	public SendNicknameRunnable(String nickname, IKyDefaultListener listener) {
		this.nickname = nickname;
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
        	strJson = service.updateNickname(nickname);
        	Console.d("jxj SendNicknameRunnable:", strJson);
        } catch (Exception e) {
            // A request exception skips parsing and reports the exception message.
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
						if (listener != null) {
							sendLoadSucc(listener);
						}
					} else {
						// The detail names the server code; for example, result-code "2" gives
						// "returnCode=2".
						notifyFailure("returnCode="+returnCode);
					}
				} else {
					notifyFailure("resp is null");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				notifyFailure(e.getMessage());
			}
		} else {
			notifyFailure("resp is null");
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
	public void holdConnect(HttpURLConnection connection) {
		
	}

	@Override
	public void releaseConnect() {
		
	}
	
	private void notifyFailure(String detail) {
		if (listener != null) {
			sendLoadFailure(listener, KyRsErrData.errData(0, detail));
		}
	}

}
