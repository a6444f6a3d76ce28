/*
 * Requests column info for a column id and a numeric info id, parses the "Response" object into
 * TvInfo and passes it to the listener; run() calls loadServer() only, and the other hooks are
 * empty.
 */
package com.ralrebex.smarttv.sdk.resource.loader;

import com.ralrebex.smarttv.sdk.resource.api.IKyLoadResourceListener;
import com.ralrebex.smarttv.sdk.resource.api.data.KyRsErrData;
import com.ralrebex.smarttv.sdk.resource.api.data.TvInfo;
import com.ralrebex.smarttv.sdk.resource.api.debug.Console;
import com.ralrebex.smarttv.sdk.resource.api.util.AbsRunnable;
import com.ralrebex.smarttv.sdk.resource.net.IHoldConnect;
import com.ralrebex.smarttv.sdk.resource.service.TVColumnService;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads column info for a column and an info id. Every failure reaches the listener with error code 0
 * and the columnId as its message.
 */
public class TvInfoLoader extends AbsRunnable implements IHoldConnect{
	private String columnId;
	private int infoId;
	IKyLoadResourceListener<TvInfo> listener;
	public TvInfoLoader(String columnId,int infoId,IKyLoadResourceListener<TvInfo> listener){
		this.columnId = columnId;
		this.infoId = infoId;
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
		String ret = null;
		try {
			// infoId is sent as an int; an exception ends the load with a failure whose message is
			// columnId, so the cause appears only in the printed stack trace.
			ret = TVColumnService.getInstance().getColumnInfo(columnId,infoId);
		} catch (Exception e) {
			e.printStackTrace();
			this.reportFailure(columnId);
			return;
		}
		if (ret != null) {
			try {
				// Printed before parsing, so a malformed response is visible in the log too.
				Console.print("ret:" + ret);
				JSONObject obj = new JSONObject(ret).getJSONObject("Response");
				if(obj != null ){
					String returnCode = obj.getString("result-code");
					// For example result-code "3" skips parsing and reports columnId.
					if (returnCode != null && "0".equals(returnCode)) {
						TvInfo data = new TvInfo();
						// The parser result replaces the object built above and is what the
						// listener receives.
						data = TvInfo.json2TvInfo(obj);
						if(listener != null){
							this.sendLoadSucc(listener, data);
						}
					}else{
						this.reportFailure(columnId);
					}
				}else{
					this.reportFailure(columnId);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// Missing keys such as "Response" or "result-code" raise JSONException and end
				// here.
				this.reportFailure(columnId);
			}
		} else {
			this.reportFailure(columnId);
		}
	}

	@Override
	public void save() {
	}

	@Override
	public void holdConnect(HttpURLConnection c) {
	}

	@Override
	public void releaseConnect() {
	}

	@Override
	public HttpURLConnection getConnect() {
		return null;
	}
	private void reportFailure(String msg) {
		if (this.listener != null) {
			this.sendLoadFailure(this.listener, KyRsErrData.errData(0, msg));
		}
	}
}
