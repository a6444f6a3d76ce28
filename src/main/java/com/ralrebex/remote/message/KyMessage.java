/*
 * Holds the header fields every message shares and serializes the rest. toJson uses a Gson that
 * skips fields without @Expose, so cmd, serviceId and sequence, which carry none, stay out of the
 * body. getServiceAndCmd builds the key that MessageManager, the transformer registry and the
 * event bus all look up by.
 */
package com.ralrebex.remote.message;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ralrebex.remote.message.codec.Message2MapService;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of every message. Service id, command and sequence travel in the frame header; the
 * body is the JSON of the subclass's {@code @Expose} fields.
 */
public class KyMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * One shared Gson instance; Gson is thread-safe for toJson.
     */
    private static final Gson GSON = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    protected int cmd;

    private short serviceId;

    private int sequence;

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public short getServiceId() {
        return serviceId;
    }

    public void setServiceId(short serviceId) {
        this.serviceId = serviceId;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    /**
     * Dispatch key, e.g. "101_1004"; the same form as ProtocolHeaderInfo.ServiceData.getKey().
     */
    public String getServiceAndCmd() {
        // Both numbers print as signed decimals: 101 and 1004 give "101_1004", and a message with
        // only cmd -12 set gives "0_-12".
        return serviceId + "_" + cmd;
    }

    public String toJson() {
        return GSON.toJson(this);
    }

    /**
     * The readable bean properties as strings.
     */
    public Map toMap() {
        // Any failure in the conversion yields an empty map rather than an exception.
        try {
            return Message2MapService.getInstance().toMap(this);
        } catch (Exception e) {
            return new HashMap<String, String>();
        }
    }
}
