/*
 * Holds a response error's errno, errmsg and usermsg values, printable through toString.
 */
package com.ralrebex.remote.message.codec;

public class ResponseErrorInfo {
	public int errorNo;
	public String errMsg;
	public String userMsg;
	@Override
	public String toString() {
		return "ResponseErrorInfo [errorNo=" + errorNo + ", errMsg=" + errMsg
				+ ", userMsg=" + userMsg + "]";
	}
	
	
}
