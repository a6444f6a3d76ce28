/*
 * Accepts a response and does nothing with it: transformCommand leaves messages unchanged, so
 * nothing reaches the caller.
 */
package com.ralrebex.smarttv.sdk.resource.ws.transformer;

import com.ralrebex.remote.message.KyMessage;
import com.ralrebex.remote.message.codec.MessageTransformer;
import com.ralrebex.remote.message.codec.ProtocolHeaderInfo;
import com.ralrebex.remote.message.codec.ResponseErrorInfo;

import java.util.LinkedList;

public class IgnoreTransformer implements MessageTransformer<Object>{

	public IgnoreTransformer() {
		
	}
	
	@Override
	public void transformCommand(LinkedList<KyMessage> messages, Object payload,
			ResponseErrorInfo errorInfo, ProtocolHeaderInfo.ServiceData serviceData) throws Exception {
		//get command and ignore here
	}

}
