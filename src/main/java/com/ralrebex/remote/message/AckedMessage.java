/*
 * Carries a message that can be matched to the reply it belongs to. It holds an ack flag and a
 * MessageTag whose single sequence number identifies one request and its answer. MessageTag can be
 * turned into a string map or into Gson JSON.
 */
package com.ralrebex.remote.message;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 本消息用来如果以后有需要客户端接收到服务器发送的消息要确认消息是服务器哪个回应的，那么就需要设计序列号
 */
public final class AckedMessage extends KyMessage {

    private boolean isAck;
    private MessageTag msgTag;

    /**
     * 返回消息的序列号。
     *
     * @return 消息序列号。
     */
    public MessageTag getMsgTag() {
        return msgTag;
    }
    
    /**
     * 设置消息的序列号。
     */
    public void setMsgTag(MessageTag msgTag) {
        this.msgTag = msgTag;
    }

    /**
     * 消息中用来区别客户端唯一消息标签,用来唯一标识消息请求和消息应答。
     */
    public static class MessageTag implements Serializable {

        private static final long serialVersionUID = 1L;

        private int sequence;

        public int getSequence() {
            return sequence;
        }

        public void setSequence(int sequence) {
            this.sequence = sequence;
        }

        /**
         * Builds a new map on each call and stores the int as text, so sequence 7 gives
         * {"sequence": "7"}.
         */
        public Map<String, String> toMap() {
        	Map<String, String> tagMap = new HashMap<String, String>();
        	
        	tagMap.put("sequence", String.valueOf(this.getSequence()));

            return tagMap;
        }

        /**
         * Gson writes only instance fields and skips the static serialVersionUID, so sequence 7
         * gives {"sequence":7} with a numeric value.
         */
        public String toJson() {
            return new Gson().toJson(this);
        }
    }

    public boolean isAck() {
        return isAck;
    }

    public void setAck(boolean isAck) {
        this.isAck = isAck;
    }
}
