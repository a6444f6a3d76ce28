package com.ralrebex.remote.message.codec;

import com.ralrebex.remote.message.KyMessage;

import java.util.List;

/**
 * Contract for a body codec: encode turns a message into body bytes, and decode reads length bytes
 * from offset into messages using the header's service data and ack flag.
 */
public interface Codec<T> {
    byte[] encode(NetworkMessage message) throws Exception;

    List<KyMessage> decode(ProtocolHeaderInfo.ServiceData serviceData, byte[] data, boolean isAck,
            int offset, int length) throws Exception;
}
