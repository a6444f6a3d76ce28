/*
 * Checks that a user id already stored under key_uid is reused by init and that no registration
 * request is sent.
 */
package com.ralrebex.smarttv.sdk.resource.api;

import static org.junit.Assert.*;

import com.ralrebex.smarttv.sdk.resource.SdkHarness;
import com.ralrebex.smarttv.sdk.resource.api.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J01, a later run: the user id kept from an earlier run is reused, no new one is registered. */
@RunWith(RobolectricTestRunner.class)
public class InitStoredUserTest {
	@Test
	public void laterRunReusesStoredUserId() throws Exception {
		// Stored before init so the SDK finds it on its first read.
		PreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).putString("key_uid", "u2");

		assertEquals("u2", SdkHarness.init().getUserId());
		// Scans every request the content server logged for the registration command.
		assertTrue(SdkHarness.servers.content.requests.stream().noneMatch(q -> "getUserId".equals(q.get("cmd"))));
	}
}
