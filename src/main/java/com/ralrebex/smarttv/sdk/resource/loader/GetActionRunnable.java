/*
 * Fetches the user state for one action id from ActivityService and reports the outcome to a
 * Handler as a Message. When the result-code is "0" and an Action is parsed, a success message is
 * sent. A null reply, a JSON error, another code or a null parse instead leads to the
 * failed-action message, sent whenever no success message went out.
 */
package com.ralrebex.smarttv.sdk.resource.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ralrebex.smarttv.sdk.resource.api.data.Action;
import com.ralrebex.smarttv.sdk.resource.api.debug.Console;
import com.ralrebex.smarttv.sdk.resource.api.util.Constants;
import com.ralrebex.smarttv.sdk.resource.service.ActivityService;

import org.json.JSONException;
import org.json.JSONObject;

public class GetActionRunnable implements Runnable {

	private String actionId;
	private Context context;
	private Handler handler;

	public GetActionRunnable(Context context, String actionId, Handler handler) {
		this.handler = handler;
		this.actionId = actionId;
		this.context = context;
	}

	@Override
	public void run() {

		ActivityService activityService = ActivityService.getInstance();

		// The three remaining arguments are passed as empty strings.
		String resp = activityService.getUserState(actionId, "", "", "");
		
		Console.d("GetActionRunnable", resp);
		// Records whether the success message was sent, so the single check at the end covers
		// every failure path.
		boolean sendSuc = false;
		if (resp != null) {
			try {
				JSONObject obj = new JSONObject(resp);
				obj = obj.getJSONObject("Response");
				if (obj != null) {
					String code = obj.getString("result-code");
					if (code != null && "0".equals(code)) {
						Action action = Action.json2Action(obj);
						if (action != null) {
							sendSuc = true;
							Message msg = new Message();
							// The success message carries the parsed Action in obj. The failure
							// message, sent below, is empty and stands for any failure.
							msg.what = Constants.MSG_HANDLER_SUCCESS_GET_ACTION;
							msg.obj = action;
							handler.sendMessage(msg);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();

			}
		}
		if (!sendSuc) {
			handler.sendEmptyMessage(Constants.MSG_HANDLER_FAILED_GET_ACTION);
		}
	}

}
