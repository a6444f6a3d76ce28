package com.ralrebex.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ralrebex.smarttv.sdk.resource.api.IKyChangeTv4ResourceListener;
import com.ralrebex.smarttv.sdk.resource.api.IKyConnectListener;
import com.ralrebex.smarttv.sdk.resource.api.IKyInitListener;
import com.ralrebex.smarttv.sdk.resource.api.IKyLiveInfoListener;
import com.ralrebex.smarttv.sdk.resource.api.IKyLoadResourceListener;
import com.ralrebex.smarttv.sdk.resource.api.KyApiMain;
import com.ralrebex.smarttv.sdk.resource.api.data.EPGColumn;
import com.ralrebex.smarttv.sdk.resource.api.data.EPGTVs;
import com.ralrebex.smarttv.sdk.resource.api.data.InitResourceData;
import com.ralrebex.smarttv.sdk.resource.api.data.KyRsErrData;
import com.ralrebex.smarttv.sdk.resource.api.data.OptionIn;
import com.ralrebex.smarttv.sdk.resource.api.data.TVColumn;
import com.ralrebex.smarttv.sdk.resource.api.data.UserInfo;
import com.ralrebex.smarttv.sdk.resource.api.data.Vote;
import com.ralrebex.stubs.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The example: the host app's part, under Robolectric. It starts the stand-ins, points the SDK at them,
 * inits, opens the live listener, changes TV and makes a few resource and user calls, printing what each
 * returns. It asserts nothing. Run: mvn -q test -Dtest=HostAppExample
 */
@RunWith(RobolectricTestRunner.class)
public class HostAppExample {
	/**
	 * Counts the callbacks that count toward runLooper's target. It is volatile so runLooper's
	 * loop reads the latest count.
	 */
	private volatile int results;

	@Test
	public void run() throws Exception {
		// Started before any SDK call so the requests below have servers to answer them, and
		// stopped only after the last wait.
		StandIns servers = StandIns.start();
		KyApiMain sdk = KyApiMain.instance();
		sdk.setConnectListner(new IKyConnectListener() {
			// A connect counts as a result, but a close does not.
			@Override public void onConnected() { results++; print("push link connected"); }
			@Override public void onClose() { print("push link closed"); }
		});
		sdk.openLiveInfoFun(new IKyLiveInfoListener() {
			@Override public void onReceive(TVColumn c, boolean fromServer) { results++; print("live column of TV " + c.tvId + ": " + c.id + " " + c.name); }
			@Override public void onFail(KyRsErrData e) { print("live column failed: " + e.getErrMsg()); }
			@Override public void onReceivedVotes(Vote vote) { }
			@Override public void onReceivedOptionIn(OptionIn o) { print("option-in: " + o.name); }
		});
		sdk.setChangeTv4ResourceListener(new IKyChangeTv4ResourceListener() {
			@Override public void beginChangeTV(String tvId) { print("changing to TV " + tvId); }
			@Override public void onColumnChanged() { }
			@Override public void onNoColumnData() { print("no column"); }
			@Override public void onFail(KyRsErrData e) { }
		});
		// Success and failure both add one result. So the first wait (target 2) needs init's
		// answer plus one other counted callback, such as the push link connecting.
		sdk.init(RuntimeEnvironment.getApplication(), "799901", "tvvendor", "example-machine", new IKyInitListener() {
			@Override public void onSucc(InitResourceData d) { results++; print("init succeeded, user id " + d.getUserId()); }
			@Override public void onFail(KyRsErrData e) { results++; print("init failed: " + e.getErrMsg()); }
			@Override public void release() { }
		});
		// Ends as soon as 2 results are in. If the time runs out, the example carries on anyway,
		// since nothing is asserted.
		runLooper(10, 2);
		sdk.changeTv("11");
		// Each of these three requests adds one result whether it succeeds or fails. Together with
		// live-column callbacks, they move the total toward the 6 the second wait expects.
		sdk.getResourceApi().getCurrentColumnByTvId("12", listener("current column of TV 12", (EPGColumn c) -> c.id + " " + c.name));
		sdk.getResourceApi().getEPGs(null, null, listener("EPG", (EPGTVs e) -> e.tvList.size() + " TVs, first " + e.tvList.get(0).name));
		sdk.getUserApi().getUserRankInfo(listener("rank", (UserInfo u) -> "score " + u.score + ", weekly rank " + u.weekly_rank));
		runLooper(10, 6);
		servers.stop();
	}

	/**
	 * Turns a successful result into the text printed after its label.
	 */
	interface Show<T> { String of(T t); }

	/**
	 * Builds a listener that labels its output with what and formats a success with show. Either
	 * outcome adds one to results, so each request counts once toward runLooper's target.
	 */
	private <T> IKyLoadResourceListener<T> listener(final String what, final Show<T> show) {
		return new IKyLoadResourceListener<T>() {
			@Override public void onSucc(T t) { results++; print(what + ": " + show.of(t)); }
			@Override public void onFail(KyRsErrData e) { results++; print(what + " failed: " + e.getErrCode() + " " + e.getErrMsg()); }
		};
	}

	private void print(String line) {
		System.out.println("[example] " + line);
	}

	/** The host's main thread: runs posted callbacks until that many results have come, or the seconds pass. */
	private void runLooper(int seconds, int expected) throws InterruptedException {
		// The deadline is wall-clock time. Seconds are multiplied as a long, so 10 gives a
		// deadline 10000 ms from now.
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (System.currentTimeMillis() < end && results < expected) {
			// Advances Robolectric's main looper by 50 ms, so posted callbacks and delayed
			// runnables due in that span run on this thread. The short real sleep gives other
			// threads time to post more.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(10);
		}
	}
}
