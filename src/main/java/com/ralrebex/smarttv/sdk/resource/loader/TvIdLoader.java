/*
 * Resolves a TV name and mark to an id by an HTTP GET and reports the outcome to an Android
 * Handler instead of a listener. run() calls loadServer(), which builds the request through
 * requestTvId(), parses the "Response" object and posts either a TvIdPair or a failure message.
 * Every outcome posts to the handler, so a null handler throws NullPointerException.
 */
package com.ralrebex.smarttv.sdk.resource.loader;

import android.os.Handler;
import android.os.Message;

import com.ralrebex.remote.util.StringUtil;
import com.ralrebex.smarttv.sdk.resource.api.debug.Console;
import com.ralrebex.smarttv.sdk.resource.api.util.AbsRunnable;
import com.ralrebex.smarttv.sdk.resource.core.DtvManager.TvIdPair;
import com.ralrebex.smarttv.sdk.resource.net.HttpClient;
import com.ralrebex.smarttv.sdk.resource.net.IHoldConnect;
import com.ralrebex.smarttv.sdk.resource.net.Parameter;
import com.ralrebex.smarttv.sdk.resource.net.URLHelper;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TvIdLoader extends AbsRunnable implements IHoldConnect{
	private String tvName;
	private Handler handler;
	/**
	 * The "1" default is overwritten by the constructor, even with null; requestTvId supplies "1"
	 * again when the mark is null.
	 */
	private String tvMark = "1";
	public TvIdLoader(String tvName,String tvMark,Handler handler){
		this.handler = handler;
		this.tvName = tvName;
		this.tvMark = tvMark;
	}
	@Override
	public void run() {
		loadServer();
	}

	@Override
	public void loadLocal() {		
	}

	// Reports to the handler: what 1009 with a TvIdPair on success, what 1008 on failure
	@Override
	public void loadServer() {
		Console.d("GetTvIdByDTVRunnable", "start loadServer...");
		String ret = null;
		try {
			ret = requestTvId(tvName, tvMark);
		} catch (Exception e) {
			Console.printStackTrace(e);
			// Only this request-failure path attaches Boolean.TRUE as obj; every other failure
			// posts an empty 1008, so a receiver can tell a request exception from a bad response.
			Message msg = handler.obtainMessage(1008,Boolean.valueOf(true));
			handler.sendMessage(msg);
			return;
		}
		
		if (ret != null) {
			try {
				JSONObject obj = new JSONObject(ret).getJSONObject("Response");
				if(obj != null ){
					String returnCode = obj.getString("result-code");
					if (returnCode != null && "0".equals(returnCode)) {
						if (obj.has("tv_id")) {
							String tvId = obj.getString("tv_id");
							// An empty id or "0" counts as no id and falls through to the 1008
							// below, as does a response without "tv_id".
							if (!StringUtil.isEmpty(tvId)
								&& !tvId.equals("0")) {
								TvIdPair tp = new TvIdPair();
								// The requested tvName is stored as iptvId and the server's id as
								// kyId.
								tp.iptvId = tvName;
								tp.kyId = tvId;
								Message msg = new Message();
								msg.what = 1009;
								msg.obj = tp;
								handler.sendMessage(msg);
								return;
							}
						}
						handler.sendEmptyMessage(1008);
					}else{
						handler.sendEmptyMessage(1008);
					}
				}else{
					handler.sendEmptyMessage(1008);
				}
			} catch (JSONException e) {
				Console.printStackTrace(e);
				handler.sendEmptyMessage(1008);
			}
			
		} else {
			handler.sendEmptyMessage(1008);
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
	 * Public and usable without run(); its parameters shadow the fields of the same name, so the
	 * values passed here, not the constructor's, go into the request.
	 */
	public String requestTvId(String tvName,String tvMark) throws Exception {
		if(tvMark == null){
			tvMark = "1";
		}
		// The query holds four parameters in this order: Action=tv, cmd=get_ky_tv_id, tv_name and
		// tv_mark.
		List<Parameter> params = new ArrayList<Parameter>();
		Parameter param = new Parameter();
		param.setName("Action");
		param.setValue("tv");
		params.add(param);
		param = new Parameter();
		param.setName("cmd");
		param.setValue("get_ky_tv_id");
		params.add(param);
		param = new Parameter();
		param.setName("tv_name");
		param.setValue(tvName);
		params.add(param);
		param = new Parameter();
		param.setName("tv_mark");
		param.setValue(tvMark);
		params.add(param);

		String paramsStr = URLHelper.getParamsString(params, true);
		Console.d("GetTvIdByDTVRunnable", "paramsString = " + paramsStr);

		HttpClient client = new HttpClient();

		String result = client.httpGet(URLHelper.HOST_GET_TVID_BYNAME, paramsStr);
		// The log shows the field tvName but the local tvMark after its null default.
		Console.d("GetTvIdByDTVRunnable", this.tvName + ":" + tvMark + ":" + result);
		return result;

	}	
}
