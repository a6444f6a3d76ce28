/*
 * Converts a server response into a ResOptionIn message: the error info and serviceData sequence
 * are set, and the message is appended to messages first, so the caller always receives it. When
 * no error is reported, a String payload is parsed with org.json and OptionIn.json2OptionIn into
 * the message data, and the filled message is logged. A MsgPack payload is only logged.
 */
package com.ralrebex.smarttv.sdk.resource.ws.transformer;

import com.ralrebex.remote.message.KyMessage;
import com.ralrebex.remote.message.codec.MessageTransformer;
import com.ralrebex.remote.message.codec.ProtocolHeaderInfo;
import com.ralrebex.remote.message.codec.ResponseErrorInfo;
import com.ralrebex.remote.message.codec.msgpack.MsgPackObject;
import com.ralrebex.smarttv.sdk.resource.api.data.OptionIn;
import com.ralrebex.smarttv.sdk.resource.api.debug.Console;
import com.ralrebex.smarttv.sdk.resource.api.err.KyErrLog;
import com.ralrebex.smarttv.sdk.resource.api.msg.ResOptionIn;

import java.util.LinkedList;

import org.json.JSONObject;

public class OptionInTransformer implements MessageTransformer<Object> {
	public OptionInTransformer() {

	}

	/**
	 * Unlike most transformers here, nothing is logged on entry; the ResOptionIn is still always
	 * added to messages.
	 */
	@Override
	public void transformCommand(LinkedList<KyMessage> messages, Object payload,
			ResponseErrorInfo errorInfo, ProtocolHeaderInfo.ServiceData serviceData) throws Exception {
		ResOptionIn inmsg = new ResOptionIn();
		inmsg.setErrorInfo(errorInfo);
		inmsg.setSequence(serviceData.sequence);
		messages.add(inmsg);
		// Parsing is skipped on a reported error or a null payload; payloads that are neither
		// MsgPackObject nor String fall through both branches.
		if (payload != null && !inmsg.hasError()) {
			if (payload instanceof MsgPackObject)
				handleMsgPack(inmsg, (MsgPackObject) payload);
			else if (payload instanceof String)
				handleJson(inmsg, (String) payload);
		}
	}

	@SuppressWarnings("unused")
	private void handleMsgPack(ResOptionIn inmsg, MsgPackObject payload) throws Exception {
		if (payload == null)
			return;

		Console.d("OptionInTransformer", "doMsgPack = " + payload);
	}

	private void handleJson(ResOptionIn inmsg, final String payload) throws Exception {
		Console.d("OptionInTransformer", "doJson = " + payload);
		try {
			inmsg.setData(OptionIn.json2OptionIn(new JSONObject(payload)));
		} catch (Exception e) {
			KyErrLog.log_e(KyErrLog.ERROR_TYPE_DATA, "OptionInTransformer", "doJson", e);
			// Logged and rethrown; inmsg stays in messages without data.
			throw new Exception(e);
		}
		// Reached only when parsing succeeded, since the catch always rethrows; it logs the
		// message after its data is set.
		Console.d("OptionInTransformer", "OptionIn = " + inmsg.toString());
	}

}
