/*
 * Submits one vote option through UserService.joinVote and calls the listener directly, on the
 * thread running this runnable. Only a "0" result-code under "Response" counts as success and
 * gives onSuccess. Any other reply and any exception give onFailed with a fixed message and only
 * the message set.
 */
package com.ralrebex.smarttv.sdk.resource.loader;

import com.ralrebex.smarttv.sdk.resource.api.IKyVoteListener;
import com.ralrebex.smarttv.sdk.resource.api.data.KyRsErrData;
import com.ralrebex.smarttv.sdk.resource.api.debug.Console;
import com.ralrebex.smarttv.sdk.resource.api.util.AbsRunnable;
import com.ralrebex.smarttv.sdk.resource.service.UserService;

import java.net.HttpURLConnection;

import org.json.JSONObject;

/**
 * 投票相关
 */
public class VoteRunnable extends AbsRunnable {
	private String voteId;
	private String optionId;
	private IKyVoteListener listener;

	public VoteRunnable(String voteId, String optionId, IKyVoteListener listener) {
		this.voteId = voteId;
		this.optionId = optionId;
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
		UserService userService = UserService.getInstance();
		try {
            String result = userService.joinVote(voteId, optionId);
            Console.d("VoteRunnable", "result = " + result);
            
            JSONObject joResult = new JSONObject(result);
            JSONObject joResponse = joResult.getJSONObject("Response");
            if(joResponse != null){
                String rspCode = joResponse.getString("result-code");
                // When the code is "0" but the listener is null, the run falls through to the
                // error path, which also skips its callback, so nothing is sent.
                if (rspCode != null && "0".equals(rspCode) && listener != null) {
                    listener.onSuccess();
                    return;
                }
            }
            
            Console.d("VoteRunnable", "has error.");
            if (listener != null) {
                KyRsErrData errData = new KyRsErrData();
                errData.setErrMsg("投票发生异常.");
                listener.onFailed(errData); 
            }
        } catch (Exception e) {
            Console.printStackTrace(e);
            if (listener != null) {
                KyRsErrData errData = new KyRsErrData();
                errData.setErrMsg("投票发生异常.");
                listener.onFailed(errData); 
            }
        }
	}

	@Override
	public HttpURLConnection getConnect() {
		return null;
	}

	@Override
	public void save() {

	}
}
