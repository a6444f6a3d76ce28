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
 * Loads column info for a TV code and type. Every failure reaches the listener with error code 0
 * and the tvCode as its message.
 */
public class TvInfoLoader extends AbsRunnable implements IHoldConnect{
	private String tvCode;
	private int tvType;
	IKyLoadResourceListener<TvInfo> listener;
	public TvInfoLoader(String tvCode,int tvType,IKyLoadResourceListener<TvInfo> listener){
		this.tvCode = tvCode;
		this.tvType = tvType;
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
			ret = TVColumnService.getInstance().getColumnInfo(tvCode,tvType);
		} catch (Exception e) {
			e.printStackTrace();
			this.reportFailure(tvCode);
			return;
		}
		if (ret != null) {
			try {
				Console.print("ret:" + ret);
				// A missing "Response" or "result-code" key throws JSONException, which is
				// reported by the catch below.
				JSONObject obj = new JSONObject(ret).getJSONObject("Response");
				if(obj != null ){
					String returnCode = obj.getString("result-code");
					// Only the exact string "0" counts as success.
					if (returnCode != null && "0".equals(returnCode)) {
						TvInfo data = new TvInfo();
						data = TvInfo.json2TvInfo(obj);
						if(listener != null){
							this.sendLoadSucc(listener, data);
						}
					}else{
						this.reportFailure(tvCode);
					}
				}else{
					this.reportFailure(tvCode);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				this.reportFailure(tvCode);
			}
		} else {
			this.reportFailure(tvCode);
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
	/**
	 * With no listener, failures are dropped, but the request still runs.
	 */
	private void reportFailure(String msg) {
		if (this.listener != null) {
			this.sendLoadFailure(this.listener, KyRsErrData.errData(0, msg));
		}
	}
}
