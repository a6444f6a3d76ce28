package com.ralrebex.smarttv.sdk.resource.ws.transformer;

import com.google.gson.Gson;
import com.ralrebex.remote.message.KyMessage;
import com.ralrebex.remote.message.ResponseOnlineMessage;
import com.ralrebex.remote.message.codec.MessageTransformer;
import com.ralrebex.remote.message.codec.ProtocolHeaderInfo;
import com.ralrebex.remote.message.codec.ResponseErrorInfo;
import com.ralrebex.remote.message.codec.msgpack.MsgPackObject;
import com.ralrebex.smarttv.sdk.resource.api.debug.Console;
import com.ralrebex.smarttv.sdk.resource.api.err.KyErrLog;

import java.util.LinkedList;

public class UpdateClientInfoTransformer implements MessageTransformer<Object>{

	public UpdateClientInfoTransformer() {
		
	}

	/**
	 * No sequence is set on this response.
	 */
	@Override
	public void transformCommand(LinkedList<KyMessage> messages, Object payload,
			ResponseErrorInfo errorInfo, ProtocolHeaderInfo.ServiceData serviceData) throws Exception {
		
		ResponseOnlineMessage inmsg = new ResponseOnlineMessage();
		inmsg.setErrorInfo(errorInfo);
		messages.add(inmsg);
		if( payload != null && !inmsg.hasError() ) {
			if( payload instanceof MsgPackObject )
				handleMsgPack(inmsg, (MsgPackObject)payload);
			else if( payload instanceof String ) {
				// replace the placeholder message with the one parsed from JSON
				messages.remove(inmsg);
				// If parseJson throws, the placeholder is already removed, so messages is left without a
				// response.
				messages.add(parseJson(inmsg, (String)payload));
			}
		}
	}
	
	private void handleMsgPack(ResponseOnlineMessage inmsg, MsgPackObject payload) throws Exception {
		if( payload == null )
			return;
		// The data field is only logged; the MsgPack path keeps the placeholder as the response.
		String data = payload.optString("data");
		Console.d("UpdateClientInfoMsgPackTransformer", "doMsgPack:data=" + data);
	}
	
	private ResponseOnlineMessage parseJson(ResponseOnlineMessage inmsg, final String payload) throws Exception {
		Console.d("UpdateClientInfoMsgPackTransformer", "doJson:payload=" + payload);
		Gson gson = new Gson();
		try {			
			// Gson builds a fresh message from the JSON; an empty body gives null, which keeps the
			// placeholder, as the MsgPack path does.
			ResponseOnlineMessage parsed = gson.fromJson(payload, inmsg.getClass());
			return null == parsed ? inmsg : parsed;
		} catch (Exception e) {
			KyErrLog.log_e(KyErrLog.ERROR_TYPE_DATA, "UpdateClientInfoMsgPackTransformer", "doJson", e);
			throw new Exception(e);
		}
	}
}
