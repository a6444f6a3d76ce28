// Launcher of the server stand-ins (ContentStandIn for the HTTP hosts, PushStandIn for the push server) on free
// loopback ports; points the SDK at them through the "ky.host" setting that URLHelper.initHost reads. Used by tests
// and the example, and by a person through main; not shipped.
package com.ralrebex.stubs;

import com.ralrebex.smarttv.sdk.resource.api.KyApiMain;
import com.ralrebex.smarttv.sdk.resource.net.URLHelper;

public class StandIns {
	public final ContentStandIn content;
	public final PushStandIn push;

	private StandIns(ContentStandIn content, PushStandIn push) {
		this.content = content;
		this.push = push;
	}

	public static StandIns start() throws Exception {
		ContentStandIn content = new ContentStandIn();
		PushStandIn push = new PushStandIn(content.base());
		push.start();
		content.pushPort = push.getPort();
		System.setProperty("ky.host", content.base());
		URLHelper.initHost(KyApiMain.TEST_VERSION);
		return new StandIns(content, push);
	}

	public void stop() {
		push.stop();
		content.stop();
	}

	public static void main(String[] args) throws Exception {
		StandIns s = start();
		System.out.println("content (HTTP): " + s.content.base() + "  (ky.host=" + s.content.base() + ")");
		System.out.println("push (WebSocket): ws://127.0.0.1:" + s.push.getPort() + "/ws");
		System.out.println("running until killed");
		Thread.currentThread().join();
	}
}
