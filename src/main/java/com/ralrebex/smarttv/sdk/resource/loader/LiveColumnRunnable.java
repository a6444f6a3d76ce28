/*
 * Requests one live column's main data from TVColumnService by tvId, columnId, pageType and
 * lastTime. On a "0" result-code it builds a TVColumn holding the parsed info items and the column
 * and tv ids. run and loadServer both lead to requestLiveTag, which does the whole request and
 * parse. Every failure is reported with code 0 and the columnId as the message.
 */
package com.ralrebex.smarttv.sdk.resource.loader;

import com.ralrebex.smarttv.sdk.resource.api.IKyLoadResourceListener;
import com.ralrebex.smarttv.sdk.resource.api.data.KyRsErrData;
import com.ralrebex.smarttv.sdk.resource.api.data.TVColumn;
import com.ralrebex.smarttv.sdk.resource.api.data.TVColumnInfoItems;
import com.ralrebex.smarttv.sdk.resource.api.debug.Console;
import com.ralrebex.smarttv.sdk.resource.api.util.AbsRunnable;
import com.ralrebex.smarttv.sdk.resource.net.IHoldConnect;
import com.ralrebex.smarttv.sdk.resource.service.TVColumnService;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the main data of a live TV column from a given last time and wraps it in a TVColumn.
 */
public class LiveColumnRunnable extends AbsRunnable implements IHoldConnect{

	private String columnId;
	private String lastTime;
	private String pageType;
	private String tvId;
	
	public LiveColumnRunnable(String tvId, String columnId, String pageType,  String lastTime, 
			IKyLoadResourceListener<TVColumn> listener) {
		this.tvId = tvId;
		this.columnId = columnId;
		this.pageType = pageType;
		this.lastTime = lastTime;		
		this.listener = listener;
	}

	/**
	 * Assigned in the constructor above even though it is declared after it; field order does not
	 * matter in Java here.
	 */
	IKyLoadResourceListener<TVColumn> listener;

	@Override
	public void run() {
		loadServer();
	}

	@Override
	public void loadLocal() {
		
	}

	@Override
	public void loadServer() {
		requestLiveTag();
	}

	@Override
	public void save() {

	}

	private void requestLiveTag() {
		Console.d("TagLiveStreamRunnable", "reqColumnLiveTag columnId " + columnId
				+ ", playTime " + lastTime);

		TVColumnService livesService = TVColumnService.getInstance();
		String rsp = null;
		try {
			// Exceptions from the request are caught so run does not throw; they are reported like
			// any other failure.
			rsp = livesService.getTVColumnMain(tvId, columnId, pageType, lastTime);
		} catch (Exception e) {
			e.printStackTrace();
			reportError(columnId);
			return;
		}
		if (rsp == null) {
			reportError(columnId);
		} else {
			try {
				Console.print("more:" + rsp);
				JSONObject object = new JSONObject(rsp);
				object = object.getJSONObject("Response");
				if(object != null){
					String rspCode = object.getString("result-code");
					if (rspCode != null && "0".equals(rspCode)) {
						TVColumn column = new TVColumn();
						// Items come from json2TVColumnInfoItems, while the ids are filled from
						// this runnable's fields, not from the reply.
						TVColumnInfoItems items = TVColumnInfoItems.json2TVColumnInfoItems(object);	
						column.infoItems = items;
						column.id = columnId;
						column.tvId = tvId;
						if (listener != null) {
						    sendLoadSucc(listener, column);
	                    }
					} else {
						reportError(columnId);
					}
				} else {
					reportError(columnId);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				reportError(columnId);
			}
		}		
	}
	
	@Override
	public void holdConnect(HttpURLConnection urlCon) {
	}
	
	@Override
    public void releaseConnect() {
    }
	
	@Override
	public HttpURLConnection getConnect() {
		return null;
	}
	
	/**
	 * Every caller passes columnId here, so the listener sees the column id as the error text in
	 * every failure case.
	 */
	private void reportError(String errMsg) {
		if (listener != null) {
		    sendLoadFailure(listener, 
		            KyRsErrData
		            .errData(0, errMsg));
		}
	}
}
