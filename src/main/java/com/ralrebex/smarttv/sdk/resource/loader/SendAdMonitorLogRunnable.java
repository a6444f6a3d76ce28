/*
 * Sends requests to a set of monitor URLs through NoticeService.requestUrls on the calling thread
 * and tells an IKyDefaultListener whether the call completed. The reply is only logged, never
 * parsed, so success means only that requestUrls returned without throwing.
 */
package com.ralrebex.smarttv.sdk.resource.loader;

import com.ralrebex.smarttv.sdk.resource.api.IKyDefaultListener;
import com.ralrebex.smarttv.sdk.resource.api.data.KyRsErrData;
import com.ralrebex.smarttv.sdk.resource.api.debug.Console;
import com.ralrebex.smarttv.sdk.resource.api.util.AbsRunnable;
import com.ralrebex.smarttv.sdk.resource.net.IHoldConnect;
import com.ralrebex.smarttv.sdk.resource.service.NoticeService;

import java.net.HttpURLConnection;
import java.util.HashMap;

public class SendAdMonitorLogRunnable extends AbsRunnable implements IHoldConnect {

	IKyDefaultListener listener;
	/**
	 * Handed together with monitorParams to NoticeService.requestUrls in a single call.
	 */
	private String[] monitorUrls;
	private HashMap<String, String> monitorParams;

	public SendAdMonitorLogRunnable(String[] monitorUrls, HashMap<String, String> monitorParams, IKyDefaultListener listener) {
		this.monitorUrls = monitorUrls;
		this.monitorParams = monitorParams;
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
			resp = service.requestUrls(monitorUrls, monitorParams);
			Console.d("jxj SendAdMonitorLog:", resp);
		} catch (Exception e) {
			Console.printStackTrace(e);
			// Only an exception counts as failure; it is reported with error code 0 and the
			// exception message.
			notifyFailure(e.getMessage());
			return;
		}
		
		// Reached even when resp is null, so a null reply still counts as success.
		if (listener != null) {
			sendLoadSucc(listener);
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
