/*
 * Checks the behaviour log upload and the ad log calls against the content server's request log.
 * The SDK is started once per class in @Before, and each test reads back the parameters the server
 * recorded.
 */
package com.ralrebex.smarttv.sdk.resource.api;

import static org.junit.Assert.*;

import com.ralrebex.smarttv.sdk.resource.SdkHarness;
import com.ralrebex.smarttv.sdk.resource.api.data.LogData;
import com.ralrebex.stubs.ContentStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** J05 behaviour log and J06 ad logs, sent by a started SDK. */
@RunWith(RobolectricTestRunner.class)
public class LogsTest {
	private ContentStandIn content;

	@Before
	public void started() throws Exception {
		// Later tests in the same class reuse the SDK that is already started.
		if (!KyApiMain.instance().isInitSuccess()) SdkHarness.init();
		content = SdkHarness.servers.content;
	}

	@Test
	public void behaviourLogReachesActionLogHost() throws Exception {
		LogData d = new LogData();
		d.setCategory(KyApiLogRecord.LOG_CATEGORY.FAVORITE);
		d.setAction(KyApiLogRecord.LOG_ACTION.FAVORITE_ADD);
		d.setContent("tag 7");
		KyApiLogRecord.getInstance().addLog(d);
		// The upload is awaited only after destroy, so the test expects the queued entry to be
		// sent by then.
		KyApiLogRecord.getInstance().destroy();

		SdkHarness.await("t.png", () -> content.last("log") != null);
		Map<String, String> q = content.last("log");
		assertEquals("/t.png", q.get("path"));
		assertEquals("upload", q.get("cmd"));
		// The content carries the entry's own parameters followed by the literal "#K#Y#".
		assertEquals(d.toParams() + "#K#Y#", q.get("content"));
		assertEquals(KyApiMain.instance().getUserApi().getUserId(), q.get("user_id"));
	}

	@Test
	public void adLogsArePostedAndMonitorUrlsFilled() throws Exception {
		// Three separate listeners, because each Result can only be waited on once.
		SdkHarness.Result<Object> main = new SdkHarness.Result<>(), record = new SdkHarness.Result<>(), monitor = new SdkHarness.Result<>();
		KyApiMain.instance().sendAdLog("ad 1 shown", main);
		KyApiLogRecord.getInstance().sendAdLog("ad 2 shown", record);
		main.get("ImBack from KyApiMain");
		record.get("ImBack from KyApiLogRecord");
		for (String text : new String[] { "ad 1 shown", "ad 2 shown" })
			assertTrue(text, content.requests.stream().anyMatch(q -> "ImBack".equals(q.get("Action")) && text.equals(q.get("content"))));

		// The {show_time} placeholder is filled by sendAdMonitorLog, and ad_id is left open for
		// the suffix each URL gets.
		String url = content.base() + "ad/monitor?show_time={show_time}&ad_id=";
		KyApiLogRecord.getInstance().sendAdMonitorLog(new String[] { url + "1", url + "2" }, 1500, monitor);
		monitor.get("monitor");
		for (String id : new String[] { "1", "2" })
			assertTrue(id, content.requests.stream().anyMatch(q -> "/ad/monitor".equals(q.get("path")) && id.equals(q.get("ad_id")) && "1500".equals(q.get("show_time"))));
	}
}
