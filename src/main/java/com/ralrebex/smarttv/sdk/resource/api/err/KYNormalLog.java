/*
 * Appends one tab-separated record per call to the normal log file on a new background thread. It
 * holds the lock shared with the uploader and the error loggers, so these writes and the upload's
 * rename never interleave.
 */
package com.ralrebex.smarttv.sdk.resource.api.err;

import com.ralrebex.smarttv.sdk.resource.api.debug.Console;
import com.ralrebex.smarttv.sdk.resource.api.util.FileHelper;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

public class KYNormalLog {
	
	public static final int LOG_INIT = 1;
	public static final int LOG_CLOSE = 2;
	
	public static void add(final int type,final String detail){
		
		if(!SendErrLogService.ENABLE_ERRLOG){
			return;
		}
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				synchronized (SendErrLogService.LOCK_FOR_LOG) {
					String content = null;
					StringBuilder sb = new StringBuilder();
					// Record layout: seconds since the epoch, type, detail with newlines and tabs
					// turned into spaces so the record stays on one line, then a trailing 0.
					long time = new Date().getTime()/1000;
					sb.append(time).append("\t");
					sb.append(type).append("\t");

					if(detail!=null){
						String param = detail.replace("\n", " ").replace("\t", " ");
						sb.append(param);
					}
					sb.append("\t");
					sb.append(0);
					sb.append("\n");
					content = sb.toString();
					Console.e("kyLog", content);
					File file = FileHelper.CreateFileIfNotFound(SendErrLogService.LOG_NORMAL_FILE);
					if(content!=null&&file!=null){
						long length = file.length();
						// Records are appended only while the file is under the size cap, so once
						// the file reaches FATAL_ERROR_FILE_MAX_SIZE new records are dropped.
						if(length<SendErrLogService.FATAL_ERROR_FILE_MAX_SIZE){
							FileWriter writer;
							try {
								writer = new FileWriter(file,true);
								writer.append(content);
								writer.flush();
								writer.close();
							} catch (IOException e) {
								Console.printStackTrace(e);
							}															
						}						
					}
					
				}
			}
		}).start();
	}
}
