/*
 * Asks CurrentColumnService for the current column of one TV id and hands the first column of the
 * first TV in the reply to the listener. run calls loadServer directly. The local, save and
 * connection-holding overrides are empty, and getConnect returns null. Each failure, from a thrown
 * request through bad JSON to an empty list, goes through reportFailure with error code 0.
 */
package com.ralrebex.smarttv.sdk.resource.loader;

import com.ralrebex.smarttv.sdk.resource.api.IKyLoadResourceListener;
import com.ralrebex.smarttv.sdk.resource.api.data.EPGColumn;
import com.ralrebex.smarttv.sdk.resource.api.data.EPGTVs;
import com.ralrebex.smarttv.sdk.resource.api.data.KyRsErrData;
import com.ralrebex.smarttv.sdk.resource.api.util.AbsRunnable;
import com.ralrebex.smarttv.sdk.resource.service.CurrentColumnService;
import com.ralrebex.smarttv.sdk.resource.net.IHoldConnect;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class EpgColumnLoadRunnable extends AbsRunnable implements IHoldConnect {
	/**
	 * May be null. Results and failures are then dropped without notice.
	 */
	IKyLoadResourceListener<EPGColumn> mListener = null;
	private String tvId = null;

	public EpgColumnLoadRunnable(String tvId, IKyLoadResourceListener<EPGColumn> listener) {
		this.tvId = tvId;
		mListener = listener;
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
			reportFailure(e.getMessage());
			return;
		}

		if (json != null) {
			try {
				JSONObject jsonObj = new JSONObject(json).getJSONObject("Response");
				if (jsonObj != null) {
					String result_code = jsonObj.getString("result-code");
					if (result_code != null && "0".equals(result_code)) {
						EPGTVs epgs = EPGTVs.json2EPGTVs(jsonObj);
						// These guards protect the get(0) calls below. For example, a reply with
						// one TV whose column list is empty takes the "epg list is null" branch
						// instead of throwing IndexOutOfBoundsException. Only the first TV and its
						// first column are used, and further entries are ignored.
						if ((epgs != null) && (epgs.tvList.size() > 0) && (epgs.tvList.get(0) != null) && (epgs.tvList.get(0).columns != null)
								&& (epgs.tvList.get(0).columns.columns.size() > 0)) {
							EPGColumn epgColumn = epgs.tvList.get(0).columns.columns.get(0);
							if (epgColumn != null) {
								if (mListener != null)
									sendLoadSucc(mListener, epgColumn);
							} else {
								reportFailure("epg column is null");
							}
						} else {
							reportFailure("epg list is null");
						}
					} else {
						// A result-code other than "0" is reported with this same text, so the
						// listener never sees the code itself.
						reportFailure("rsp is null");
					}
				} else {
					reportFailure("rsp is null");
				}
			} catch (JSONException e) {
				// Unlike the request catch above, a parse error is not printed; only its message
				// reaches the listener.
				reportFailure(e.getMessage());
			}
		} else {
			reportFailure("rsp is null");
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

	private void reportFailure(String message) {
		if (mListener != null)
			sendLoadFailure(mListener, KyRsErrData.errData(0, message));
	}
}
