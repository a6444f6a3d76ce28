/*
 * Reply under service id 100 and command 1005 whose public data field holds a ServerList.
 */
package com.ralrebex.remote.message;

import com.ralrebex.remote.heartbeat.ServerList;

/**
 * 获取可用服务器列表
 *
 */
public class ServerInfoMessage extends ResponsedMessage {


    private static final long serialVersionUID = 1L;
    
    public ServerList data;

    public ServerInfoMessage() {
        super();
        setServiceId((short) 100);
        setCmd(1005);
    }
    
    public ServerList getData() {
        return data;
    }

    public void setData(ServerList data) {
        this.data = data;
    }

    /**
     * The text depends on ServerList's own toString and shows "null" while data is unset.
     */
    @Override
    public String toString() {
        return "ResServerList [data=" + data + "]";
    }
}
