/*
 * Fetches EPG data for a time and column type id from EpgService and hands the parsed EPGTVs to
 * the listener. run chooses loadLocal or loadServer by the constructor flag, and loadLocal is
 * empty, so a true flag ends with no request and no callback. In loadServer, each failure goes
 * through reportError with error code 0. These failures are a service exception, a null reply, a
 * result-code other than "0", a null parse result and a parse exception. The IHoldConnect methods
 * are empty.
 */
package com.ralrebex.smarttv.sdk.resource.loader;

import com.ralrebex.smarttv.sdk.resource.api.IKyLoadResourceListener;
import com.ralrebex.smarttv.sdk.resource.api.data.EPGTVs;
import com.ralrebex.smarttv.sdk.resource.api.data.KyRsErrData;
import com.ralrebex.smarttv.sdk.resource.api.debug.Console;
import com.ralrebex.smarttv.sdk.resource.api.util.AbsRunnable;
import com.ralrebex.smarttv.sdk.resource.net.IHoldConnect;
import com.ralrebex.smarttv.sdk.resource.service.EpgService;

import java.net.HttpURLConnection;

import org.json.JSONObject;

public class EPGRunnable extends AbsRunnable implements IHoldConnect{

	/** 参数 */
	private boolean loadFromLocal;

	IKyLoadResourceListener<EPGTVs> listener;
	private String time, columnTypeId;

	public EPGRunnable(boolean loadFromLocal, String time, String columnTypeId,
			IKyLoadResourceListener<EPGTVs> listener) {
		Console.d("EPGRunnable", "columnTypeId " + columnTypeId + ", time " + time);
		this.loadFromLocal = loadFromLocal;
		this.time = time;
		this.columnTypeId = columnTypeId;
		this.listener = listener;
	}

	@Override
	public void run() {
		if (loadFromLocal) {
			loadLocal();
		} else {
			loadServer();
		}
	}

	@Override
	public void loadLocal() {
	}

	@Override
	public void loadServer() {
		EpgService epgService = EpgService.getInstance();
		String resp = null;
		try {
			// The second argument is always passed as null.
			resp = epgService.getEpg(time, null, columnTypeId);
			
		} catch (Exception e) {
			e.printStackTrace();
			reportError(e.getMessage());
			return;
		}

		if (resp == null) {
			reportError("rsp is null");
		} else {
			try {
				JSONObject object = new JSONObject(resp);
				object = object.getJSONObject("Response");
				if (object != null) {
					String rspCode = object.getString("result-code");
					// Only the exact string "0" counts as success. For example, "00" takes the
					// error branch and is reported as "returnCode=00".
					if (rspCode != null && "0".equals(rspCode)) {
						EPGTVs epgtvs = EPGTVs.json2EPGTVs(object);
						if (epgtvs != null) {
							if (listener != null) {
								// With a null listener a successful parse ends silently; errors
								// also need a listener, through reportError.
								sendLoadSucc(listener, epgtvs);
							}
						} else {
							reportError("rsp is null");
						}
					} else {
						reportError("returnCode=" + rspCode);
					}
				} else {
					reportError("rsp is null");
				}
			} catch (Exception e) {
				reportError(e.getMessage());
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

	@Override
	public void save() {
	}
	
	/**
	 * Wraps the message in KyRsErrData with code 0. With a null listener nothing is sent.
	 */
	private void reportError(String errMsg) {
        if (listener != null) {
            sendLoadFailure(listener, 
                    KyRsErrData
                    .errData(0, errMsg));
        }
    }
}
