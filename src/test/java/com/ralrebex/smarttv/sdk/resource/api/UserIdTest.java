/*
 * Checks that getUserId throws KyRsException with ERR_CODE_USERID_NOT_EXIST before init, and
 * afterwards returns the user id that SdkHarness.init reports.
 */
package com.ralrebex.smarttv.sdk.resource.api;

import static org.junit.Assert.*;

import com.ralrebex.smarttv.sdk.resource.SdkHarness;
import com.ralrebex.smarttv.sdk.resource.api.exception.KyRsException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J30: the user id is the one registered at init; before there is one, KyRsException 1001. */
@RunWith(RobolectricTestRunner.class)
public class UserIdTest {
	@Test
	public void userIdIsTheRegisteredOne() throws Exception {
		try {
			KyApiMain.instance().getUserApi().getUserId();
			fail("a user id before init");
		} catch (KyRsException e) {
			assertEquals(KyRsException.ERR_CODE_USERID_NOT_EXIST, e.getCode());
		}
		// init runs inside the assertion, so the id it returns is compared with what the user API
		// now reports.
		assertEquals(SdkHarness.init().getUserId(), KyApiMain.instance().getUserApi().getUserId());
	}
}
