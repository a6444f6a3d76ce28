/*
 * Checks that device, location, TV-state and version settings made before init reach both servers:
 * as parameters of the config request and as fields of the push link's online message. Every
 * setter is called before SdkHarness.init, so the very first requests already carry the values.
 */
package com.ralrebex.smarttv.sdk.resource.api;

import static org.junit.Assert.*;

import com.ralrebex.smarttv.sdk.resource.SdkHarness;
import com.ralrebex.stubs.StandIns;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** J02: what the host sets before init reaches the content stand-in as parameters and the push stand-in in the online message. */
@RunWith(RobolectricTestRunner.class)
public class ClientSettingsTest {
	@Test
	public void settingsReachBothServers() throws Exception {
		StandIns s = SdkHarness.servers();
		KyApiMain api = KyApiMain.instance();
		api.setTestVersion(true, "77");
		api.initDeviceInfo("TV-X", "2048", null, "home-wifi");
		api.setLocation("116.3", "39.9", "Haidian");
		api.setLocalAddress("Haidian 1");
		TvState tv = new TvState();
		tv.setbConfirm(true);
		tv.setTimeShift(30);
		api.setTvState(tv);
		String uid = SdkHarness.init().getUserId();

		// Parameters of the latest config request the content server received.
		Map<String, String> q = s.content.last("config");
		assertEquals("77", q.get("copyRightId"));
		assertEquals("machine-1", q.get("IMEI"));
		assertEquals("home-wifi", q.get("SSID"));
		assertEquals("116.3", q.get("Longitude"));
		assertEquals("39.9", q.get("Latitude"));
		assertEquals("Haidian 1", q.get("address"));
		// The time shift of 30 set on TvState is sent as "delay".
		assertEquals("30", q.get("delay"));
		int[] wh = api.getScreenWH();
		// The agent must read model/Android/anything/width*height/anything/channel/2048, with
		// width and height taken from getScreenWH; the star is escaped so the regex matches it
		// literally.
		assertTrue(q.get("Client-Agent"), q.get("Client-Agent").matches("TV-X/Android/.*/" + wh[0] + "\\*" + wh[1] + "/.*/799901/2048"));

		// The online message can land after init returns, so it is awaited rather than read at
		// once.
		SdkHarness.await("online message", () -> s.push.online != null);
		JSONObject online = new JSONObject(s.push.online);
		assertEquals("77", online.getString("copyRightId"));
		assertEquals("home-wifi", online.getString("ssid"));
		assertEquals("TV-X", online.getString("deviceModel"));
		assertEquals("Haidian 1", online.getString("address"));
		assertEquals(uid, online.getString("user_id"));

		assertTrue(api.checkUserId());
		// The trailing "&" makes sure the user id ends there and is not just the start of a longer
		// value.
		assertTrue(api.getBaseParams().contains("user_id=" + uid + "&"));
	}
}
