/*
 * Sends one ad log string through NoticeService.postImBack on the calling thread and reports to an
 * IKyDefaultListener. Success means the reply's "Response" result-code is "0", and it carries no
 * payload. Every failure reports error code 0, and a null listener receives nothing.
 */
package com.ralrebex.smarttv.sdk.resource.loader;

import com.ralrebex.smarttv.sdk.resource.api.IKyDefaultListener;
import com.ralrebex.smarttv.sdk.resource.api.data.KyRsErrData;
import com.ralrebex.smarttv.sdk.resource.api.debug.Console;
import com.ralrebex.smarttv.sdk.resource.api.util.AbsRunnable;
import com.ralrebex.smarttv.sdk.resource.net.IHoldConnect;
import com.ralrebex.smarttv.sdk.resource.service.NoticeService;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class SendAdLogRunnable extends AbsRunnable implements IHoldConnect {

	IKyDefaultListener listener;
	/**
	 * Passed as-is to postImBack; it is not checked or changed here.
	 */
	private String logContent;

	public SendAdLogRunnable(String logContent, IKyDefaultListener listener) {
		this.logContent = logContent;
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
		NoticeService service = NoticeService.getInstance();
		String resp = null;
		try {
			resp = service.postImBack(logContent);
			Console.d("jxj sendAdLog:", resp);
		} catch (Exception e) {
			// A request exception skips parsing and reports the exception message.
			Console.printStackTrace(e);
			notifyFailure(e.getMessage());
			return;
		}
		if (resp != null) {
			try {
				JSONObject json = new JSONObject(resp).getJSONObject("Response");
				if (json != null) {
					String returnCode = json.getString("result-code");
					if (returnCode != null && "0".equals(returnCode)) {
						if (listener != null) {
							sendLoadSucc(listener);
						}
					} else {
						// A non-zero result-code reports the same "rsp is null" detail as a
						// missing body, so the detail alone cannot tell the two apart.
						notifyFailure("rsp is null");
					}
				} else {
					notifyFailure("rsp is null");
				}
			} catch (JSONException e) {
				Console.printStackTrace(e);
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
