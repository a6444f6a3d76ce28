package com.ralrebex.remote.message.codec;

import com.ralrebex.remote.message.KyMessage;

import java.util.LinkedList;

/**
 * to transform data from remote server to messages
 *
 * @param <T>
 *            the deserialized result from body
 */
public interface MessageTransformer<T> {

	/**
	 * @param messages (IN/OUT) list to fill with the transformed messages
	 */
	public void transformCommand(LinkedList<KyMessage> messages,
                                 T body, ResponseErrorInfo errorInfo, 
                                 ProtocolHeaderInfo.ServiceData serviceData
                                 )throws Exception;
	
}
