/*
 * Uploads one log string as a GET to URLHelper.HOST_ACTION_LOG on the calling thread, building the
 * query from three Parameter entries through URLHelper.getParamsString. Nothing from the reply is
 * read, and the listener is never sent a success. It hears only of a failure, when building or
 * sending the request throws.
 */
package com.ralrebex.smarttv.sdk.resource.loader;

import com.ralrebex.smarttv.sdk.resource.api.IKyDefaultListener;
import com.ralrebex.smarttv.sdk.resource.api.data.KyRsErrData;
import com.ralrebex.smarttv.sdk.resource.api.debug.Console;
import com.ralrebex.smarttv.sdk.resource.api.util.AbsRunnable;
import com.ralrebex.smarttv.sdk.resource.net.HttpClient;
import com.ralrebex.smarttv.sdk.resource.net.IHoldConnect;
import com.ralrebex.smarttv.sdk.resource.net.Parameter;
import com.ralrebex.smarttv.sdk.resource.net.URLHelper;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

public class UploadLogRunnable extends AbsRunnable implements IHoldConnect {

	IKyDefaultListener listener;
	private String logContent;

	public UploadLogRunnable(String logContent, IKyDefaultListener listener) {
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
		// 上报日志
		try {
			// Parameters go in the order Action=log, cmd=upload, then content, and the list keeps
			// that order for getParamsString.
			List<Parameter> list = new ArrayList<Parameter>();
			Parameter actionParam = new Parameter();
			actionParam.setName("Action");
			actionParam.setValue("log");
			list.add(actionParam);
			Parameter cmdParam = new Parameter();
			cmdParam.setName("cmd");
			cmdParam.setValue("upload");
			list.add(cmdParam);
			Parameter contentParam = new Parameter();
			contentParam.setName("content");
			// logContent is added here without any change.
			contentParam.setValue(logContent);
			list.add(contentParam);
			String params = URLHelper.getParamsString(list, true);
			// The return value of httpGetForLog is discarded, so only a thrown exception is
			// treated as failure.
			new HttpClient().httpGetForLog(URLHelper.HOST_ACTION_LOG, params);
		} catch (Exception e) {
			Console.printStackTrace(e);
			notifyFailure(e.getMessage());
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
		// Failure uses error code 0 and the exception message; with a null listener, the error is
		// only printed.
		if (listener != null) {
			sendLoadFailure(listener, KyRsErrData.errData(0, detail));
		}
	}

}
