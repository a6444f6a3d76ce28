/*
 * Runs on the calling thread: run calls loadServer, which posts the answer through
 * UserService.submitOptionIn and then parses the reply. Results go two ways: to the optional
 * IKyOptionInListener, and to ResourceManager.dispatchVote, which is called on every path whether
 * or not a listener is set. The outer and inner catch blocks both end in notifyFailure, so an
 * exception during the request or during parsing is reported the same way.
 */
package com.ralrebex.smarttv.sdk.resource.loader;

import com.ralrebex.smarttv.sdk.resource.api.IKyOptionInListener;
import com.ralrebex.smarttv.sdk.resource.api.data.KyRsErrData;
import com.ralrebex.smarttv.sdk.resource.api.data.OptionIn;
import com.ralrebex.smarttv.sdk.resource.api.data.Vote;
import com.ralrebex.smarttv.sdk.resource.api.debug.Console;
import com.ralrebex.smarttv.sdk.resource.api.util.AbsRunnable;
import com.ralrebex.smarttv.sdk.resource.core.ResourceManager;
import com.ralrebex.smarttv.sdk.resource.service.UserService;

import java.net.HttpURLConnection;

import org.json.JSONObject;

/**
 * Submits the answer to one option-in, then passes the resulting vote to ResourceManager.
 * Failures are also sent there, with a null vote.
 */
public class OptionInRunnable extends AbsRunnable{

	private String tvId;
	private String columnId;
	private OptionIn optionIn;
	/**
	 * Passed unchanged to submitOptionIn together with the ids and the chosen option.
	 */
	private int receive;
	
	private IKyOptionInListener optionListener;

	public OptionInRunnable(String tvId, String columnId, OptionIn optionIn, int receive, IKyOptionInListener optionListener) {
		this.tvId = tvId;
		this.columnId = columnId;
		this.optionIn = optionIn;
		this.receive = receive;
		this.optionListener = optionListener;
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
        UserService service = UserService.getInstance();
        String strJson = null;
        try {
        	// An exception thrown here skips parsing and goes to the outer catch.
        	strJson = service.submitOptionIn(tvId, columnId, receive, optionIn);
        	try {
        		// A missing "Response" or "result-code" key makes org.json throw, and the inner
        		// catch turns that into notifyFailure.
        		JSONObject json = new JSONObject(strJson).getJSONObject("Response");
        		if (json != null) {
        			String returnCode = json.getString("result-code");
        			// onSuccess fires once the vote is parsed and dispatched, so a parse error
        			// gives notifyFailure alone.
        			if (returnCode != null && "0".equals(returnCode)) {
	        			Vote vote = Vote.json2Vote(json);
	        			// 调用 ResourceManager 的方法, 做分发
	        			ResourceManager.getInstance().dispatchVote(vote, null);
						if (this.optionListener!= null) {
							this.optionListener.onSuccess();
						}
        			} else {
        				notifyFailure();
        			}
        		} else {
        			notifyFailure();
        		}
        	} catch(Exception e) {
        		Console.d("OptionInRunnable", "e = "+ e.getMessage());
        		notifyFailure();
        	}
        } catch (Exception e) {
            Console.printStackTrace(e);
            notifyFailure();
        }
    }

    @Override
    public void save() {
        
    }

    @Override
    public HttpURLConnection getConnect() {
        return null;
    }
    
    /**
     * Tells the listener first when one is set, then dispatches a null vote with the same message
     * to ResourceManager in every case.
     */
    private void notifyFailure() {
    	if (optionListener != null) {
			// Only the message is set; the error code keeps whatever value the KyRsErrData
			// constructor gives it.
			KyRsErrData data = new KyRsErrData();
			data.setErrMsg("获取投票数据异常.");
			optionListener.onFailed(data);
		}
    	//错误也分发
    	ResourceManager.getInstance().dispatchVote(null, "获取投票数据异常.");
    }

}
