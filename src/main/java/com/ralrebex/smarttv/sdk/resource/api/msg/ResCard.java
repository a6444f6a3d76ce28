/*
 * Response message for service 106, command 1009, which the constructor sets; it carries one
 * CardData in a field marked with Gson's Expose annotation.
 */
package com.ralrebex.smarttv.sdk.resource.api.msg;

import com.google.gson.annotations.Expose;
import com.ralrebex.remote.message.ResponsedMessage;
import com.ralrebex.smarttv.sdk.resource.api.card.data.CardData;

public class ResCard extends ResponsedMessage {

	private static final long serialVersionUID = 1L;
	
	@Expose
	private CardData data;
	
	public ResCard() {
        setServiceId((short) 106);
        setCmd(1009);
	}

	public CardData getData() {
		return data;
	}

	public void setData(CardData data) {
		this.data = data;
	}

}
