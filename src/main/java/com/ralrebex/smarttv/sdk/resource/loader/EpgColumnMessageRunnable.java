/*
 * Runs the same current-column lookup as the listener-based EPG loader but reports the outcome as
 * Android Handler messages. Success sends what=1004 with the EPGColumn as obj, and every failure
 * path sends what=1005. The handler is used without a null check on every path, so a handler must
 * be supplied. run calls loadServer directly, and the remaining overrides are empty.
 */
package com.ralrebex.smarttv.sdk.resource.loader;

import android.os.Handler;
import android.os.Message;

import com.ralrebex.smarttv.sdk.resource.api.data.EPGColumn;
import com.ralrebex.smarttv.sdk.resource.api.data.EPGTVs;
import com.ralrebex.smarttv.sdk.resource.api.util.AbsRunnable;
import com.ralrebex.smarttv.sdk.resource.service.CurrentColumnService;
import com.ralrebex.smarttv.sdk.resource.net.IHoldConnect;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class EpgColumnMessageRunnable extends AbsRunnable implements IHoldConnect {
	/**
	 * Required. Each path through loadServer sends exactly one message to it.
	 */
	private Handler handler = null;
	private String tvId = null;

	public EpgColumnMessageRunnable(String tvId, Handler handler) {
		this.handler = handler;
		this.tvId = tvId;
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
		CurrentColumnService service = CurrentColumnService.getInstance();
		String json = null;
		try {
			json = service.getCurrentColumnId(tvId);
		} catch (Exception e) {
			e.printStackTrace();
			// obtainMessage(what, obj) puts Boolean.TRUE in obj here. That lets the receiver tell
			// a thrown request apart from the other 1005 messages, which are sent empty with a
			// null obj.
			handler.sendMessage(handler.obtainMessage(1005, true));
			return;
		}

		if (json != null) {
			try {
				JSONObject jsonObj = new JSONObject(json).getJSONObject("Response");
				if (jsonObj != null) {
					String result_code = jsonObj.getString("result-code");
					if (result_code != null && "0".equals(result_code)) {
						EPGTVs epgs = EPGTVs.json2EPGTVs(jsonObj);
						// Each check must pass before the get(0) calls. For example, a reply
						// listing one TV with zero columns sends 1005 instead of throwing.
						if ((epgs != null) && (epgs.tvList.size() > 0) && (epgs.tvList.get(0) != null) && (epgs.tvList.get(0).columns != null)
								&& (epgs.tvList.get(0).columns.columns.size() > 0)) {
							EPGColumn epgColumn = epgs.tvList.get(0).columns.columns.get(0);
							if (epgColumn != null) {
								Message msg = new Message();
								msg.what = 1004;
								// The column is stamped with the id of the TV it came from before
								// sending, so the receiver knows which TV it belongs to.
								epgColumn.tvId = epgs.tvList.get(0).id;
								msg.obj = epgColumn;
								handler.sendMessage(msg);
							} else {
								handler.sendEmptyMessage(1005);
							}
						} else {
							handler.sendEmptyMessage(1005);
						}
					} else {
						handler.sendEmptyMessage(1005);
					}
				} else {
					handler.sendEmptyMessage(1005);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				handler.sendEmptyMessage(1005);
			}
		} else {
			handler.sendEmptyMessage(1005);
		}
	}

	@Override
	public void save() {

	}

	@Override
	public void holdConnect(HttpURLConnection con) {

	}

	@Override
	public void releaseConnect() {

	}

	@Override
	public HttpURLConnection getConnect() {
		return null;
	}
}
