/*
 * Handles crashes by writing a framed report of the stack trace and device details to the
 * uncaught-exception log and sending the trace to the remote log. It then passes the crash to the
 * handler that was the default when this one was built, or ends the process if there was none. The
 * whole report is written under LOCK_FOR_LOG, so it cannot overlap an upload or other log writes.
 */
package com.ralrebex.smarttv.sdk.resource.api.err;

import android.os.Build;
import android.text.TextUtils;

import com.ralrebex.remote.log.RemoteLog;
import com.ralrebex.smarttv.sdk.resource.api.util.Constants;
import com.ralrebex.smarttv.sdk.resource.api.util.FileHelper;
import com.ralrebex.smarttv.sdk.resource.api.util.StringHelper;
import com.ralrebex.smarttv.sdk.resource.net.URLHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;

public class UExceptionHandler implements Thread.UncaughtExceptionHandler{
		
		private Thread.UncaughtExceptionHandler handler;	
		

		public UExceptionHandler(){
			// Captures the default handler in place at construction, so this object must be built
			// before being installed as the default for the chain to reach the earlier handler.
			handler = Thread.getDefaultUncaughtExceptionHandler();		
		}
		
		@Override
		public void uncaughtException(Thread thread, Throwable tr) {

			synchronized (SendErrLogService.LOCK_FOR_LOG) {
				ByteArrayOutputStream baos = null;
				PrintStream ps = null;
				FileWriter writer = null;
				try {
					
					baos = new ByteArrayOutputStream();// 字节数组输出流    
					ps = new PrintStream(baos);    
					tr.printStackTrace(ps);    
					byte[] bs = baos.toByteArray();    
					String message = new String(bs);
					
					// Recorded only while error logs are on; the previous handler is called either way.
					File file = SendErrLogService.ENABLE_ERRLOG ? FileHelper.CreateFileIfNotFound(SendErrLogService.LOG_UNEXCEPTION_FILE) : null;
					if(file!=null&&message!=null){
						long length = file.length();
						// The crash report is skipped once the file reaches the size cap, but the
						// remote log and the chaining still happen.
						if(length<SendErrLogService.FATAL_ERROR_FILE_MAX_SIZE){
							writer = new FileWriter(file,true);	
							// The stack trace keeps its newlines here, so the start and end marker
							// lines are what delimit one report from the next; a blank line
							// follows each report.
							addInfo(writer,StringHelper.getCurrentString(),null);
							addInfo(writer,"ky_crash_new_info",null);
							addInfo(writer,"version",Constants.APP_VERSION);		
							addInfo(writer,"model",Build.MODEL);
							addInfo(writer,"android_version",Build.VERSION.RELEASE);
							addInfo(writer,"android_sdk",String.valueOf(Build.VERSION.SDK_INT));
							addInfo(writer,"client_id",URLHelper.USER_ID);	
							addInfo(writer,"copyright_id",URLHelper.COPYRIGHT_ID);
							addInfo(writer,"imei",URLHelper.IMEI_MAC);
							addInfo(writer,"maxMemory",String.valueOf(Runtime.getRuntime().maxMemory()));
							addInfo(writer,"crash_type",tr.getClass().getName());
							addInfo(writer,"error",message);					
							addInfo(writer,"ky_crash_new_info_end",null);
							writer.append("\n");
							writer.flush();
						}
					}

					if(!TextUtils.isEmpty(message)){
						RemoteLog.error("UnCaughtException", message);
					}									
				}catch(Exception e){
					RemoteLog.logException(e);
				}finally{
					try {
						if(ps!=null){
							ps.close();
						}
						if(baos!=null){
							baos.close();
						}
						if(writer!=null){
							writer.close();
						}
					} catch (Exception e) {
						RemoteLog.logException(e);
					}		
					
					// Runs in finally, so the earlier handler or the process kill happens even if
					// writing the report failed.
					if(handler!=null){
						handler.uncaughtException(thread, tr);
					}else{				    
						android.os.Process.killProcess(android.os.Process.myPid());
					}			
						
				}	
				
			}
			
			
		
		}
		
		/**
		 * Writes key=value, or the bare key when value is null, one per line; a failure is
		 * reported and swallowed so the remaining lines are still attempted.
		 */
		private void addInfo(FileWriter writer,String key,String value){
			try {
				writer.append(key);
				if(value!=null){
					writer.append("=");
					writer.append(value);
				}				
				writer.append("\n");
			} catch (Exception e) {
				RemoteLog.logException(e);
			}
		}

	}
