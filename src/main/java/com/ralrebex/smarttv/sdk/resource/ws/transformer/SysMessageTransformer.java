/*
 * Turns a server response into a ResSystem message: the error info and serviceData sequence are
 * set and the message is appended to messages, and only then, with a payload present and no error
 * reported, is the payload read. A String payload is parsed as a JSON object and converted by
 * SysMessages.json2Messages into the message data. A MsgPack payload is only logged.
 */
package com.ralrebex.smarttv.sdk.resource.ws.transformer;

import com.ralrebex.remote.message.KyMessage;
import com.ralrebex.remote.message.codec.MessageTransformer;
import com.ralrebex.remote.message.codec.ProtocolHeaderInfo;
import com.ralrebex.remote.message.codec.ResponseErrorInfo;
import com.ralrebex.remote.message.codec.msgpack.MsgPackObject;
import com.ralrebex.smarttv.sdk.resource.api.data.SysMessages;
import com.ralrebex.smarttv.sdk.resource.api.debug.Console;
import com.ralrebex.smarttv.sdk.resource.api.err.KyErrLog;
import com.ralrebex.smarttv.sdk.resource.api.msg.ResSystem;

import java.util.LinkedList;

import org.json.JSONObject;

public class SysMessageTransformer implements MessageTransformer<Object>{

	public SysMessageTransformer() {
		
	}
	
	/**
	 * Always adds one ResSystem to messages with the error info and request sequence before any parsing.
	 */
	@Override
	public void transformCommand(LinkedList<KyMessage> messages, Object payload,
			ResponseErrorInfo errorInfo, ProtocolHeaderInfo.ServiceData serviceData) throws Exception {
		ResSystem inmsg = new ResSystem();
		inmsg.setErrorInfo(errorInfo);
		inmsg.setSequence(serviceData.sequence);
		messages.add(inmsg);
		// A null payload or a reported error leaves the ResSystem with only its error info and
		// sequence; any type other than MsgPackObject or String is ignored.
		if( payload != null && !inmsg.hasError() ) {
			if( payload instanceof MsgPackObject )
				handleMsgPack(inmsg, (MsgPackObject)payload);
			else if( payload instanceof String )
				handleJson(inmsg, (String)payload);
		}
	}

	@SuppressWarnings("unused")
    private void handleMsgPack(ResSystem inmsg, MsgPackObject payload) throws Exception {
		if( payload == null )
			return;
		
		Console.d("SysMessageTransformer", "doMsgPack = " + payload);
	}
	
	private void handleJson(ResSystem inmsg, final String payload) throws Exception {
		Console.d("SysMessageTransformer", "doJson = " + payload);
		try {
			// Any failure here, including malformed JSON, is logged and rethrown wrapped, with
			// inmsg left in messages.
			inmsg.setData(SysMessages.json2Messages(new JSONObject(payload)));
		} catch (Exception e) {
			KyErrLog.log_e(KyErrLog.ERROR_TYPE_DATA, "SysMessageTransformer", "doJson", e);
			// Wrapping keeps the original exception as the cause, so the caller gets one exception
			// type whether the JSON text or the conversion failed.
			throw new Exception(e);
		}
	}

	@Override
	public String toString() {
		return "SysMessageTransformer [:>]";
	}

}
