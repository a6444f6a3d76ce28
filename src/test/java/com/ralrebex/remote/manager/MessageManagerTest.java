/*
 * Checks how MessageManager treats a second ping sent while one still waits for its reply, by
 * moving the Robolectric main looper clock so that only the 20-second timeouts answer. Each
 * timeout reaches the listener registered for key 101_101, which records it, and timedOut unwraps
 * the ping that expired so the test can tell which one it was.
 */
package com.ralrebex.remote.manager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ralrebex.remote.manager.DuplicateRemoveable.RemoveMode;
import com.ralrebex.remote.message.KyMessage;
import com.ralrebex.remote.message.PingMessage;
import com.ralrebex.remote.message.ResponsedMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessageManagerTest {
	/**
	 * Filled in arrival order by the 101_101 listener; each entry is a ResponsedMessage wrapping
	 * the ping that timed out.
	 */
	private final List<KyMessage> timeouts = new ArrayList<>();

	/** A ping waiting 20 s for its reply; there is no link, so only its timeout answers. */
	private static PingMessage ping(RemoveMode mode) {
		PingMessage p = new PingMessage();
		p.setRemoveState(mode);
		MessageManager.getInstance().send(p, false, -3, 0, 20000);
		return p;
	}

	private static void idle(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	private KyMessage timedOut(int i) {
		return ((ResponsedMessage) timeouts.get(i)).getOrginalMessage();
	}

	/** REMOVE_ME drops a ping while one is waiting; REMOVE_ALL drops the waiting one and goes in its place. */
	@Test
	public void duplicatePingWhileOneIsWaiting() {
		MessageManager.getInstance().registerListener("101_101", timeouts::add);
		PingMessage first = ping(RemoveMode.REMOVE_ME);
		// Trace: the first ping leaves at t=0 and times out at t=20; the second, sent at t=10, is
		// dropped, so at t=21 exactly one timeout has come, and by t=41 still only one.
		idle(10);
		ping(RemoveMode.REMOVE_ME);
		idle(11);
		assertEquals(1, timeouts.size());
		assertSame(first, timedOut(0));
		idle(20);
		assertEquals(1, timeouts.size());

		ping(RemoveMode.REMOVE_ME);
		idle(10);
		// Sent at t=51, REMOVE_ALL drops the ping waiting since t=41, which therefore never times
		// out; the forced ping times out at t=71, so the count is 1 at t=62 and 2 at t=72.
		PingMessage forced = ping(RemoveMode.REMOVE_ALL);
		idle(11);
		assertEquals(1, timeouts.size());
		idle(10);
		assertEquals(2, timeouts.size());
		assertSame(forced, timedOut(1));
	}
}
