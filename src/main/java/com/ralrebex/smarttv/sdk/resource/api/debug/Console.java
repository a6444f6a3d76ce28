/*
 * Wraps Android logging, standard output and toasts behind one switch, isDebug, so each output
 * method here does nothing when it is false, except printStackTrace, which follows its own
 * constant flag. The log methods turn a null message into the text "null" before passing it on.
 * The methods ending in All cut a long message into pieces of NUM_MAX_PRINT characters and send
 * each piece as its own entry at the matching level.
 */
package com.ralrebex.smarttv.sdk.resource.api.debug;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * System.out的使用要特定控制
 */
public class Console {
	/**
	 * Public and mutable, so callers can turn all debug output off at run time; printStackTrace
	 * does not read it.
	 */
	public static boolean isDebug = true;
	public static final boolean isPrintStackTrace = true;
	
	/**
	 * Chunk size in characters for the All methods: a 2500-character message goes out as entries
	 * of 1000, 1000 and 500 characters.
	 */
	private static final int NUM_MAX_PRINT = 1*1000;
	
	public static void print(String msg){
		if(isDebug){
			System.out.println(msg);
		}
		
	}
	
	public static void d(String tag, String msg) {
        if (isDebug) {
        	if(msg==null){
        		msg="null";
        	}
            Log.d(tag, msg);
        }
    }
    
    public static void w(String tag, String msg) {
        if (isDebug) {
        	if(msg==null){
        		msg="null";
        	}
        	Log.w(tag, msg);
        }
    }
	
	public static void i(String tag, String msg) {
		if (isDebug) {
			if(msg==null){
        		msg="null";
        	}
			Log.i(tag, msg);
		}
	}
	
	public static void e(String tag, String msg) {
		if (isDebug) {
			if(msg==null){
        		msg="null";
        	}
			Log.e(tag, msg);
		}
	}
	
	public static void printStackTrace(Exception e){
		if(isPrintStackTrace){
			e.printStackTrace();
		}		
	}
	
	/**
	 * Unlike d, an empty message logs nothing here, because the loop body never runs when len is
	 * 0.
	 */
	public static void dAll(String tag, String msg) {
        if (isDebug) {
        	
        	if(msg==null){
        		msg="null";
        	}
        	int len = msg.length();
        	
			for (int i = 0; i < len; i+=NUM_MAX_PRINT) {
				String tmpMsg;
				// Takes a full chunk while one fits; the last, possibly shorter, piece runs to the
				// end of the string.
				if (i + NUM_MAX_PRINT < len) {
					tmpMsg = msg.substring(i, i + NUM_MAX_PRINT);
				} else {
					tmpMsg = msg.substring(i);
				}
				Log.d(tag, tmpMsg);
			}

        }
    }
	
	public static void wAll(String tag, String msg) {
        if (isDebug) {
        	
        	if(msg==null){
        		msg="null";
        	}
        	int len = msg.length();
        	
			for (int i = 0; i < len; i+=NUM_MAX_PRINT) {
				String tmpMsg;
				if (i + NUM_MAX_PRINT < len) {
					tmpMsg = msg.substring(i, i + NUM_MAX_PRINT);
				} else {
					tmpMsg = msg.substring(i);
				}
				Log.w(tag, tmpMsg);
			}

        }
    }
	
	public static void iAll(String tag, String msg) {
		if (isDebug) {
			
			if(msg==null){
        		msg="null";
        	}
			int len = msg.length();
        	
			for (int i = 0; i < len; i+=NUM_MAX_PRINT) {
				String tmpMsg;
				if (i + NUM_MAX_PRINT < len) {
					tmpMsg = msg.substring(i, i + NUM_MAX_PRINT);
				} else {
					tmpMsg = msg.substring(i);
				}
				Log.i(tag, tmpMsg);
			}
		}
	}
	
	public static void eAll(String tag, String msg) {
		if (isDebug) {
			
			if(msg==null){
        		msg="null";
        	}
			int len = msg.length();
        	
			for (int i = 0; i < len; i+=NUM_MAX_PRINT) {
				String tmpMsg;
				if (i + NUM_MAX_PRINT < len) {
					tmpMsg = msg.substring(i, i + NUM_MAX_PRINT);
				} else {
					tmpMsg = msg.substring(i);
				}
				Log.e(tag, tmpMsg);
			}
		}
	}
	
	/**
	 * A null context or message returns before the debug check, so no toast is attempted for
	 * either.
	 */
	public static void showToast(Context context,String msg){
		if(context==null){
			return;
		}
		if(msg==null){
			return;
		}
		if(isDebug){
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}
	}
}
