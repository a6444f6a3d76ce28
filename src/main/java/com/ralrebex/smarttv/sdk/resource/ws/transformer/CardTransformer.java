/*
 * Turns a server response into a ResCard message: the message takes the error info and the
 * sequence from serviceData and is appended to messages before the payload is read. Only when a
 * payload is present and no error is reported is its data filled. A String payload is parsed as
 * JSON into CardData with Gson. A MsgPack payload is only logged, and a payload of any other type
 * is ignored.
 */
package com.ralrebex.smarttv.sdk.resource.ws.transformer;

import com.google.gson.Gson;
import com.ralrebex.remote.message.KyMessage;
import com.ralrebex.remote.message.codec.MessageTransformer;
import com.ralrebex.remote.message.codec.ProtocolHeaderInfo;
import com.ralrebex.remote.message.codec.ResponseErrorInfo;
import com.ralrebex.remote.message.codec.msgpack.MsgPackObject;
import com.ralrebex.smarttv.sdk.resource.api.card.data.CardData;
import com.ralrebex.smarttv.sdk.resource.api.debug.Console;
import com.ralrebex.smarttv.sdk.resource.api.err.KyErrLog;
import com.ralrebex.smarttv.sdk.resource.api.msg.ResCard;

import java.util.LinkedList;

/**
 * 物料卡片的返回信息适配
 * 
 */
public class CardTransformer implements MessageTransformer<Object>{

	public CardTransformer() {
	}
	
	/**
	 * Builds one ResCard per response and always adds it to messages, even when the server reports an
	 * error.
	 */
	@Override
	public void transformCommand(LinkedList<KyMessage> messages, Object payload,
			ResponseErrorInfo errorInfo, ProtocolHeaderInfo.ServiceData serviceData) throws Exception {
		Console.d("InteractionTransformer", "transformCommand");
		ResCard inmsg = new ResCard();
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
    private void handleMsgPack(ResCard inmsg, MsgPackObject payload) throws Exception {
		if( payload == null )
			return;
		
		Console.d("InteractionTransformer", "doMsgPack = " + payload);
	}
	
	private void handleJson(ResCard inmsg, final String payload) throws Exception {
		Console.d("InteractionTransformer", "doJson = " + payload);
		try {
			Gson gson = new Gson();
			// Gson maps JSON fields onto CardData by name; an empty string or the JSON literal
			// null yields null, which is then stored as the data.
			CardData cardData = gson.fromJson(payload, CardData.class);
			inmsg.setData(cardData);
		} catch (Exception e) {
			KyErrLog.log_e(KyErrLog.ERROR_TYPE_DATA, "CardTransformer", "doJson", e);
			// Wrapping in a plain Exception keeps the original as its cause, so callers see one
			// exception type for any parse failure.
			throw new Exception(e);
		}
	}

	@Override
	public String toString() {
		return "CardTransformer [:>]";
	}

}
