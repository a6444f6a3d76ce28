/*
 * Decodes a MessagePack response body through the shared CodecManager and returns its first
 * message when that is a ResponsedMessage. Any other outcome gives null.
 */
package com.ralrebex.remote.message.codec;

import com.ralrebex.remote.message.KyMessage;
import com.ralrebex.remote.message.ResponsedMessage;

import java.util.List;

public class MessageDecodeHelper {

	public static ResponsedMessage decodeFirstResponsedMessageWithMessagePack(ProtocolHeaderInfo.ServiceData serviceData, byte[] data) {
		if (data == null) {
			return null;
		}
		try {
			List<KyMessage> msgList = CodecManager.getSharedInstance().decodeBody(serviceData,
					CodecManager.PACK_TYPE_MESSAGEPACK, false, data, 0, data.length);
			if (msgList != null && !msgList.isEmpty()) {
				KyMessage msg = msgList.get(0);
				if (msg instanceof ResponsedMessage) {
					return (ResponsedMessage) msg;
				}
			}
		} catch (Throwable t) {
			// Any decoding error, including a thrown Error, is printed and turned into a null
			// result.
			t.printStackTrace();
		}
		return null;
	}
}
