/*
 * Response message for service 105, command 1008, carrying an OptionIn; unlike the other responses
 * here, its field has no Expose annotation.
 */
package com.ralrebex.smarttv.sdk.resource.api.msg;

import com.ralrebex.remote.message.ResponsedMessage;
import com.ralrebex.smarttv.sdk.resource.api.data.OptionIn;

public class ResOptionIn extends ResponsedMessage {

    private static final long serialVersionUID = 1L;
    private OptionIn optionIn;

    public ResOptionIn() {
        setServiceId((short) 105);
        setCmd(1008);
    }

    public OptionIn getData() {
        return optionIn;
    }

    public void setData(OptionIn optionIn) {
        this.optionIn = optionIn;
    }
}
