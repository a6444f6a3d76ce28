/*
 * Checks that init survives a server-list request that fails: the list host is first pointed at a
 * path that answers 404, and a watcher thread puts the real host back as soon as that path has
 * been requested, so the SDK's next request for the list succeeds.
 */
package com.ralrebex.smarttv.sdk.resource.api;

import static org.junit.Assert.*;

import com.ralrebex.smarttv.sdk.resource.SdkHarness;
import com.ralrebex.smarttv.sdk.resource.net.URLHelper;
import com.ralrebex.stubs.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J01, the server list: a first request that gets no list is asked again, and the push link still comes online. */
@RunWith(RobolectricTestRunner.class)
public class InitServerListTest {
	@Test
	public void serverListAskedAgainAfterAFailedRequest() throws Exception {
		final StandIns s = SdkHarness.servers();
		final String center = URLHelper.SERVER_CENTER_HOST;
		URLHelper.SERVER_CENTER_HOST = s.content.base() + "files/missing/"; // answers 404
		// Polls every 10 ms for the failed request; an interrupt ends it without restoring, which
		// the finally block covers.
		Thread restore = new Thread(() -> {
			while (s.content.last("/files/missing/") == null) {
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					return;
				}
			}
			URLHelper.SERVER_CENTER_HOST = center;
		});
		restore.start();
		try {
			SdkHarness.init(); // returns once the push link is online
		} finally {
			// Restoring in finally as well keeps a failed init from leaving the broken host for
			// later tests in the same JVM.
			restore.interrupt();
			URLHelper.SERVER_CENTER_HOST = center;
		}
		// The socket path request shows the list was fetched in the end and the push address was
		// asked for.
		assertNotNull(s.content.last("/socket/android/"));
	}
}
