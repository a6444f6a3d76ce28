/*
 * Uploads the three log files on a background thread while holding LOCK_FOR_LOG, which every file
 * writer here also takes, so no record is appended mid-upload. Each file is first renamed with the
 * log_ prefix, then the renamed copy is posted and deleted, which leaves the original name free
 * for new records.
 */
package com.ralrebex.smarttv.sdk.resource.api.err;

import com.ralrebex.remote.log.RemoteLog;
import com.ralrebex.smarttv.sdk.resource.api.util.FileHelper;
import com.ralrebex.smarttv.sdk.resource.net.HttpClient;
import com.ralrebex.smarttv.sdk.resource.net.URLHelper;

import java.io.File;

public class SendErrLogService {
	public static final Object LOCK_FOR_LOG = new Object();
	/**
	 * Writers stop appending once a file reaches this size; the normal log is uploaded only after
	 * it has grown past it.
	 */
	public static final long FATAL_ERROR_FILE_MAX_SIZE = 200 * 1024;
	public static final long FATAL_ERROR_FILE_UPLOAD_SIZE = 5;// 不大于5byte不上传
	/**
	 * Off by default; while false no log file is written and sendLogFile returns at once, though
	 * the crash handler still chains to the previous handler.
	 */
	public static boolean ENABLE_ERRLOG = false;
			
	public static final String LOG_NORMAL_FILE = "normal.log";
	public static final String LOG_EXCEPTION_FILE = "exception.log";
	public static final String LOG_UNEXCEPTION_FILE = "unexception.log";
	
	private static final String PREFIX = "log_";
			
	private static SendErrLogService instance;

	private SendErrLogService() {

	}

	public synchronized static SendErrLogService getService() {
		if (instance == null) {
			instance = new SendErrLogService();
		}
		return instance;
	}

	public void sendLogFile() {
		if(!ENABLE_ERRLOG){
			return;
		}
		// 在单独线程中上传
		RemoteLog.info("errlog", "sendLogFile:");
		new Thread(new Runnable() {

			@Override
			public void run() {
				synchronized (LOCK_FOR_LOG) {	
					File file;
					file = FileHelper.renameTo("", LOG_UNEXCEPTION_FILE, "", PREFIX+LOG_UNEXCEPTION_FILE);
					if(file!=null){
						sendLogFile(PREFIX+LOG_UNEXCEPTION_FILE,null,false);		
						FileHelper.DelFile(PREFIX+LOG_UNEXCEPTION_FILE);
					}
					file = FileHelper.renameTo("", LOG_EXCEPTION_FILE, "", PREFIX+LOG_EXCEPTION_FILE);
					if(file!=null){
						sendLogFile(PREFIX+LOG_EXCEPTION_FILE,null,false);		
						FileHelper.DelFile(PREFIX+LOG_EXCEPTION_FILE);
						// Clearing the per-type counters after the exception file is sent lets
						// each type be recorded again up to the cap.
						KyErrLog.reset();
					}						
					file = FileHelper.GetFile(LOG_NORMAL_FILE);
					// Unlike the other two, the normal log is rotated only when larger than the
					// cap, so a short log keeps growing across calls.
					if(file!=null && file.length()>FATAL_ERROR_FILE_MAX_SIZE){
						file = FileHelper.renameTo("", LOG_NORMAL_FILE, "", PREFIX+LOG_NORMAL_FILE);
						if(file!=null){
							sendLogFile(PREFIX+LOG_NORMAL_FILE,null,false);		
							FileHelper.DelFile(PREFIX+LOG_NORMAL_FILE);
						}
					}
					
				}
			}

			
		}).start();
	}

	private void sendLogFile(String fileName, String suffix,boolean isDelete) {
		RemoteLog.info("errlog", fileName);
		try {			
			File file = FileHelper.GetFile(fileName);
			// The upload response is only logged; the caller deletes the file whether or not a
			// post was made.
			if(file!=null && file.length()>FATAL_ERROR_FILE_UPLOAD_SIZE){
				HttpClient client = new HttpClient();
				String xml = client.httpPostByUploadLog(URLHelper.HOST_ERROR_LOG, null, file);
				RemoteLog.info("errlog", xml);
			}
		} catch (Exception e) {
			RemoteLog.logException(e);
		}
	}
	
}
