// Stand-in for the push server: a WebSocket on a free 127.0.0.1 port, path /ws, speaking the binary frames of
// shared/notes/push-stack.md §2 (33-byte header, then a msgpack map {"data": json}). It answers ping and online
// (encryption off), keeps each connection's subscriptions, pushes to a subscribed TV what StandInData and
// StandInPushData give for it, and answers an interaction submit with the next step. A plain stand-in used by tests
// and the example, not shipped.
package com.ralrebex.stubs;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import org.java_websocket.WebSocket;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONObject;
import org.msgpack.MessagePack;
import org.msgpack.type.ValueFactory;

public class PushStandIn extends WebSocketServer {

	private static final int HEADER = 33;
	private final String httpBase;
	private final MessagePack msgpack = new MessagePack();
	private final CountDownLatch listening = new CountDownLatch(1);
	private final Map<String, AtomicInteger> received = new ConcurrentHashMap<>();
	/** The JSON of the last online message (cmd 1000) received. */
	public volatile String online;

	/** One connection's state: the TV subscribed per service, and the interaction step it was sent last. */
	private static class Link {
		final Map<Integer, String> tvByService = new ConcurrentHashMap<>();
		volatile int step;
	}

	/** httpBase is the content stand-in's base URL ("http://127.0.0.1:p/"), where the message zip is served. */
	public PushStandIn(String httpBase) {
		super(new InetSocketAddress("127.0.0.1", 0));
		this.httpBase = httpBase;
	}

	/** Returns once the server is listening. */
	@Override
	public void start() {
		super.start();
		try {
			listening.await();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	@Override
	public void stop() {
		try {
			super.stop(1000);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** Frames received with the header key "service_command", e.g. received("103_1001"). */
	public int received(String key) {
		AtomicInteger n = received.get(key);
		return n == null ? 0 : n.get();
	}

	/** Pushes again, to every connection subscribed to tvId, what each of its subscribed services carries. */
	public void push(String tvId) {
		for (WebSocket conn : getConnections()) {
			Link link = conn.getAttachment();
			if (link == null) continue;
			for (Map.Entry<Integer, String> e : link.tvByService.entrySet())
				if (e.getValue().equals(tvId)) push(conn, link, e.getKey());
		}
	}

	/** Pushes an interaction action (101_1004) to every connection subscribed to tvId's interactions. */
	public void pushInteraction(String tvId, JSONObject action) {
		for (WebSocket conn : getConnections()) {
			Link link = conn.getAttachment();
			if (link != null && tvId.equals(link.tvByService.get(101))) send(conn, 1, 1, 101, 1004, 0, action.toString());
		}
	}

	@Override
	public void onStart() {
		listening.countDown();
	}

	@Override
	public void onOpen(WebSocket conn, ClientHandshake handshake) {
		if ("/ws".equals(handshake.getResourceDescriptor())) conn.setAttachment(new Link());
		else conn.close(CloseFrame.REFUSE, "no such path");
	}

	@Override
	public void onMessage(WebSocket conn, ByteBuffer frame) {
		byte[] f = new byte[frame.remaining()];
		frame.get(f);
		ByteBuffer h = ByteBuffer.wrap(f);
		if (f.length < HEADER || f[0] != 1 || h.getShort(5) != 1) {
			conn.close(CloseFrame.PROTOCOL_ERROR, "bad header");
			return;
		}
		int service = h.getShort(11), cmd = h.getInt(13), seq = h.getInt(17), codec = f[4];
		received.computeIfAbsent(service + "_" + cmd, k -> new AtomicInteger()).incrementAndGet();
		Link link = conn.getAttachment();
		try {
			// byte 4 names the body codec: 0 = the JSON text itself, 1 = msgpack {"data": json}
			String data = codec == 0 ? new String(f, HEADER, f.length - HEADER, StandardCharsets.UTF_8)
					: msgpack.read(f, HEADER, f.length - HEADER).asMapValue()
							.get(ValueFactory.createRawValue("data")).asRawValue().getString();
			if (cmd == 101) {
				send(conn, 2, codec, 101, 101, seq, "{\"errNo\":0}");
			} else if (cmd == 1000) {
				online = data;
				send(conn, 2, codec, 100, 1000, seq, "{\"errNo\":0,\"isEncrypt\":\"0\"}");
			} else if (cmd == 1001) {
				link.tvByService.put(service, new JSONObject(data).getString("tv_id"));
				push(conn, link, service);
			} else if (cmd == 1002) {
				link.tvByService.remove(service);
			} else if (service == 101 && cmd == 1003) {
				link.step++;
				JSONObject next = StandInPushData.interaction(link.tvByService.get(101), link.step,
						new JSONObject(data).getString("option_id"));
				send(conn, 2, codec, 101, 1003, seq, next == null ? "{}" : next.toString());
			}
		} catch (Exception e) {
			onError(conn, e);
		}
	}

	/** The push a service carries for its TV, as msgpack with sequence 0; an unknown TV gets only an empty column. */
	private void push(WebSocket conn, Link link, int service) {
		String tvId = link.tvByService.get(service);
		JSONObject data;
		int cmd;
		switch (service) {
			case 101: link.step = 2; data = StandInPushData.interaction(tvId, 2, null); cmd = 1004; break;
			case 102: data = StandInPushData.systemMessages(tvId, httpBase); cmd = 1006; break;
			case 103: data = StandInData.currentColumn(tvId); cmd = 1007; break;
			case 105: data = StandInPushData.optionIn(tvId); cmd = 1008; break;
			case 106: data = StandInPushData.card(tvId); cmd = 1009; break;
			default: return;
		}
		if (data != null || cmd == 1007) send(conn, 1, 1, service, cmd, 0, data == null ? "{}" : data.toString());
	}

	/** One frame: the 33-byte header as ProtocolHeaderInfo lays it out, then the body in the given codec. */
	private void send(WebSocket conn, int msgType, int codec, int service, int cmd, int seq, String json) {
		try {
			byte[] body = codec == 0 ? json.getBytes(StandardCharsets.UTF_8)
					: msgpack.write(Collections.singletonMap("data", json));
			ByteBuffer b = ByteBuffer.allocate(HEADER + body.length);
			b.put((byte) 1).put((byte) msgType).put((byte) 0).put((byte) 0).put((byte) codec).putShort((short) 1)
					.putInt(body.length).putShort((short) service).putInt(cmd).putInt(seq)
					.put("000000000000".getBytes(StandardCharsets.US_ASCII)).put(body);
			conn.send(b.array());
		} catch (Exception e) {
			onError(conn, e);
		}
	}

	@Override
	public void onMessage(WebSocket conn, String message) {
	}

	@Override
	public void onClose(WebSocket conn, int code, String reason, boolean remote) {
	}

	@Override
	public void onError(WebSocket conn, Exception ex) {
		ex.printStackTrace();
		if (conn == null) listening.countDown();
	}
}
