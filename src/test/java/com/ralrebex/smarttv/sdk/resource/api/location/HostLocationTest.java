package com.ralrebex.smarttv.sdk.resource.api.location;

import static org.junit.Assert.assertTrue;

import android.location.Address;

import com.ralrebex.smarttv.sdk.resource.SdkHarness;
import com.ralrebex.smarttv.sdk.resource.api.KyApiMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;
import java.util.Map;

/** J03: a location source the host sets is asked at init when location is allowed, and its address travels with requests. */
@RunWith(RobolectricTestRunner.class)
public class HostLocationTest {
	@Test
	public void hostLocationSourceFeedsRequests() throws Exception {
		final Address address = new Address(Locale.CHINA);
		address.setLatitude(31.2);
		address.setLongitude(121.5);
		address.setLocality("Shanghai");
		address.setAddressLine(0, "Bund 1");
		KyApiMain.instance().setLocation(l -> l.onSuccess(address, null));

		SdkHarness.init();
		KyApiMain.instance().getResourceApi().getEPGs(null, null, new SdkHarness.Result<>());
		SdkHarness.await("a request after init", () -> SdkHarness.servers.content.last("SEPG") != null);
		Map<String, String> request = SdkHarness.servers.content.last("SEPG");
		assertTrue(request.toString(), "121.5".equals(request.get("Longitude")) && "31.2".equals(request.get("Latitude"))
				&& request.get("address").contains("Bund 1"));
	}
}
