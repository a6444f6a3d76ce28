/*
 * Shared by the SDK tests: it starts the test servers lazily, inits the SDK as a host app would,
 * and waits by polling conditions while running the Robolectric main looper. init sets the connect
 * listener and a 100_1000 listener before calling KyApiMain.init, then blocks first on the init
 * callback and then on the push link being connected and online. Result records whichever callback
 * arrives so a test thread can wait on it.
 */
package com.ralrebex.smarttv.sdk.resource;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ralrebex.remote.manager.MessageManager;
import com.ralrebex.smarttv.sdk.resource.api.IKyConnectListener;
import com.ralrebex.smarttv.sdk.resource.api.IKyDefaultListener;
import com.ralrebex.smarttv.sdk.resource.api.IKyInitListener;
import com.ralrebex.smarttv.sdk.resource.api.IKyLoadResourceListener;
import com.ralrebex.smarttv.sdk.resource.api.KyApiMain;
import com.ralrebex.smarttv.sdk.resource.api.data.InitResourceData;
import com.ralrebex.smarttv.sdk.resource.api.data.KyRsErrData;
import com.ralrebex.stubs.StandIns;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

/** Test helper: the stand-ins, an SDK started against them as a host app does, and waiting on the main looper. */
public final class SdkHarness {
	/**
	 * One set of servers per JVM, kept for every test in that JVM.
	 */
	public static StandIns servers;
	/**
	 * Written by SDK callbacks on other threads and read by the polling test thread, hence
	 * volatile.
	 */
	public static volatile boolean connected, online;

	/** Starts the stand-ins once per JVM (each test class has its own) and points the SDK at them. */
	public static StandIns servers() throws Exception {
		if (servers == null) servers = StandIns.start();
		return servers;
	}

	/** Runs the main looper, moving its clock on, until cond holds; fails after 20 s. */
	public static void await(String what, Callable<Boolean> cond) throws Exception {
		// The 20 s deadline is wall-clock time, while each round advances the looper clock by 50
		// ms, so timers scheduled on the main looper fire much faster than real time.
		long end = System.currentTimeMillis() + 20000;
		while (!Boolean.TRUE.equals(cond.call())) {
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			// The short real sleep gives socket and HTTP threads time to deliver before the
			// condition is checked again.
			Thread.sleep(10);
		}
	}

	/** Inits the SDK against the stand-ins and waits for its success and for the push link's online answer. */
	public static InitResourceData init() throws Exception {
		servers();
		// going online subscribes on the socket's thread: tests change TV once it has passed (this is told just before the SDK)
		MessageManager.getInstance().registerListener("100_1000", m -> online = true);
		final Result<InitResourceData> r = new Result<>();
		KyApiMain.instance().setConnectListner(new IKyConnectListener() {
			@Override public void onConnected() { connected = true; }
			@Override public void onClose() { connected = false; }
		});
		KyApiMain.instance().init(RuntimeEnvironment.getApplication(), "799901", "tvvendor", "machine-1", new IKyInitListener() {
			@Override public void onSucc(InitResourceData d) { r.onSucc(d); }
			@Override public void onFail(KyRsErrData e) { r.onFail(e); }
			@Override public void release() { }
		});
		// Fails here if init reported onFail, before any wait on the push link.
		InitResourceData d = r.get("init");
		await("push link online", () -> connected && online && KyApiMain.instance().isInitSuccess());
		return d;
	}

	/** A listener that keeps what it is told. */
	public static class Result<T> implements IKyLoadResourceListener<T>, IKyDefaultListener {
		public volatile T data;
		public volatile KyRsErrData err;
		public volatile boolean done;

		/**
		 * data is written before the volatile done, so a thread that sees done as true also sees
		 * the data.
		 */
		@Override public void onSucc(T d) { data = d; done = true; }
		@Override public void onSucc() { done = true; }
		@Override public void onFail(KyRsErrData e) { err = e; done = true; }

		/** Waits for a callback; fails when it was onFail. */
		public T get(String what) throws Exception {
			await(what, () -> done);
			// The error code and message are put into the failure text; an onSucc() with no data
			// passes and returns null.
			assertTrue(what + " failed: " + (err == null ? "" : err.getErrCode() + " " + err.getErrMsg()), err == null);
			return data;
		}

		/** Waits for onFail and returns its error. */
		public KyRsErrData failure(String what) throws Exception {
			await(what, () -> done);
			assertTrue(what + " should fail", err != null);
			return err;
		}
	}
}
