/*
 * Response message for service 100, command 1005, matching ReqServerList; its ServerList is a
 * public field as well as having accessors, and toString prints it.
 */
package com.ralrebex.smarttv.sdk.resource.api.msg;

import com.ralrebex.remote.heartbeat.ServerList;
import com.ralrebex.remote.message.ResponsedMessage;

public class ResServerList extends ResponsedMessage {

	private static final long serialVersionUID = 1L;
	
    public ServerList data;
	
	public ResServerList() {
        setServiceId((short) 100);
        setCmd(1005);
	}

	public ServerList getData() {
		return data;
	}

	public void setData(ServerList data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "ResServerList [data=" + data + "]";
	}
	
}
