/*
 * Carries a pusher count and upload and download flow sizes under service id 104 and command 104,
 * both set by the constructor.
 */
package com.ralrebex.remote.message;

import com.google.gson.annotations.Expose;

/**
 * 流出量和客户端数量包
 *
 */
public class PushCountMessage extends KyMessage {

    private static final long serialVersionUID = -4476585135528193926L;

    @Expose
    private int pusherCount;

    @Expose
    private long upFlowSize;

    @Expose
    private long downFlowSize;

    /**
     * The key text is the command alone, so the default message yields "104" with no service id in
     * it.
     */
    @Override
    public String getServiceAndCmd() {
        StringBuilder sb = new StringBuilder();
        sb.append(cmd);
        return sb.toString();
    }

    public int getPusherCount() {
        return pusherCount;
    }

    public void setPusherCount(int pusherCount) {
        this.pusherCount = pusherCount;
    }

    public long getUpFlowSize() {
        return upFlowSize;
    }

    public void setUpFlowSize(long upFlowSize) {
        this.upFlowSize = upFlowSize;
    }

    public long getDownFlowSize() {
        return downFlowSize;
    }

    public void setDownFlowSize(long downFlowSize) {
        this.downFlowSize = downFlowSize;
    }

    public PushCountMessage() {
        setServiceId((short) 104);
        setCmd(104);
    }
}
