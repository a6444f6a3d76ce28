/*
 * Polls the server in a loop for the current column's live data and hands each parsed column, or a
 * "no result" failure, to ResourceManager for dispatch to the live-info listener. run marks the
 * runnable as running and enters loadServer. loadServer fetches, then sleeps for an interval that
 * the response can change, and repeats while the state stays running. Interrupting the sleep ends
 * the loop. finish then marks the runnable stopped, sends message 1000 to the handler and resets
 * the play-time cursor.
 */
package com.ralrebex.smarttv.sdk.resource.core;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ralrebex.smarttv.sdk.resource.api.data.TVColumn;
import com.ralrebex.smarttv.sdk.resource.api.debug.Console;
import com.ralrebex.smarttv.sdk.resource.api.util.BaseRunnable;
import com.ralrebex.smarttv.sdk.resource.service.TVColumnService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：实时实况更新线程
 * 
 */
public class LiveStreamRunnable implements BaseRunnable{

	/**
	 * Delay between polls in milliseconds. It is static, so every instance shares it, and a new
	 * instance starts with whatever the last response set.
	 */
	private static volatile long intervalMillis = 4000;
	// 0: stopped, 2: running
	private volatile int state;
	
	private Handler handler;
	/**
	 * Sent with every request. After a successful response it becomes the playTime of the first
	 * info item. finish puts it back to "-1".
	 */
	private String lastPlayTime = "-1";
	/**
	 * Passed as the fromUser flag of dispatchColumn. It is cleared only after a column has
	 * actually been dispatched.
	 */
	private boolean firstLoad;
	
	public LiveStreamRunnable(Handler handler){
		this.handler = handler;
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
		// Reset on each start so that the first column dispatched after a restart is flagged
		// again.
		firstLoad = true;
		try{
			// The do-while fetches once before checking the state. State is cleared only in
			// finish, so only an interrupt stops the loop.
			do{
				fetchColumn("1");
				Thread.sleep(intervalMillis);
			}while(isRunning());
		}catch(InterruptedException e){
			Console.d("LiveStreamRunnable", "关闭直播流监听线程");
		}
		finish();
	}

	@Override
	public void save() {
	}
	
	public boolean isRunning(){
		return state == 2;
	}
	
	public boolean isStopped(){
		return state == 0;
	}
	
	private void fetchColumn(String reqDataType) {
		if (!this.isRunning()) return;
		
		TVColumn column = null;
		boolean succ = false;
		String json = null;
		try{
			TVColumnService service = TVColumnService.getInstance();
			json = service.getTVColumnMain(ColumnManager.getInstance().getTvId(), ColumnManager.getInstance().getColumnId(), reqDataType, lastPlayTime);
			Console.d("LiveStreamRunnable", json);
		}catch(Exception e){
			Console.printStackTrace(e);
		}
		if (json != null){
			JSONObject object;
			try {
				object = new JSONObject(json);
				JSONObject jsonResponse = object.getJSONObject("Response");
				if (jsonResponse != null) {
					String resultCode = jsonResponse.getString("result-code");
					// Only the result code "0" counts as success. Any other code leaves succ false
					// and leads to a "no result" dispatch.
					if (resultCode != null && "0".equals(resultCode)){
						column = TVColumn.json2TVColumn(jsonResponse);
						// Returning here skips dispatch entirely, so neither a column nor a
						// failure is reported while ColumnManager is not ready.
						if (column == null || !ColumnManager.getInstance().isReady()) return;
						if (TextUtils.isEmpty(column.noticeTime)){
							intervalMillis = 4000;
						}else{
							try{
								// noticeTime is in seconds: "6" gives 6000 ms. A non-numeric value
								// falls back to 4000.
								intervalMillis = Long.valueOf(column.noticeTime).longValue() * 1000;
							}catch (NumberFormatException e){
								Console.printStackTrace(e);
								intervalMillis = 4000;
							}
						}
					
						if (this.isRunning()){
							if (column.infoItems != null && column.infoItems.tags != null && column.infoItems.tags.infoList.size() > 0){
								lastPlayTime = column.infoItems.tags.infoList.get(0).playTime;
							}
							succ = true;
						}
					}
				}
			} catch (JSONException e) {				
				e.printStackTrace();
			}
		}
		
		// A null response, a JSON error or a non-zero code all dispatch a null column with "no
		// result". firstLoad stays set in these cases.
		if (this.isRunning()){
			if (succ){
				if (column != null){
					// A column whose id is not the current one is dropped silently, and firstLoad
					// is left unchanged.
					if (ColumnManager.getInstance().isCurrentColumn(column.id)){
						ResourceManager.getInstance().dispatchColumn(column, null, firstLoad);
						if (firstLoad) firstLoad = false;
					}					
				}
			}else{
				ResourceManager.getInstance().dispatchColumn(null, "no result", firstLoad);
			}
		}
	}
	
	private void finish(){
		state = 0;
		
		if (handler != null){
			Message msg = new Message();
			// Message 1000 tells the handler that live polling has ended.
			msg.what = 1000;
			handler.sendMessage(msg);			
		}
		lastPlayTime = "-1";
	}
}
