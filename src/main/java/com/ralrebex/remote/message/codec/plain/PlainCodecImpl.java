/*
 * Encodes a message as the UTF-8 bytes of its toJson output, or an empty array for a null message.
 * Decodes by handing the body text to the transformer registered for the header's service_command
 * key. isAck is never looked at. A key without a transformer fails with a CodecException carrying
 * ErrorCode.NO_TRANSFORMER rather than returning an empty list.
 */
package com.ralrebex.remote.message.codec.plain;

import com.ralrebex.remote.TransformerRegistry;
import com.ralrebex.remote.exception.CodecException;
import com.ralrebex.remote.message.KyMessage;
import com.ralrebex.remote.message.codec.Codec;
import com.ralrebex.remote.message.codec.MessageTransformer;
import com.ralrebex.remote.message.codec.NetworkMessage;
import com.ralrebex.remote.message.codec.ProtocolHeaderInfo;
import com.ralrebex.remote.websocket.ErrorCode;

import java.util.LinkedList;
import java.util.List;

/**
 * Codec 0: the body is the message JSON as UTF-8 text, with no envelope, error or encryption.
 * Decoding hands that text to the transformer of the header's key, as the msgpack codec does
 * with its "data".
 */
public class PlainCodecImpl implements Codec<String> {

    @Override
    public byte[] encode(NetworkMessage message) throws Exception {
        KyMessage msg = message.getData();
        return msg == null ? new byte[0] : msg.toJson().getBytes("UTF-8");
    }

    @Override
    public List<KyMessage> decode(ProtocolHeaderInfo.ServiceData serviceData, byte[] data, boolean isAck,
            int offset, int length) throws Exception {
        MessageTransformer transformer = TransformerRegistry.getTransformer(serviceData.getKey());
        if (transformer == null) {
            throw new CodecException(ErrorCode.NO_TRANSFORMER);
        }
        LinkedList<KyMessage> messages = new LinkedList<KyMessage>();
        // Only the length bytes starting at offset are read as text. The transformer may add zero
        // or more messages to the list.
        transformer.transformCommand(messages, new String(data, offset, length, "UTF-8"), null, serviceData);
        return messages;
    }
}
