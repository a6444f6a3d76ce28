/*
 * Polls the notice service for system messages in a loop and reports each round to the handler. A
 * round ends either as a success message carrying the parsed SysMessages or as an empty failure
 * message. run marks the runnable as running and enters loadServer. loadServer fetches with the
 * current column and TV ids when ColumnManager is ready, and with empty ids otherwise, then sleeps
 * for an interval the response can change. An interrupted sleep ends the loop, after which finish
 * marks the runnable stopped and sends message 1001.
 */
package com.ralrebex.smarttv.sdk.resource.core;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ralrebex.smarttv.sdk.resource.api.data.SysMessages;
import com.ralrebex.smarttv.sdk.resource.api.debug.Console;
import com.ralrebex.smarttv.sdk.resource.api.util.BaseRunnable;
import com.ralrebex.smarttv.sdk.resource.api.util.Constants;
import com.ralrebex.smarttv.sdk.resource.service.NoticeService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：同步系统消息线程
 * 
 */
public class SysMessageRunnable implements BaseRunnable{

	/**
	 * Per instance, unlike LiveStreamRunnable's static interval. The default is 5000 ms.
	 */
	private long intervalMillis = 5 * 1000;
	// 0: stopped, 2: running
	private volatile int state;
	
	/**
	 * When this is null, fetchMessages returns before making any request.
	 */
	private Handler handler;//听众
	
	public SysMessageRunnable(Handler h){
		handler = h;
	}
	
	@Override
	public void run() {
		state = 2;
		loadServer();
	}

	@Override
	public void loadLocal() {
	}

	@Override
	public void loadServer() {
		try{
			// Fetches once before checking the state; only finish clears it, so an interrupt is
			// what stops the loop.
			do{
				if (ColumnManager.getInstance().isReady()){
					String tvId = ColumnManager.getInstance().getTvId();
					fetchMessages(ColumnManager.getInstance().getColumnId(), tvId);
				}else{
					// Even without a ready column the request is still made, with empty ids.
					fetchMessages("", "");
				}
				Thread.sleep(intervalMillis);
			}while(isRunning());
		}catch(InterruptedException e){
			Console.d("SysMsgRunnable", "关闭消息监听线程");
		}
		finish();
	}
	
	public boolean isRunning(){
		return state == 2;
	}
	
	public boolean isStopped(){
		return state == 0;
	}

	@Override
	public void save() {
	}
		
	private void fetchMessages(String columnId, String tvId){
		if (handler == null) return;
		if(!this.isRunning()) {
			return;
		}
		
		String json = null;
		try{
			NoticeService service = NoticeService.getInstance();
			json = service.getSmartMessage(columnId, tvId);
		}catch (Exception e){
			// Any exception from the service counts as a failure, skips parsing and leaves the
			// interval unchanged.
			handler.sendEmptyMessage(Constants.MSG_LOOP_RESULT_FAILED);
			return;
		}
		
		if (json != null){
			Console.d("SysMsgRunnable", json);
			JSONObject object;
			try {
				object = new JSONObject(json);
				JSONObject jsonResponse = object.getJSONObject("Response");
				if (jsonResponse != null) {
					String resultCode = jsonResponse.getString("result-code");
					// Only result code "0" is parsed; any other code sends a failure message.
					if (resultCode != null && "0".equals(resultCode)){
						SysMessages sysMsgs = SysMessages.json2Messages(jsonResponse);
						if (sysMsgs != null){
							if (TextUtils.isEmpty(sysMsgs.noticeTime)){
								intervalMillis = 5 * 1000;
							}else{
								try{
									// noticeTime is in seconds: "10" gives 10000 ms. A non-numeric
									// value falls back to 5000.
									intervalMillis = Long.valueOf(sysMsgs.noticeTime).longValue() * 1000;
								}catch (NumberFormatException e){
									intervalMillis = 5 * 1000;
								}
							}
						
							// If the runnable stopped during the request, neither a success nor a
							// failure is sent.
							if (this.isRunning()){
								Message msg = handler.obtainMessage(Constants.MSG_LOOP_RESULT_SUCCESSED);
								msg.obj = sysMsgs;
								handler.sendMessage(msg);
							}
						}else{
							handler.sendEmptyMessage(Constants.MSG_LOOP_RESULT_FAILED);
						}//sysMsgs = null
					}else{
						handler.sendEmptyMessage(Constants.MSG_LOOP_RESULT_FAILED);
					}//resultCode
				}else{
					handler.sendEmptyMessage(Constants.MSG_LOOP_RESULT_FAILED);
				}//jsonResponse = null
			} catch (JSONException e) {
				handler.sendEmptyMessage(Constants.MSG_LOOP_RESULT_FAILED);
			}
		}else{
			handler.sendEmptyMessage(Constants.MSG_LOOP_RESULT_FAILED);
		}//json = null
	}
	
	private void finish(){
		state = 0;
		
		if (handler != null){
			Message msg = new Message();
			// 1001 marks the end of message polling; LiveStreamRunnable uses 1000 for its own
			// stop.
			msg.what = 1001;
			handler.sendMessage(msg);
		}
	}
}
