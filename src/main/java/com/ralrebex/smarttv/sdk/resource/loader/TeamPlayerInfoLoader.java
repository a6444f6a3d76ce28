/*
 * Requests a team formation for a column, competition and season, parses the "Response" object
 * into TeamPlayerInfos and hands it to the listener; run() calls loadServer() only, and the local,
 * save and connection hooks are empty.
 */
package com.ralrebex.smarttv.sdk.resource.loader;

import com.ralrebex.smarttv.sdk.resource.api.IKyLoadResourceListener;
import com.ralrebex.smarttv.sdk.resource.api.data.KyRsErrData;
import com.ralrebex.smarttv.sdk.resource.api.data.TeamPlayerInfos;
import com.ralrebex.smarttv.sdk.resource.api.debug.Console;
import com.ralrebex.smarttv.sdk.resource.api.util.AbsRunnable;
import com.ralrebex.smarttv.sdk.resource.net.IHoldConnect;
import com.ralrebex.smarttv.sdk.resource.service.TVColumnService;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches a team's player formation for one season and hands it to the listener. Every failure
 * reaches the listener with error code 0 and the columnId as its message.
 */
public class TeamPlayerInfoLoader extends AbsRunnable implements IHoldConnect{
	private String	columnId;
	private String	competitionId;
	private String seasonId;
	IKyLoadResourceListener<TeamPlayerInfos> listener;
	public TeamPlayerInfoLoader(String columnId, String competitionId,String seasonId,IKyLoadResourceListener<TeamPlayerInfos> listener){
		this.columnId = columnId;
		this.competitionId = competitionId;
		this.seasonId = seasonId;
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
			// All three ids go to getFormation unchanged; any exception ends the load with a
			// failure carrying columnId rather than the exception text, so the cause shows only in
			// the printed stack trace.
			ret = TVColumnService.getInstance().getFormation(columnId, competitionId, seasonId);
		} catch (Exception e) {
			e.printStackTrace();
			this.reportFailure(columnId);
			return;
		}
		if (ret != null) {
			try {
				// The raw response is printed before parsing, so a malformed reply is visible in
				// the log.
				Console.print("ret:" + ret);
				JSONObject obj = new JSONObject(ret).getJSONObject("Response");
				if(obj != null ){
					String returnCode = obj.getString("result-code");
					// Only result-code "0" leads to parsing; for example "1" is reported as a
					// failure whose message is the columnId.
					if (returnCode != null && "0".equals(returnCode)) {
						TeamPlayerInfos data = new TeamPlayerInfos();
						// The object built on the line above is replaced, so whatever
						// json2TeamPlayerInfos returns is exactly what the listener receives.
						data = TeamPlayerInfos.json2TeamPlayerInfos(obj);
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
				// JSON errors, such as a missing "Response" key, also report columnId.
				e.printStackTrace();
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
