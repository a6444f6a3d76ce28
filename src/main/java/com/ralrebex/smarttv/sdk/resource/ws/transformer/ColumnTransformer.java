/*
 * Converts a server response into a ResColumn message: the message gets the error info and the
 * serviceData sequence and is appended to messages before any payload is read, so each call adds
 * exactly one message. When no error is reported, a JSON string is turned into a TVColumn through
 * org.json and TVColumn.json2TVColumn. A MsgPack payload is only logged.
 */
package com.ralrebex.smarttv.sdk.resource.ws.transformer;

import com.ralrebex.remote.message.KyMessage;
import com.ralrebex.remote.message.codec.MessageTransformer;
import com.ralrebex.remote.message.codec.ProtocolHeaderInfo;
import com.ralrebex.remote.message.codec.ResponseErrorInfo;
import com.ralrebex.remote.message.codec.msgpack.MsgPackObject;
import com.ralrebex.smarttv.sdk.resource.api.data.TVColumn;
import com.ralrebex.smarttv.sdk.resource.api.debug.Console;
import com.ralrebex.smarttv.sdk.resource.api.err.KyErrLog;
import com.ralrebex.smarttv.sdk.resource.api.msg.ResColumn;

import java.util.LinkedList;

import org.json.JSONObject;

public class ColumnTransformer implements MessageTransformer<Object>{

	public ColumnTransformer() {
		
	}
	
	/**
	 * Always adds one ResColumn to messages with the error info and sequence.
	 */
	@Override
	public void transformCommand(LinkedList<KyMessage> messages, Object payload,
			ResponseErrorInfo errorInfo, ProtocolHeaderInfo.ServiceData serviceData) throws Exception {
		Console.d("ColumnTransformer", "transformCommand");
		ResColumn inmsg = new ResColumn();
		inmsg.setErrorInfo(errorInfo);
		inmsg.setSequence(serviceData.sequence);
		messages.add(inmsg);
		// A null payload or a reported error skips parsing, and the message then carries only its
		// error info and sequence.
		if( payload != null && !inmsg.hasError() ) {
			if( payload instanceof MsgPackObject )
				handleMsgPack(inmsg, (MsgPackObject)payload);
			else if( payload instanceof String )
				handleJson(inmsg, (String)payload);
		}
	}

	@SuppressWarnings("unused")
    private void handleMsgPack(ResColumn inmsg, MsgPackObject payload) throws Exception {
		if( payload == null )
			return;
		
		Console.d("ColumnTransformer", "doMsgPack = " + payload);
	}
	
	private void handleJson(ResColumn inmsg, final String payload) throws Exception {
		Console.d("ColumnTransformer", "doJson = " + payload);
		// Returns early for null, zero length or the exact text "{}", so an empty response gives a
		// ResColumn with no data instead of an exception. A body such as "{ }" with whitespace is
		// not matched here and goes on to the parser.
		if (payload == null || payload.length() == 0 || payload.equals("{}")) return;
		try {
			inmsg.setData(TVColumn.json2TVColumn(new JSONObject(payload)));
		} catch (Exception e) {
			KyErrLog.log_e(KyErrLog.ERROR_TYPE_DATA, "ColumnTransformer", "doJson", e);
			// Wrapped and rethrown after logging; the ResColumn already in messages stays there without
			// data.
			throw new Exception(e);
		}
	}

	@Override
	public String toString() {
		return "ColumnTransformer [:>]";
	}

}
