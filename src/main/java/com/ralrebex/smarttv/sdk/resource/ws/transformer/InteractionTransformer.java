/*
 * Builds a ResInteraction from a server response, with the error info and serviceData sequence set
 * and the message appended to messages before any parsing. With no error and a String payload, the
 * text is parsed as a JSON object and converted by Action.json2Action into the message data. A
 * MsgPack payload is only logged, and a null payload or another type leaves the data unset.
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
import com.ralrebex.smarttv.sdk.resource.api.msg.ResInteraction;

import java.util.LinkedList;

import org.json.JSONObject;

public class InteractionTransformer implements MessageTransformer<Object>{

	public InteractionTransformer() {
		
	}
	
	/**
	 * One ResInteraction is always added to messages before any parsing, so a failed parse still leaves
	 * a message with the sequence.
	 */
	@Override
	public void transformCommand(LinkedList<KyMessage> messages, Object payload,
			ResponseErrorInfo errorInfo, ProtocolHeaderInfo.ServiceData serviceData) throws Exception {
		Console.d("InteractionTransformer", "transformCommand");
		ResInteraction inmsg = new ResInteraction();
		inmsg.setErrorInfo(errorInfo);
		inmsg.setSequence(serviceData.sequence);
		messages.add(inmsg);
		if( payload != null && !inmsg.hasError() ) {
			if( payload instanceof MsgPackObject )
				handleMsgPack(inmsg, (MsgPackObject)payload);
			else if( payload instanceof String )
				handleJson(inmsg, (String)payload);
		}
	}

	@SuppressWarnings("unused")
    private void handleMsgPack(ResInteraction inmsg, MsgPackObject payload) throws Exception {
		if( payload == null )
			return;
		
		Console.d("InteractionTransformer", "doMsgPack = " + payload);
	}
	
	private void handleJson(ResInteraction inmsg, final String payload) throws Exception {
		Console.d("InteractionTransformer", "doJson = " + payload);
		try {
			// Both steps can throw: JSONObject on malformed text, and json2Action with any
			// exception of its own. Either way setData is skipped and the catch logs and rethrows.
			inmsg.setData(Action.json2Action(new JSONObject(payload)));
		} catch (Exception e) {
			KyErrLog.log_e(KyErrLog.ERROR_TYPE_DATA, "InteractionTransformer", "doJson", e);
			// The wrapped exception keeps the original as its cause and escapes transformCommand
			// after the message was already added.
			throw new Exception(e);
		}
	}

	@Override
	public String toString() {
		return "InteractionTransformer [:>]";
	}

}
