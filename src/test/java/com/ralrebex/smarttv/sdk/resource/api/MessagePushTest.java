package com.ralrebex.smarttv.sdk.resource.api;

import static com.ralrebex.smarttv.sdk.resource.SdkHarness.await;
import static org.junit.Assert.*;

import com.ralrebex.smarttv.sdk.resource.SdkHarness;
import com.ralrebex.smarttv.sdk.resource.api.data.KyRsErrData;
import com.ralrebex.smarttv.sdk.resource.api.data.MultiMediaItems;
import com.ralrebex.smarttv.sdk.resource.api.data.SysMessage;
import com.ralrebex.smarttv.sdk.resource.api.msg.InterActionMsg;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** J13, J14: system messages and interactions for the current TV, and KyApiMessage's calls on them. */
@RunWith(RobolectricTestRunner.class)
public class MessagePushTest {
	static final List<SysMessage> sysMessages = new CopyOnWriteArrayList<>();
	static final List<InterActionMsg> interactions = new CopyOnWriteArrayList<>();
	private final KyApiMain main = KyApiMain.instance();
	private final KyApiMessage api = main.getKyApiMessage();

	@Before
	public void init() throws Exception {
		if (!main.isInitSuccess()) {
			SdkHarness.init();
			main.openSystemInfoFun(new IKySystemInfoListener() {
				@Override public void onReceive(SysMessage m) { sysMessages.add(m); }
				@Override public void onFail(KyRsErrData e) { }
			});
			main.openInterActionFun(new IKyInterActionListener() {
				@Override public void onReceive(InterActionMsg m) { interactions.add(m); }
				@Override public void onFail(KyRsErrData e) { }
				@Override public void onActionStoped() { }
			});
		}
		// room on the message cache's disk, so a downloaded zip is not flushed at once
		ShadowStatFs.registerStats(new File(api.getMessageFilePath(0, "x")).getParent(), 100000, 50000, 50000);
	}

	/** Leaves any TV (so the same one can be changed to again), forgets what came, then changes to tvId. */
	private void changeTv(String tvId) throws Exception {
		main.changeTv("");
		sysMessages.clear();
		interactions.clear();
		main.changeTv(tvId);
	}

	@Test
	public void systemMessageAndItsDownloadedZip() throws Exception {
		changeTv("11");
		await("system message of TV 11", () -> sysMessages.stream().anyMatch(x -> "msg11".equals(x.name)));
		SysMessage m = sysMessages.stream().filter(x -> "msg11".equals(x.name)).findFirst().get();
		assertEquals("Now on Quiz Hour", m.content);
		await("its zip downloaded", () -> api.checkIfMessageFileExist(m));
		assertTrue(new File(api.getMessageFilePath(m), "bg.png").isFile());
	}

	@Test
	public void messageDescriptorWithOnlyItsV2Block() throws Exception {
		// multimedia.txt of a message zip, as the message cache reads it
		MultiMediaItems items = MultiMediaItems.json2MultiMediaItems(main.getContext(),
				new JSONObject("{'version':'2','v2':{'msg_title_color':'#FFFFFF'}}"));
		assertEquals("#FFFFFF", items.zipUiItem.msg_title_color);
		assertTrue(items.multiMediaMap.isEmpty());
	}

	@Test
	public void interactionStepAndTheAnswersNextStep() throws Exception {
		main.changeTv("");
		interactions.clear();
		// a column change subscribes once; changeTv subscribes again when the TV's column has loaded, which
		// starts the interaction afresh and drops an answer given in between
		main.changeColumn("1201", "12");
		await("step 2 of TV 12's interaction",
				() -> interactions.stream().anyMatch(i -> i.getStep() == 2 && "l1201".equals(i.getAction().link_id)));
		int submitted = SdkHarness.servers.push.received("101_1003");
		api.submitAction(0);
		// the socket's answer carries the chosen option as the user's last link
		await("step 3 after the answer", () -> interactions.stream().anyMatch(i -> i.getStep() == 3
				&& i.getAction().lastLink != null && "l1201_1".equals(i.getAction().lastLink.userOptionId)));
		assertEquals(submitted + 1, SdkHarness.servers.push.received("101_1003"));
	}
}
