/*
 * Response message for service 101, command 1003, set in the constructor, carrying one Action; it
 * pairs with ResInteraction, which uses command 1004.
 */
package com.ralrebex.smarttv.sdk.resource.api.msg;

import com.google.gson.annotations.Expose;
import com.ralrebex.remote.message.ResponsedMessage;
import com.ralrebex.smarttv.sdk.resource.api.data.Action;

public class ResInteractionSubmit extends ResponsedMessage {

	private static final long serialVersionUID = 1L;
	
    @Expose
    private Action data;
    
    public ResInteractionSubmit() {
        setServiceId((short) 101);
        setCmd(1003);
    }

	public Action getData() {
		return data;
	}

	public void setData(Action data) {
		this.data = data;
	}

}
