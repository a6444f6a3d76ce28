/*
 * Drives KyApiMessage through the KyApiMain singleton against the harness's content server and
 * checks what the listeners are told. The @Before hook runs SdkHarness.init only when init has not
 * been invoked yet, so all tests share one initialised SDK. Told turns the vote and option-in
 * callbacks into a blocking wait that returns null or the error. The option-in test needs a set
 * order: register a live-info listener, change TV so an OptionIn is pushed, answer it, then wait
 * for the Vote it dispatches.
 */
package com.ralrebex.smarttv.sdk.resource.api;

import static org.junit.Assert.*;

import com.ralrebex.smarttv.sdk.resource.SdkHarness;
import com.ralrebex.smarttv.sdk.resource.api.data.KyRsErrData;
import com.ralrebex.smarttv.sdk.resource.api.data.OptionIn;
import com.ralrebex.smarttv.sdk.resource.api.data.TVColumn;
import com.ralrebex.smarttv.sdk.resource.api.data.Vote;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J34-J35: vote and option-in answer (KyApiMessage against the content stand-in; the option-in is pushed). */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {
	@Before
	public void start() throws Exception {
		if (!KyApiMain.instance().isInvokeInit()) SdkHarness.init();
	}

	@Test
	public void voteSucceedsAndUnknownOptionFails() throws Exception {
		Told ok = new Told();
		message().submitVote("v1102", "2", ok);
		// A null result means onSuccess was called; the server's last vote request must then carry
		// the chosen option id.
		assertNull(ok.await("vote"));
		assertEquals("2", SdkHarness.servers.content.last("vote").get("option_id"));

		Told bad = new Told();
		// Option 9 is refused for vote v1102, so onFailed must run with a non-null error.
		message().submitVote("v1102", "9", bad);
		assertNotNull(bad.await("vote for an unknown option"));
	}

	@Test
	public void optionInAnswerToldAndVoteDispatched() throws Exception {
		// One-element arrays let the anonymous listener hand values out; the test body polls them
		// through SdkHarness.await.
		final OptionIn[] pushed = new OptionIn[1];
		final Vote[] votes = new Vote[1];
		KyApiMain.instance().openLiveInfoFun(new IKyLiveInfoListener() {
			@Override public void onReceive(TVColumn columnData, boolean fromServer) { }
			@Override public void onFail(KyRsErrData e) { }
			@Override public void onReceivedVotes(Vote vote) { votes[0] = vote; }
			@Override public void onReceivedOptionIn(OptionIn optionIn) { pushed[0] = optionIn; }
		});
		KyApiMain.instance().changeTv("11");
		SdkHarness.await("option-in push", () -> pushed[0] != null);

		Told told = new Told();
		// Answers with choice 1; success alone is not enough, the answer must also come back as a
		// Vote whose voteId is the option-in's id and whose userVoteIds is "1".
		message().submitOptionIn("11", "1102", pushed[0], 1, told);
		assertNull(told.await("option-in answer"));
		SdkHarness.await("vote dispatched", () -> votes[0] != null);
		assertEquals(pushed[0].id, votes[0].voteId);
		assertEquals("1", votes[0].userVoteIds);
	}

	private static KyApiMessage message() {
		return KyApiMain.instance().getKyApiMessage();
	}

	/** Vote and option-in listener (told on the worker thread). */
	static class Told implements IKyVoteListener, IKyOptionInListener {
		/**
		 * In both callbacks done is written after err, and both are volatile, so once await sees
		 * done the outcome is already visible to the waiting thread.
		 */
		volatile boolean done;
		volatile KyRsErrData err;

		@Override public void onSuccess() { done = true; }
		@Override public void onFailed(KyRsErrData e) { err = e; done = true; }

		/** Waits until told; null for onSuccess, else the error. */
		KyRsErrData await(String what) throws Exception {
			SdkHarness.await(what, () -> done);
			return err;
		}
	}
}
