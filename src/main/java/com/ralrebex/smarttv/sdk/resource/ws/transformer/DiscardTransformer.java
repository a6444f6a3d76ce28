/*
 * Implements the transformer contract with a transformCommand that does nothing, so a response
 * routed here adds no message and its payload, error info and sequence are dropped.
 */
package com.ralrebex.smarttv.sdk.resource.ws.transformer;

import com.ralrebex.remote.message.KyMessage;
import com.ralrebex.remote.message.codec.MessageTransformer;
import com.ralrebex.remote.message.codec.ProtocolHeaderInfo;
import com.ralrebex.remote.message.codec.ResponseErrorInfo;

import java.util.LinkedList;

/**
 * Just discard the response from remote server.
 * 
 */
public class DiscardTransformer implements MessageTransformer<Object>{

	public DiscardTransformer() {
		
	}
	
	@Override
	public void transformCommand(LinkedList<KyMessage> messages, Object payload,
			ResponseErrorInfo errorInfo, ProtocolHeaderInfo.ServiceData serviceData) throws Exception {
		//get command and ignore here
	}

}
