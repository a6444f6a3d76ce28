package com.ralrebex.smarttv.sdk.resource.core;

import com.ralrebex.smarttv.sdk.resource.SdkHarness;
import com.ralrebex.smarttv.sdk.resource.api.IKyChangeTv4ResourceListener;
import com.ralrebex.smarttv.sdk.resource.api.KyApiMain;
import com.ralrebex.smarttv.sdk.resource.api.data.KyRsErrData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J08: a current-column request that keeps failing is retried twice, then the host is told there is no column. */
@RunWith(RobolectricTestRunner.class)
public class ColumnRetryTest {
	static volatile boolean noColumn;

	@Test
	public void failingCurrentColumnEndsInNoColumnData() throws Exception {
		SdkHarness.init();
		KyApiMain.instance().setChangeTv4ResourceListener(new IKyChangeTv4ResourceListener() {
			@Override public void beginChangeTV(String tvId) { }
			@Override public void onColumnChanged() { }
			@Override public void onNoColumnData() { noColumn = true; }
			@Override public void onFail(KyRsErrData e) { }
		});
		SdkHarness.servers.content.stop();
		KyApiMain.instance().changeTv("11");
		SdkHarness.await("no column data after the retries", () -> noColumn);
	}
}
