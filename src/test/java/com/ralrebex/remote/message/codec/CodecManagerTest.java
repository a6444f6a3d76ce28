/*
 * Exercises CodecManager in both directions: a ping is encoded into a gzip frame and read back
 * through decodeRaw and decodeBody, and a hand-built MessagePack body is decoded through
 * transformers registered by key. decodeRaw splits a frame into its header and a body slice
 * (array, offset, length), and decodeBody turns that slice into messages using the header's
 * service data and pack type.
 */
package com.ralrebex.remote.message.codec;

import static org.junit.Assert.*;

import com.ralrebex.remote.TransformerRegistry;
import com.ralrebex.remote.message.KyMessage;
import com.ralrebex.remote.message.PingMessage;
import com.ralrebex.remote.message.PushCountMessage;
import com.ralrebex.remote.message.ResponsedMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.msgpack.MessagePack;

@RunWith(RobolectricTestRunner.class)
public class CodecManagerTest {
	/** A gzip frame: the 33-byte header keeps service, command and sequence, and the body decodes after inflating. */
	@Test
	public void gzipFrameRoundTripsThroughTheHeader() throws Exception {
		PingMessage ping = new PingMessage();
		ping.setServiceId((short) 1);
		ping.setSequence(7);
		CodecManager codec = CodecManager.getSharedInstance();
		// encode and decodeRaw are chained on the shared instance, so the header fields read below
		// are those written by encode.
		RawPackInfo raw = codec.decodeRaw(codec.encode(new NetworkMessage(ping), CodecManager.COMPRESS_TYPE_GZIP));
		ProtocolHeaderInfo h = raw.headerInfo;
		assertEquals(CodecManager.COMPRESS_TYPE_GZIP, h.getCompressType());
		// The header key takes the service id 1 set above, while the decoded message below reports
		// its own service-and-command key, 101_101.
		assertEquals("1_101", h.getServiceData().getKey());
		assertEquals(7, h.getServiceData().sequence);
		// The body is passed as a slice of raw.body, not a copy, so bodyOffset and bodyLength must
		// be used together with it.
		List<KyMessage> out = codec.decodeBody(h.getServiceData(), h.getPackType(), false, raw.body, raw.bodyOffset, raw.bodyLength);
		assertEquals("101_101", out.get(0).getServiceAndCmd());
		assertEquals(7, out.get(0).getSequence());
	}

	/** A transformer built on a message class: the JSON "data" fills the reply of the header's key, and a packed "multiMsg" entry gives a message too. */
	@Test
	public void defaultTransformerKeepsHeaderAndPackedMessages() throws Exception {
		// The reply is found under the full header key 9_9, while the packed entry is found by its
		// "cmd" value alone, hence the registration under "8".
		TransformerRegistry.register("9_9", new DefaultMessageTransformer(ResponsedMessage.class));
		TransformerRegistry.register("8", new DefaultMessageTransformer(PushCountMessage.class));
		Map<String, Object> entry = new HashMap<>();
		entry.put("cmd", 8);
		// pusherCount arrives as the string "3" and is read back as the int 3 by the
		// PushCountMessage transformer.
		entry.put("data", Collections.singletonMap("pusherCount", "3"));
		Map<String, Object> body = new HashMap<>();
		// Here "data" is a JSON text stored as a MessagePack string, and its errMsg fills the
		// reply's getErrMsg.
		body.put("data", "{\"errMsg\":\"ok\"}");
		body.put("multiMsg", Collections.singletonList(entry));
		byte[] b = new MessagePack().write(body);
		ProtocolHeaderInfo.ServiceData s = new ProtocolHeaderInfo.ServiceData();
		s.serviceId = 9;
		s.command = 9;
		s.sequence = 7;
		List<KyMessage> out = CodecManager.getSharedInstance().decodeBody(s, CodecManager.PACK_TYPE_MESSAGEPACK, false, b, 0, b.length);
		// The header's own message comes first and the multiMsg entries after it, which is why
		// indexes 0 and 1 are asserted this way.
		assertEquals(2, out.size());
		assertEquals("9_9", out.get(0).getServiceAndCmd());
		assertEquals(7, out.get(0).getSequence());
		assertEquals("ok", ((ResponsedMessage) out.get(0)).getErrMsg());
		assertEquals(3, ((PushCountMessage) out.get(1)).getPusherCount());
	}
}
