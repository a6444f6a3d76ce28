/*
 * Response message for service 102, command 1006, carrying SysMessages. The data is held in a
 * field named messages that getData and setData read and write, and Gson's Expose marks that
 * field.
 */
package com.ralrebex.smarttv.sdk.resource.api.msg;

import com.google.gson.annotations.Expose;
import com.ralrebex.remote.message.ResponsedMessage;
import com.ralrebex.smarttv.sdk.resource.api.data.SysMessages;

public class ResSystem extends ResponsedMessage {

    private static final long serialVersionUID = 1L;
    
    @Expose
    private SysMessages messages;

    public ResSystem() {
        setServiceId((short) 102);
        setCmd(1006);
    }

    public SysMessages getData() {
        return messages;
    }

    public void setData(SysMessages messages) {
        this.messages = messages;
    }
}
