package com.ralrebex.remote.message.codec;

import static org.junit.Assert.*;

import com.ralrebex.remote.message.KyMessage;
import com.ralrebex.remote.message.PingMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CodecManagerTest {
	/** A gzip frame: the 33-byte header keeps service, command and sequence, and the body decodes after inflating. */
	@Test
	public void gzipFrameRoundTripsThroughTheHeader() throws Exception {
		PingMessage ping = new PingMessage();
		ping.setServiceId((short) 1);
		ping.setSequence(7);
		CodecManager codec = CodecManager.getSharedInstance();
		RawPackInfo raw = codec.decodeRaw(codec.encode(new NetworkMessage(ping), CodecManager.COMPRESS_TYPE_GZIP));
		ProtocolHeaderInfo h = raw.headerInfo;
		assertEquals(CodecManager.COMPRESS_TYPE_GZIP, h.getCompressType());
		assertEquals("1_101", h.getServiceData().getKey());
		assertEquals(7, h.getServiceData().sequence);
		List<KyMessage> out = codec.decodeBody(h.getServiceData(), h.getPackType(), false, raw.body, raw.bodyOffset, raw.bodyLength);
		assertEquals("101_101", out.get(0).getServiceAndCmd());
		assertEquals(7, out.get(0).getSequence());
	}
}
