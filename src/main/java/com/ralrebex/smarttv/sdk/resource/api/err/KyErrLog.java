/*
 * Records handled errors into the exception log: each log_e call formats one tab-separated line on
 * a new thread and appends it under the lock shared with the uploader, while e only writes to the
 * console. Each of the five error types has its own counter, so at most ERROR_MAX_NUM records per
 * type are written until reset clears the counters, which the uploader does after sending the
 * exception file. The Throwable overload turns the stack trace into text and hands it to the
 * String overload.
 */
package com.ralrebex.smarttv.sdk.resource.api.err;

import com.ralrebex.smarttv.sdk.resource.api.debug.Console;
import com.ralrebex.smarttv.sdk.resource.api.util.FileHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;
import java.util.Date;

/**
 * 主动异常处理
 *  
 *
 */
public class KyErrLog {
	
	public static final int ERROR_TYPE_NET = 1;
	public static final int ERROR_TYPE_IO = 2;
	public static final int ERROR_TYPE_DB = 3;
	public static final int ERROR_TYPE_LOGIC = 4;
	public static final int ERROR_TYPE_DATA = 5;
	
	/**
	 * With a cap of 10, the eleventh ERROR_TYPE_NET call finds error_net_num at 10 and writes
	 * nothing.
	 */
	public static final int ERROR_MAX_NUM = 10;
	
	private static int error_net_num = 0;
	private static int error_io_num = 0;
	private static int error_db_num = 0;
	private static int error_logic_num = 0;
	private static int error_data_num = 0;
	
	/**
	 * Only goes to logcat under the kyLog tag, as tag:flag:detail; nothing is written to file and
	 * no counter changes.
	 */
	public static void e(String tag,String flag, final String detail){

		StringBuilder sb = new StringBuilder(100);
		sb.append(tag).append(":");
		sb.append(flag).append(":");
		sb.append(detail);
		Console.e("kyLog", sb.toString());
		
	}
	
	/**
	 * 记录异常,把异常堆栈作为message写入
	 * 
	 * @param type
	 * @param detail
	 * @param source
	 * @param tr
	 */
	public static void log_e(final int type,final String detail,final String source,final Throwable tr){
		// A null Throwable or disabled logging records nothing; the stack trace is printed into
		// memory and decoded with the platform default charset.
		if(tr!=null && SendErrLogService.ENABLE_ERRLOG){
			try {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();// 字节数组输出流    
				PrintStream ps = new PrintStream(baos);    
				tr.printStackTrace(ps);    
				byte[] bs = baos.toByteArray();    
				String message = new String(bs);
				log_e(type,detail,source,message);
			} catch (Exception e) {
				Console.printStackTrace(e);
			}
		}
	}
	
	/**
	 * 记录异常,每种类型最多写入ERROR_MAX_NUM条
	 * 
	 * @param type
	 * @param detail
	 * @param source
	 * @param message
	 */
	public static void log_e(final int type,final String detail,final String source,final String message){
			
		if(!SendErrLogService.ENABLE_ERRLOG){
			return;
		}
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// Counters are read and bumped inside the lock, so concurrent calls cannot both
				// pass the cap check for the same slot.
				synchronized (SendErrLogService.LOCK_FOR_LOG) {
					String content = null;
					boolean isWrite = false;
					// A type outside the five constants leaves isWrite false, so it is never
					// recorded. The counter grows as soon as a record is accepted, even if the
					// file write later fails or the file is full.
					switch(type){
					case ERROR_TYPE_NET:
						if(error_net_num < ERROR_MAX_NUM){
							isWrite = true;
							error_net_num++;
						}
						break;
					case ERROR_TYPE_IO:
						if(error_io_num < ERROR_MAX_NUM){
							isWrite = true;
							error_io_num++;
						}						
						break;
					case ERROR_TYPE_DB:
						if(error_db_num < ERROR_MAX_NUM){
							isWrite = true;
							error_db_num++;
						}							
						break;
					case ERROR_TYPE_LOGIC:
						if(error_logic_num < ERROR_MAX_NUM){
							isWrite = true;
							error_logic_num++;
						}							
						break;
					case ERROR_TYPE_DATA:
						if(error_data_num < ERROR_MAX_NUM){
							isWrite = true;
							error_data_num++;
						}							
						break;
					}
					
					FileWriter writer = null;		
					try {
					
						if(isWrite){
							StringBuilder sb = new StringBuilder(100);
							long time = new Date().getTime()/1000;
							sb.append(time).append("\t");
							sb.append(type).append("\t");
							// Layout: seconds, type, source joined to the message by a colon when
							// there is one, detail, and a trailing 0; the message's newlines and
							// tabs become spaces.
							sb.append(source);
							if(message!=null){
								sb.append(":");
								String param = message.replace("\n", " ").replace("\t", " ");
								sb.append(param);
							}
							sb.append("\t");
							sb.append(detail);
							sb.append("\t");
							sb.append(0);
							sb.append("\n");
							content = sb.toString();
							Console.e("kyLog", content);
						}				
										
						if(isWrite){
							File file = FileHelper.CreateFileIfNotFound(SendErrLogService.LOG_EXCEPTION_FILE);
							if(content!=null&&file!=null){
								long length = file.length();
								if(length<SendErrLogService.FATAL_ERROR_FILE_MAX_SIZE){
									writer = new FileWriter(file,true);
									writer.append(content);
									writer.flush();
								}
							}
						}
					
					} catch (Exception e) {
						Console.printStackTrace(e);
					}finally{
						try {
							if(writer!=null){
								writer.close();
							}
						} catch (Exception e) {
							Console.printStackTrace(e);
						}
					}
					
				}
			}
		}).start();
	}

	public static void reset(){
		error_net_num = 0;
		error_io_num = 0;
		error_db_num = 0;
		error_logic_num = 0;
		error_data_num = 0;
	}
}
