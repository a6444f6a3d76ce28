/*
 * Fetches a goods record for a column and goods id through getAdvInfo, parses its "Response"
 * object into GoodsInfo and passes it, or a failure message, to the listener; run() calls
 * loadServer() only, and the local and save hooks stay empty.
 */
package com.ralrebex.smarttv.sdk.resource.loader;

import com.ralrebex.smarttv.sdk.resource.api.IKyLoadResourceListener;
import com.ralrebex.smarttv.sdk.resource.api.data.GoodsInfo;
import com.ralrebex.smarttv.sdk.resource.api.data.KyRsErrData;
import com.ralrebex.smarttv.sdk.resource.api.util.AbsRunnable;
import com.ralrebex.smarttv.sdk.resource.service.InformationService;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads one goods item of a column through getAdvInfo. Failures reach the listener with error code
 * 0 and a text message.
 */
public class GoodsInfoLoader extends AbsRunnable{
	private String columnId;
	private String goodsId;
	IKyLoadResourceListener<GoodsInfo> listener;
	public GoodsInfoLoader(String columnId,String goodsId,IKyLoadResourceListener<GoodsInfo> listener){
		this.columnId = columnId;
		this.goodsId = goodsId;
		this.listener = listener;
	}
	@Override
	public void loadLocal() {
	}

	@Override
	public void loadServer() {
		InformationService infoService = InformationService.getInstance();
		String rsp = null;
		try
		{
			// goodsId is passed as getAdvInfo's second argument; any exception here stops the load
			// with the exception's message.
			rsp = infoService.getAdvInfo(columnId, goodsId);
		} catch (Exception e) {
			e.printStackTrace();
			reportFailure(e.getMessage());
			return;
		}
		if (rsp != null) {
			try {
				JSONObject obj = new JSONObject(rsp).getJSONObject("Response");
				if(obj != null){
					String returnCode = obj.getString("result-code");
					// Success needs result-code to be exactly "0"; for example "2" is reported as
					// "rsp returnCode=2".
					if (returnCode != null && "0".equals(returnCode)) {
						GoodsInfo data = GoodsInfo.json2GoodsInfo(obj);
						// A null result from json2GoodsInfo is reported as "rsp is null", so that
						// message alone does not separate it from a null response.
						if(data != null){
							if (this.listener != null) {
								this.sendLoadSucc(this.listener, data);
							}
						}else
							reportFailure("rsp is null");
					}else{
						reportFailure("rsp returnCode=" + returnCode);
					}
				}else{
					reportFailure("rsp is null");
				}
			} catch (JSONException e) {
				// JSON errors, such as a missing "result-code", are reported with the parser's
				// message.
				e.printStackTrace();
				reportFailure(e.getMessage());
			}
		}else{
			reportFailure("rsp is null");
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
	public void run() {
		loadServer();
	}
	/**
	 * Failures are dropped when no listener was given.
	 */
	private void reportFailure(String msg) {
		if (this.listener != null) {
			this.sendLoadFailure(this.listener, KyRsErrData.errData(0, msg));
		}
	}

}
