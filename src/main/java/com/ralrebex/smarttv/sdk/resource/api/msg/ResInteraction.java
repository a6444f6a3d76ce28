/*
 * Response message for service 101, command 1004, carrying one Action; ResInteractionSubmit uses
 * the same service with command 1003.
 */
package com.ralrebex.smarttv.sdk.resource.api.msg;

import com.google.gson.annotations.Expose;
import com.ralrebex.remote.message.ResponsedMessage;
import com.ralrebex.smarttv.sdk.resource.api.data.Action;

public class ResInteraction extends ResponsedMessage {

	private static final long serialVersionUID = 1L;
    
    @Expose
    private Action data;
    
    public ResInteraction() {
        setServiceId((short) 101);
        setCmd(1004);
    }

	public Action getData() {
		return data;
	}

	public void setData(Action data) {
		this.data = data;
	}

}
