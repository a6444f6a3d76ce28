/*
 * Walks the first run: init is refused for an empty channel and fails through its listener without
 * a network, then reInit, with the network back, registers a user, stores the id, applies the
 * served config flags and sends the online message. One Result listener serves both the failed
 * init and reInit, so it is reset between them.
 */
package com.ralrebex.smarttv.sdk.resource.api;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ralrebex.smarttv.sdk.resource.SdkHarness;
import com.ralrebex.smarttv.sdk.resource.api.data.InitResourceData;
import com.ralrebex.smarttv.sdk.resource.api.data.KyRsErrData;
import com.ralrebex.smarttv.sdk.resource.api.err.SendErrLogService;
import com.ralrebex.smarttv.sdk.resource.api.exception.KyRsException;
import com.ralrebex.smarttv.sdk.resource.api.util.PreferenceUtil;
import com.ralrebex.smarttv.sdk.resource.net.URLHelper;
import com.ralrebex.stubs.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J01, first run: refused without arguments or network, then reInit registers a user, applies the config and goes online. */
@RunWith(RobolectricTestRunner.class)
public class InitTest {
	@Test
	public void firstRunRegistersAppliesConfigAndGoesOnline() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		KyApiMain api = KyApiMain.instance();
		try {
			// An empty channel is refused by a thrown KyRsException, before any listener could be
			// told; the null listener is never used.
			api.init(ctx, "", "tvvendor", "machine-1", null);
			fail("empty channel accepted");
		} catch (KyRsException expected) {
		}

		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo net = cm.getActiveNetworkInfo();
		// The original NetworkInfo is kept so it can be put back before reInit.
		shadowOf(cm).setActiveNetworkInfo(null);
		final SdkHarness.Result<InitResourceData> r = new SdkHarness.Result<>();
		assertFalse(api.init(ctx, "799901", "tvvendor", "machine-1", new IKyInitListener() {
			@Override public void onSucc(InitResourceData d) { r.onSucc(d); }
			@Override public void onFail(KyRsErrData e) { r.onFail(e); }
			@Override public void release() { }
		}));
		r.failure("init without network");
		// A refused init leaves isInvokeInit false.
		assertFalse(api.isInvokeInit());

		shadowOf(cm).setActiveNetworkInfo(net);
		StandIns s = SdkHarness.servers();
		// These config values are set on the content server before reInit, so the config fetched
		// during it carries them.
		s.content.config.put("location", "false");
		s.content.config.put("errlog", "true");
		// Reset so the reused listener can be waited on again; otherwise get would return at once
		// with the earlier error.
		r.done = false;
		r.err = null;
		// reInit takes no arguments, so it runs with what the failed init was given, including the
		// listener r.
		api.reInit();
		String uid = r.get("reInit").getUserId();

		assertEquals(uid, PreferenceUtil.getInstance(ctx).getString("key_uid", null));
		// Exactly one registration request, so the failed attempt registered nothing.
		assertEquals(1, s.content.requests.stream().filter(q -> "getUserId".equals(q.get("cmd"))).count());
		assertTrue(api.isInitSuccess());
		// The served "location" false and "errlog" true end up in these static switches.
		assertFalse(URLHelper.PARAMS_LOCATION);
		assertTrue(SendErrLogService.ENABLE_ERRLOG);
		SdkHarness.await("online message", () -> s.push.received("100_1000") > 0);
	}
}
