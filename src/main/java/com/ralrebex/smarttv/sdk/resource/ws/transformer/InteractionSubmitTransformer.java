/*
 * Maps an interaction-submit response into a ResInteractionSubmit: the message takes the error
 * info and the serviceData sequence and is appended to messages before the payload is examined.
 * Only with a payload and no reported error is it parsed. A String goes through org.json and
 * Action.json2Action to become the message data. A MsgPack payload is only logged, and other types
 * are ignored.
 */
package com.ralrebex.smarttv.sdk.resource.ws.transformer;

import com.ralrebex.remote.message.KyMessage;
import com.ralrebex.remote.message.codec.MessageTransformer;
import com.ralrebex.remote.message.codec.ProtocolHeaderInfo;
import com.ralrebex.remote.message.codec.ResponseErrorInfo;
import com.ralrebex.remote.message.codec.msgpack.MsgPackObject;
import com.ralrebex.smarttv.sdk.resource.api.data.Action;
import com.ralrebex.smarttv.sdk.resource.api.debug.Console;
import com.ralrebex.smarttv.sdk.resource.api.err.KyErrLog;
import com.ralrebex.smarttv.sdk.resource.api.msg.ResInteractionSubmit;

import java.util.LinkedList;

import org.json.JSONObject;

public class InteractionSubmitTransformer implements MessageTransformer<Object>{

	public InteractionSubmitTransformer() {
		
	}
	
	/**
	 * Always adds one ResInteractionSubmit to messages, so every response yields a message with its
	 * sequence, even on error.
	 */
	@Override
	public void transformCommand(LinkedList<KyMessage> messages, Object payload,
			ResponseErrorInfo errorInfo, ProtocolHeaderInfo.ServiceData serviceData) throws Exception {
		Console.d("InteractionSubmitTransformer", "transformCommand");
		ResInteractionSubmit inmsg = new ResInteractionSubmit();
		inmsg.setErrorInfo(errorInfo);
		inmsg.setSequence(serviceData.sequence);
		messages.add(inmsg);
		// Parsing happens only for a non-null payload on a message without error; a payload that
		// is neither MsgPackObject nor String matches no branch and is dropped.
		if( payload != null && !inmsg.hasError() ) {
			if( payload instanceof MsgPackObject )
				handleMsgPack(inmsg, (MsgPackObject)payload);
			else if( payload instanceof String )
				handleJson(inmsg, (String)payload);
		}
	}

	@SuppressWarnings("unused")
    private void handleMsgPack(ResInteractionSubmit inmsg, MsgPackObject payload) throws Exception {
		if( payload == null )
			return;
		
		Console.d("InteractionSubmitTransformer", "doMsgPack = " + payload);
	}
	
	private void handleJson(ResInteractionSubmit inmsg, final String payload) throws Exception {
		Console.d("InteractionSubmitTransformer", "doJson = " + payload);
		try {
			// new JSONObject throws on text that is not a JSON object, such as an empty string or
			// an array, so such input lands in the catch below.
			inmsg.setData(Action.json2Action(new JSONObject(payload)));
		} catch (Exception e) {
			KyErrLog.log_e(KyErrLog.ERROR_TYPE_DATA, "InteractionSubmitTransformer", "doJson", e);
			// The message stays in messages without data when this is thrown.
			throw new Exception(e);
		}
	}

	@Override
	public String toString() {
		return "InteractionSubmitTransformer [:>]";
	}

}
