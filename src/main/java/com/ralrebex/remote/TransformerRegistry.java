/*
 * Maps "serviceId_command" keys to the transformers that turn a decoded body, or a timeout, into
 * messages. Decoding and MessageManager's timeouts both look up by that key. The static block
 * registers the ping reply under two keys when the class loads, before any lookup through it. A
 * later register with the same key replaces the earlier transformer.
 */
package com.ralrebex.remote;

import com.ralrebex.remote.message.KyMessage;
import com.ralrebex.remote.message.ResponsedMessage;
import com.ralrebex.remote.message.codec.MessageTransformer;
import com.ralrebex.remote.message.codec.ProtocolHeaderInfo;
import com.ralrebex.remote.message.codec.ResponseErrorInfo;

import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Transformers by "serviceId_command" key. A request's reply, and its timeout, pass through the
 * transformer of the request's key.
 */
public class TransformerRegistry {

    /**
     * A concurrent map, so registration and lookup may happen on different threads. A key that is
     * not registered returns null, which each caller must handle.
     */
    private static final Map<String, MessageTransformer> transformers = new ConcurrentHashMap<String, MessageTransformer>();

    static {
        // The ping goes out as 1_101 and is answered as 1_101 (or 101_101); either reply becomes
        // a ResponsedMessage 101_101, the key MessageSync listens on.
        MessageTransformer pingReply = new MessageTransformer<Object>() {
            @Override
            public void transformCommand(LinkedList<KyMessage> messages, Object body,
                    ResponseErrorInfo errInfo, ProtocolHeaderInfo.ServiceData sInfo) {
                // The body is ignored. Only the sequence from the header and the error info carry
                // over into the reply.
                ResponsedMessage reply = new ResponsedMessage(101);
                reply.setServiceId((short) 101);
                reply.setSequence(sInfo.sequence);
                reply.setErrorInfo(errInfo);
                messages.add(reply);
            }
        };
        register("1_101", pingReply);
        register("101_101", pingReply);
    }

    public static void register(String key, MessageTransformer transformer) {
        transformers.put(key, transformer);
    }

    public static MessageTransformer getTransformer(String key) {
        return transformers.get(key);
    }
}
