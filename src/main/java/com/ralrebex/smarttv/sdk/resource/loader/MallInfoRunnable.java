/*
 * Issues one of three mall requests through MallService on the calling thread, chosen by
 * requestType. A response whose result-code is "0" becomes a MallInfo for the listener.
 * requestType is read twice: once to pick the service call and again by MallInfo.json2Model, so
 * both steps work from the same string. Every failure reaches the listener with error code 0, and
 * a null listener hears nothing.
 */
package com.ralrebex.smarttv.sdk.resource.loader;

import com.ralrebex.smarttv.sdk.resource.api.IKyLoadResourceListener;
import com.ralrebex.smarttv.sdk.resource.api.data.KyRsErrData;
import com.ralrebex.smarttv.sdk.resource.api.data.MallInfo;
import com.ralrebex.smarttv.sdk.resource.api.debug.Console;
import com.ralrebex.smarttv.sdk.resource.api.util.AbsRunnable;
import com.ralrebex.smarttv.sdk.resource.net.IHoldConnect;
import com.ralrebex.smarttv.sdk.resource.service.MallService;

import java.net.HttpURLConnection;

import org.json.JSONObject;

public class MallInfoRunnable extends AbsRunnable implements IHoldConnect {

	IKyLoadResourceListener<MallInfo> listener;
	/**
	 * One of "goods_list", "exchange" or "log_list". Any other value sends no request and fails
	 * with "response is null".
	 */
	private String requestType = "";

	/**
	 * Read only by the "exchange" request, which passes it as-is to MallService.exchangeGoods.
	 */
	private String areaId;
	private String goodsId;

	/**
	 * areaId and goodsId stay null here, so use this constructor only for "goods_list" and
	 * "log_list".
	 */
	public MallInfoRunnable(String requestType, IKyLoadResourceListener<MallInfo> listener) {
		super();
		this.requestType = requestType;
		this.listener = listener;
	}
	
	/**
	 * Needed for "exchange", the only type that reads areaId and goodsId.
	 */
	public MallInfoRunnable(String requestType, String areaId, String goodsId, IKyLoadResourceListener<MallInfo> listener) {
		this.requestType = requestType;
		
		this.areaId = areaId;
		this.goodsId = goodsId;
		
		this.listener = listener;
	}

	@Override
	public void run() {
		doRequest();
	}

	@Override
	public void loadLocal() {
	}

	@Override
	public void loadServer() {
	}

	private void doRequest() {
		String resp = null;
		try {
			// Calling equals on the literal keeps a null requestType from throwing; a null simply
			// matches nothing.
			if ("goods_list".equals(requestType)) {
				resp = MallService.getInstance().getGoodsList();

			}else if ("exchange".equals(requestType)) {
				resp = MallService.getInstance().exchangeGoods(areaId, goodsId);
								
			}else if ("log_list".equals(requestType)) {
				resp = MallService.getInstance().getLogList();								

			}
			Console.d("requestMallInfo:", resp);
		} catch (Exception e) {
			Console.printStackTrace(e);
			notifyFailure(e.getMessage());
			return;
		}
		if (resp != null) {
			try {
				// A missing "Response" or "result-code" key makes org.json throw, and the catch
				// reports it with the exception message.
				JSONObject json = new JSONObject(resp).getJSONObject("Response");
				if (json != null) {
					String returnCode = json.getString("result-code");
					if (returnCode != null && "0".equals(returnCode)) {
						// requestType goes along so the model is built for the same type that
						// chose the request.
						MallInfo mallInfo = MallInfo.json2Model(requestType, json);
						if (mallInfo == null) {
							notifyFailure("data is null");
						} else {
							if (listener != null) {
								sendLoadSucc(listener, mallInfo);
							}
						}
					} else {
						notifyFailure("returnCode is failed");
					}
				} else {
					notifyFailure("response is null");
				}
			} catch (Exception e) {
				Console.printStackTrace(e);
				notifyFailure(e.getMessage());
			}
		} else {
			notifyFailure("response is null");
		}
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

	@Override
	public void save() {
	}

	private void notifyFailure(String detail) {
		if (listener != null) {
			sendLoadFailure(listener, KyRsErrData.errData(0, detail));
		}
	}

}
