/*
 * Obtains a user id from UserService. On success it stores the id in the static URLHelper.USER_ID
 * and in preferences under "key_uid", then passes it to the listener. Every failure goes through
 * handleError, which retries by calling run again on the same thread after sleeping for
 * retryDelay, so retries are nested calls rather than rescheduled tasks. Network failures use
 * ERR_CODE_NET_EXP_REGUSR, bad or unusable data uses ERR_CODE_ERRDATA_REGUSR, and an interrupted
 * sleep uses code 0.
 */
package com.ralrebex.smarttv.sdk.resource.loader;

import com.ralrebex.smarttv.sdk.resource.api.IKyLoadResourceListener;
import com.ralrebex.smarttv.sdk.resource.api.KyApiMain;
import com.ralrebex.smarttv.sdk.resource.api.data.KyRsErrData;
import com.ralrebex.smarttv.sdk.resource.api.debug.Console;
import com.ralrebex.smarttv.sdk.resource.api.err.KyErrLog;
import com.ralrebex.smarttv.sdk.resource.api.exception.KyRsException;
import com.ralrebex.smarttv.sdk.resource.api.util.AbsRunnable;
import com.ralrebex.smarttv.sdk.resource.api.util.DateUtil;
import com.ralrebex.smarttv.sdk.resource.api.util.PreferenceUtil;
import com.ralrebex.smarttv.sdk.resource.net.URLHelper;
import com.ralrebex.smarttv.sdk.resource.service.UserService;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class RegUserRunnable extends AbsRunnable {

	IKyLoadResourceListener<String> listener;
	
	/**
	 * Counts retries made after the first attempt. It is reset to 0 when the failure is finally
	 * reported, so a later run starts a fresh count.
	 */
	private int retryCount = 0;
	/**
	 * Zero on the first run, so the first attempt does not sleep; handleError sets it before each
	 * retry.
	 */
	private long retryDelay;
	
	public RegUserRunnable(IKyLoadResourceListener<String> listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {
		try {
			if (retryDelay > 0) {
				// An interruption during this sleep counts as a failure and goes through
				// handleError, using up one more retry.
				Thread.sleep(retryDelay);
			}
			loadServer();
		} catch (InterruptedException e) {
			Console.d("RegUserRunnable", "capture config param, sleep Exception = "+ e);
			handleError(0, "注册用户失败，请稍后再试，谢谢！");
		}
	}

	@Override
	public void loadLocal() {
		
	}

	@Override
	public void loadServer() {
		UserService service = UserService.getInstance();
		String resp = null;
		try {
			resp = service.getUserId();
			Console.d("resourceSDK", resp);
		} catch(Exception e) {
			Console.printStackTrace(e);
			handleError(KyRsException.ERR_CODE_NET_EXP_REGUSR, "网络异常，注册用户失败，请稍后再试,谢谢！");
			return;
		}
		if (resp != null) {
			try {
				JSONObject json = new JSONObject(resp).getJSONObject("Response");
				if (json != null) {
					String returnCode = json.getString("result-code");
					if (returnCode != null && "0".equals(returnCode)) {
						// A result-code of "0" without a non-empty "user_id" is treated as bad
						// data, not as success.
						if (json.has("user_id")) {
							String uid = json.getString("user_id");
							if (!"".equals(uid)) {
								Console.d("RegUserRunnable", "获取uid "+uid);
								
								// Written before the listener is told, so code that reacts to the
								// callback already sees the new id.
								URLHelper.USER_ID = uid;
								// 本地化
								PreferenceUtil.getInstance(KyApiMain.instance().getContext()).putString("key_uid", uid);
								// 对外透传
								sendLoadSucc(listener, uid);
							} else {
								handleError(KyRsException.ERR_CODE_ERRDATA_REGUSR, "USER_ID is null");
							}
						} else {
							handleError(KyRsException.ERR_CODE_ERRDATA_REGUSR, "USER_ID is null");
						}
					} else {
						// The server code is put in front of the message; for example, "1002"
						// gives "1002:...", and a non-numeric code falls back to 0.
						int code = 0;
						try {
							code = Integer.parseInt(returnCode);
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
						handleError(KyRsException.ERR_CODE_ERRDATA_REGUSR, code +":"+ "数据异常，注册用户失败，请稍后再试,谢谢！");
					}
				} else {
					handleError(KyRsException.ERR_CODE_ERRDATA_REGUSR, "数据异常，注册用户失败，请稍后再试,谢谢！");
				}
			} catch(JSONException e) {
				Console.printStackTrace(e);
				handleError(KyRsException.ERR_CODE_ERRDATA_REGUSR, "数据异常，注册用户失败，请稍后再试,谢谢！");
			}
		} else {
			// A null body is treated as a network failure rather than as bad data.
			handleError(KyRsException.ERR_CODE_NET_EXP_REGUSR, "网络异常，注册用户失败，请稍后再试,谢谢！");
		}
	}

	@Override
	public void save() {
		
	}

	@Override
	public HttpURLConnection getConnect() {
		return null;
	}
	
	// Retries up to 5 times with a growing delay before reporting the failure
	private void handleError(int errCode, String errMsg) {
		// With the limit of 5, a run fails six times in all (the first try plus five retries)
		// before the failure is reported. Each retry count from 1 to 5 gets its own delay from
		// DateUtil.
		if (retryCount >= 5) {
			retryCount = 0;
			if (listener != null) {
				sendLoadFailure(listener, KyRsErrData.errData(errCode, errMsg));
				// The error is logged only when a listener is present.
				KyErrLog.log_e(KyErrLog.ERROR_TYPE_NET, "RegUserRunnable", "doErr", errCode+": "+errMsg);
			}
		} else {
			retryCount ++;
			retryDelay = DateUtil.getDelayTimeByRetryCount(retryCount, 2L);
			// Calls run on the current thread, so each retry deepens the stack and keeps the
			// caller blocked until the whole chain ends.
			run();
		}
    }

}
