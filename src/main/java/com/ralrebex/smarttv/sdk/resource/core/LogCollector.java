/*
 * Batches log entries into one shared buffer, with "#K#Y#" between entries, and queues the batch
 * on the ResourceManager loader as an upload task. Upload happens once the buffer reaches 500
 * characters, or when flush is called.
 */
package com.ralrebex.smarttv.sdk.resource.core;

import com.ralrebex.smarttv.sdk.resource.api.data.LogData;
import com.ralrebex.smarttv.sdk.resource.api.debug.Console;
import com.ralrebex.smarttv.sdk.resource.loader.UploadLogRunnable;

/**
 * 日志收集
 *
 */
public class LogCollector {
	
	private static LogCollector instance;
	public StringBuffer buffer;
	
	private LogCollector(){
		buffer = new StringBuffer();
	}
	
	public static synchronized LogCollector getInstance(){
		if (instance == null){
			instance = new LogCollector();
		}
		
		return instance;
	}
	
	public void flush(){
		append(null, true);
	}
	
	/**
	 * When fromApp is true, data is ignored and whatever is buffered is uploaded; an empty buffer
	 * uploads nothing.
	 */
	public synchronized void append(LogData data, boolean fromApp){
		try{
			if (fromApp){				
				if (buffer != null && buffer.length() > 0) upload();		
				return;
			}
			
			if (data == null) return;
			
			buffer.append(data.toParams() + "#K#Y#");
			if (buffer.length() >= 500){
				upload();
			}
		}catch (Exception e){
			Console.printStackTrace(e);
		}
	}
	
	private void upload(){
		String msg = buffer.toString();
		// The buffer is cleared before the task is queued, so entries appended afterwards start a
		// new batch.
		buffer.setLength(0);
		ResourceManager.getInstance().getLoader().load(new UploadLogRunnable(msg, null));
	}
	
}
