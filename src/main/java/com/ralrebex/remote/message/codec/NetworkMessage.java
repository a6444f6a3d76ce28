/*
 * Wraps a KyMessage together with an optional acknowledgement tag and exposes the message's
 * command, service id and sequence. MsgPackCodecImpl.encode reads both the tag and the message
 * from it to build the request map.
 */
package com.ralrebex.remote.message.codec;

import com.ralrebex.remote.message.AckedMessage;
import com.ralrebex.remote.message.KyMessage;

import java.io.Serializable;

public class NetworkMessage implements Serializable {

    private AckedMessage.MessageTag msgTag;
    private KyMessage data;

    public NetworkMessage(KyMessage msg) {
        data = msg;
    }

    /**
     * Command, service id and sequence each return 0 while no message is set, so callers need no
     * null check.
     */
    public int getCmd() {
        if (data == null) return 0;
        else return data.getCmd();
    }

    public short getServiceId() {
        if (data == null) return 0;
        else return data.getServiceId();
    }

    public int getSequence() {
        if (data == null) return 0;
        else return data.getSequence();
    }

    public KyMessage getData() {
        return data;
    }

    public void setData(KyMessage data) {
        this.data = data;
    }


    public AckedMessage.MessageTag getMsgTag() {
        return msgTag;
    }

    public void setMsgTag(AckedMessage.MessageTag msgTag) {
        this.msgTag = msgTag;
    }

}
