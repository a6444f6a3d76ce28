package com.ralrebex.smarttv.sdk.resource.api;

import static org.junit.Assert.*;

import com.ralrebex.smarttv.sdk.resource.SdkHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeInitTest {
	@Test
	public void initGoesOnline() throws Exception {
		String uid = SdkHarness.init().getUserId();
		assertNotNull(uid);
		System.out.println("UID " + uid + " reqs " + SdkHarness.servers.content.requests.size());
	}
}
