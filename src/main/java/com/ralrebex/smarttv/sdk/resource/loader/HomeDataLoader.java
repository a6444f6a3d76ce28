/*
 * Loads one page of columns of a chosen type, parses the "Response" object into a HomeDataModel
 * and reports it, or a failure message, to the listener. run() goes to loadColumns() rather than
 * loadServer(), whose body is empty, and the connection-holding methods have no effect here.
 */
package com.ralrebex.smarttv.sdk.resource.loader;

import com.ralrebex.smarttv.sdk.resource.api.IKyLoadResourceListener;
import com.ralrebex.smarttv.sdk.resource.api.data.HomeDataModel;
import com.ralrebex.smarttv.sdk.resource.api.data.KyRsErrData;
import com.ralrebex.smarttv.sdk.resource.api.debug.Console;
import com.ralrebex.smarttv.sdk.resource.api.util.AbsRunnable;
import com.ralrebex.smarttv.sdk.resource.net.IHoldConnect;
import com.ralrebex.smarttv.sdk.resource.service.ColumnListService;

import java.net.HttpURLConnection;

import org.json.JSONObject;

public class HomeDataLoader extends AbsRunnable implements IHoldConnect{
	private String columnType = "";
	private int pageIndex;
	private int pageSize;
	IKyLoadResourceListener<HomeDataModel> listener;
	public HomeDataLoader(String columnType,int pageIndex,int pageSize,IKyLoadResourceListener<HomeDataModel> listener){
		this.columnType = columnType;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
		this.listener = listener;
	}
	@Override
	public void run() {
		loadColumns();
	}

	@Override
	public void loadLocal() {		
	}
	@Override
	public void loadServer() {		
	}
	private void loadColumns() {
		String rsp = null;
		try
		{
			// The literal is on the left of equals, so a null columnType is allowed:
			// "activityTvColumns" and "userFollowTvColumns" pick their own lists, and any other
			// value, including null or the default "", falls back to recommended columns.
			if("activityTvColumns".equals(columnType)){
				// pageIndex and pageSize are passed unchanged to whichever service call is chosen.
				rsp = ColumnListService.getInstance().getActivityColumns(pageIndex, pageSize);
			}else if("userFollowTvColumns".equals(columnType)){
				rsp = ColumnListService.getInstance().getFollowColumns(pageIndex, pageSize);
			}else{
				rsp = ColumnListService.getInstance().getRecommendColumns(pageIndex, pageSize);
			}
			// The response is logged before the null check below, so a null rsp is logged as well.
			Console.d("xyz  getRecommendGamesString:",rsp);
		} catch (Exception e) {
			Console.printStackTrace(e);
			reportFailure(e.getMessage());
			return;
		}
		
		if (rsp != null) {
			try {
				JSONObject obj = new JSONObject(rsp).getJSONObject("Response");
				if(obj != null){
					String returnCode = obj.getString("result-code");
					// A result-code other than "0", a null model and a null response are all
					// reported with the same text, "rsp is null".
					if (returnCode != null && "0".equals(returnCode)) {
						HomeDataModel data = HomeDataModel.json2HomeModel(obj);
						if(data != null){
							if (this.listener != null) {
								this.sendLoadSucc(this.listener, data);
							}
						}else
							reportFailure("rsp is null");
					}else{
						reportFailure("rsp is null");
					}
				}else{
					reportFailure("rsp is null");
				}
			} catch (Exception e) {
				// This catch takes any Exception, so an error inside json2HomeModel is also
				// reported to the listener instead of leaving run().
				Console.printStackTrace(e);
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
