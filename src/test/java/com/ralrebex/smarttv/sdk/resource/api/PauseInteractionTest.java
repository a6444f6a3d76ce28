/*
 * Shows that pausing the interaction poll stops its smartActivity requests for activity a1102 and
 * that resuming starts them again. polls counts the requests the content server recorded, and idle
 * waits out real time through SdkHarness.await. The order matters: pause and resume are first
 * called before init and must not throw. Then system info and interaction are opened before
 * changeTv, which starts the poll. Polling is shown by comparing counts over time.
 */
package com.ralrebex.smarttv.sdk.resource.api;

import static com.ralrebex.smarttv.sdk.resource.SdkHarness.await;
import static org.junit.Assert.*;

import com.ralrebex.smarttv.sdk.resource.SdkHarness;
import com.ralrebex.smarttv.sdk.resource.api.data.KyRsErrData;
import com.ralrebex.smarttv.sdk.resource.api.data.SysMessage;
import com.ralrebex.smarttv.sdk.resource.api.msg.InterActionMsg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J15: the interaction poll (after changeTv: current column, then the system-message poll starts the TV's activity)
 * paused and resumed. A class of its own: the poll is started from the main looper, which Robolectric empties
 * between the methods of a class.
 */
@RunWith(RobolectricTestRunner.class)
public class PauseInteractionTest {

	/** Requests of the interaction poll for this activity. */
	private static long polls(String activityId) {
		// The recorded list only grows, so this count never goes down; a higher count after a wait
		// means at least one new poll.
		return SdkHarness.servers.content.requests.stream()
				.filter(r -> "smartActivity".equals(r.get("Action")) && activityId.equals(r.get("id"))).count();
	}

	/** Runs the main looper for ms of real time. */
	private static void idle(long ms) throws Exception {
		long end = System.currentTimeMillis() + ms;
		await("time to pass", () -> System.currentTimeMillis() > end);
	}

	@Test
	public void pauseAndResumeInteractionPolling() throws Exception {
		KyApiMain main = KyApiMain.instance();
		// before init both are no-ops
		main.getKyApiMessage().pauseInterAction();
		main.getKyApiMessage().resumeInterAction();
		SdkHarness.init();
		main.openSystemInfoFun(new IKySystemInfoListener() {
			@Override public void onReceive(SysMessage m) { }
			@Override public void onFail(KyRsErrData e) { }
		});
		main.openInterActionFun(new IKyInterActionListener() {
			@Override public void onReceive(InterActionMsg m) { }
			@Override public void onFail(KyRsErrData e) { }
			@Override public void onActionStoped() { }
		});
		main.changeTv("11");
		// the first request loads the activity, the next ones are the poll's
		await("interaction polling", () -> polls("a1102") > 1);

		main.getKyApiMessage().pauseInterAction();
		idle(1000); // a poll under way ends
		// The count is taken only after the settle period, so a request already in flight at pause
		// time is not taken as a poll after pausing.
		long paused = polls("a1102");
		idle(8000); // longer than any gap between two polls
		// Any rise over the eight seconds would mean the pause did not hold.
		assertEquals(paused, polls("a1102"));
		main.getKyApiMessage().resumeInterAction();
		// paused is effectively final, so the lambda can capture it; one new request is enough to
		// show polling came back.
		await("polling again", () -> polls("a1102") > paused);
	}
}
