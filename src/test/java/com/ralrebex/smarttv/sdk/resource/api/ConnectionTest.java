/*
 * Checks the push link's lifecycle as the host sees it: one online handshake, a ping that gets
 * answered, then a server-side close followed by reconnection and a second handshake. The counts
 * come from the push server's per-key tally of received messages, and the connected flag is
 * flipped by the connect listener that SdkHarness installs.
 */
package com.ralrebex.smarttv.sdk.resource.api;

import static com.ralrebex.smarttv.sdk.resource.SdkHarness.await;

import com.ralrebex.smarttv.sdk.resource.SdkHarness;
import com.ralrebex.stubs.PushStandIn;

import org.java_websocket.WebSocket;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J07: the push link's notices to the host, its online handshake and its heartbeat. */
@RunWith(RobolectricTestRunner.class)
public class ConnectionTest {
	@Test
	public void onlinePingsAndReconnectsAfterAClose() throws Exception {
		SdkHarness.init(); // returns on onConnected
		PushStandIn push = SdkHarness.servers.push;
		await("online handshake", () -> push.received("100_1000") == 1);
		// a ping after the server list's heart time (20 s); its answer makes the SDK report its push count
		await("ping answered", () -> push.received("1_101") > 0 && push.received("104_104") > 0);

		// Closing every connection on the server side drops the link without the SDK asking, which
		// must give onClose and then a reconnect.
		for (WebSocket c : push.getConnections()) c.close();
		await("onClose", () -> !SdkHarness.connected);
		await("onConnected after the restart", () -> SdkHarness.connected);
		// A count of exactly 2 shows the handshake is sent again on the new link, and only once.
		await("online again", () -> push.received("100_1000") == 2);
	}
}
