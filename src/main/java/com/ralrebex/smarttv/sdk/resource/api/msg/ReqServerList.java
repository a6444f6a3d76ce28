/*
 * Request message whose constructor fixes service 100 and command 1005, the same pair that
 * ResServerList uses.
 */
package com.ralrebex.smarttv.sdk.resource.api.msg;

import com.ralrebex.remote.message.RequestMessage;

public class ReqServerList extends RequestMessage {

	private static final long serialVersionUID = 1L;
	
    public ReqServerList() {
        setServiceId((short) 100);
        setCmd(1005);
    }

}
