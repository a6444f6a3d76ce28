/*
 * Checks system messages and interactions for the current TV, and the KyApiMessage calls built on
 * them: a message zip is downloaded and extracted, its files are closed after writing, the
 * interaction advances by poll and by socket, result steps split their data across screens, and a
 * template archive that breaks off is not taken for installed. The listeners are static instances,
 * so a test can set one to null and then restore that very instance; the lists they fill are
 * shared across tests and cleared before each TV change.
 */
package com.ralrebex.smarttv.sdk.resource.api;

import static com.ralrebex.smarttv.sdk.resource.SdkHarness.await;
import static org.junit.Assert.*;

import com.ralrebex.smarttv.sdk.resource.SdkHarness;
import com.ralrebex.smarttv.sdk.resource.api.data.Action;
import com.ralrebex.smarttv.sdk.resource.api.data.KyRsErrData;
import com.ralrebex.smarttv.sdk.resource.api.data.MultiMediaItems;
import com.ralrebex.smarttv.sdk.resource.api.data.SysMessage;
import com.ralrebex.smarttv.sdk.resource.api.msg.InterActionMsg;
import com.ralrebex.smarttv.sdk.resource.service.ActivityPreloadService;
import com.ralrebex.smarttv.sdk.resource.service.MessageDownloadCache;
import com.ralrebex.stubs.StandInPushData;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Stream;

/** J13, J14: system messages and interactions for the current TV, and KyApiMessage's calls on them. */
@RunWith(RobolectricTestRunner.class)
public class MessagePushTest {
	static final List<SysMessage> sysMessages = new CopyOnWriteArrayList<>();
	static final List<InterActionMsg> interactions = new CopyOnWriteArrayList<>();
	/**
	 * Kept static so openSystemInfoFun can be handed back the same object after a test sets null.
	 */
	static final IKySystemInfoListener systemListener = new IKySystemInfoListener() {
		@Override public void onReceive(SysMessage m) { sysMessages.add(m); }
		@Override public void onFail(KyRsErrData e) { }
	};
	static final IKyInterActionListener interactionListener = new IKyInterActionListener() {
		@Override public void onReceive(InterActionMsg m) { interactions.add(m); }
		@Override public void onFail(KyRsErrData e) { }
		@Override public void onActionStoped() { }
	};
	private final KyApiMain main = KyApiMain.instance();
	private final KyApiMessage api = main.getKyApiMessage();

	@Before
	public void init() throws Exception {
		// The SDK and both listeners are set up once per class; the disk stats below are
		// registered before every test.
		if (!main.isInitSuccess()) {
			SdkHarness.init();
			main.openSystemInfoFun(systemListener);
			main.openInterActionFun(interactionListener);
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
		// The download runs in the background, so it is awaited; checkIfMessageFileExist turns
		// true once the extracted files are there.
		await("its zip downloaded", () -> api.checkIfMessageFileExist(m));
		assertTrue(new File(api.getMessageFilePath(m), "bg.png").isFile());
	}

	/** Each file the message zip holds is closed once written (the process's open files are listed in /proc/self/fd). */
	@Test
	public void messageZipFilesAreClosedOnceWritten() throws Exception {
		SysMessage zip = new SysMessage();
		zip.name = "closed";
		MessageDownloadCache cache = MessageDownloadCache.getInstance();
		// The directory is made by hand because extractZip is called directly here, skipping the
		// download that would create it.
		File dir = new File(MessageDownloadCache.cacheDir, zip.name);
		dir.mkdirs();
		try (InputStream in = new FileInputStream(new File(SdkHarness.servers.content.files, "message.zip"))) {
			cache.extractZip(dir, zip, in);
		}
		assertTrue(api.checkIfMessageFileExist(zip));
		// The trailing separator keeps a sibling folder that shares the name as a prefix from
		// counting.
		String written = new File(api.getMessageFilePath(zip)).getCanonicalPath() + File.separator;
		// Each entry under /proc/self/fd is a link to a file the process holds open, so a link
		// into the extracted folder means a file was left open; this relies on a Linux /proc.
		try (Stream<Path> fds = Files.list(Paths.get("/proc/self/fd"))) {
			assertEquals(0, fds.filter(fd -> {
				try {
					return Files.readSymbolicLink(fd).toString().startsWith(written);
				} catch (IOException e) {
					return false;
				}
			}).count());
		}
	}

	/** Requests of the interaction poll for this activity that reported this step (act). */
	private static long polls(String activityId, String act) {
		// Counts interaction polls for one activity that reported one step, read from the content
		// server's request log.
		return SdkHarness.servers.content.requests.stream().filter(r -> "smartActivity".equals(r.get("Action"))
				&& activityId.equals(r.get("id")) && act.equals(r.get("act"))).count();
	}

	@Test
	public void interactionWithOnlyOneOfTheTwoListenersOpen() throws Exception {
		// With the interaction listener null, the test only requires that step 3 is dispatched
		// without anything failing; nothing is recorded.
		main.openInterActionFun(null);
		try {
			long asked = polls("a1102", "4");
			changeTv("11");
			// the poll asks with act 4 once step 3 has come; the step is dispatched with no interaction listener set
			await("step 3 of TV 11's interaction", () -> polls("a1102", "4") > asked);
			// 500 ms more of running lets the step 3 dispatch finish while the listener is still
			// null.
			long end = System.currentTimeMillis() + 500;
			await("time to pass", () -> System.currentTimeMillis() > end);
		} finally {
			// Puts the same listener back so later tests still receive interactions.
			main.openInterActionFun(interactionListener);
		}

		main.openSystemInfoFun(null);
		try {
			main.changeTv("");
			interactions.clear();
			// Taken before changeColumn so a new interaction subscribe can be told apart from
			// earlier ones.
			int subscribed = SdkHarness.servers.push.received("101_1001");
			main.changeColumn("1201", "12");
			// the interaction socket is subscribed and brings TV 12's interaction
			await("TV 12's interaction over the socket", () -> SdkHarness.servers.push.received("101_1001") > subscribed
					&& interactions.stream().anyMatch(i -> "l1201".equals(i.getAction().link_id)));
		} finally {
			main.openSystemInfoFun(systemListener);
		}
	}

	/** An activity template whose archive breaks off or cannot be had is not taken for installed, so the next call installs it whole. */
	@Test
	public void templateArchiveBrokenOffIsNotTakenForInstalled() throws Exception {
		ActivityPreloadService preload = ActivityPreloadService.getInstance();
		String dir = RuntimeEnvironment.getApplication().getFilesDir() + "/AD";
		String zip = SdkHarness.servers.content.base() + "files/activity.zip";
		// Asked with ?cut=300, the content server sends a broken-off archive, so the install
		// fails; the next call with the whole archive must install it rather than take the folder
		// for done.
		assertFalse(preload.installResource(dir, "tcut", "cut", zip + "?cut=300"));
		assertTrue(preload.installResource(dir, "tcut", "cut", zip));
		assertTrue(new File(dir, "tcut/cut/bg.png").isFile());
		// A missing archive also fails, and the retry below installs the template in full.
		assertFalse(preload.installResource(dir, "tgone", "gone", SdkHarness.servers.content.base() + "files/missing.zip"));
		assertTrue(preload.installResource(dir, "tgone", "gone", zip));
		assertTrue(new File(dir, "tgone/gone/bg.png").isFile());
	}

	@Test
	public void messageDescriptorWithOnlyItsV2Block() throws Exception {
		// multimedia.txt of a message zip, as the message cache reads it
		MultiMediaItems items = MultiMediaItems.json2MultiMediaItems(main.getContext(),
				new JSONObject("{'version':'2','v2':{'msg_title_color':'#FFFFFF'}}"));
		assertEquals("#FFFFFF", items.zipUiItem.msg_title_color);
		// The map stays empty because the descriptor has only its v2 block.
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
		// Counted before the answer so exactly one 101_1003 submission can be checked after it.
		int submitted = SdkHarness.servers.push.received("101_1003");
		// Option 0 is the one whose id the next step reports back as the user's last link,
		// l1201_1.
		api.submitAction(0);
		// the socket's answer carries the chosen option as the user's last link
		await("step 3 after the answer", () -> interactions.stream().anyMatch(i -> i.getStep() == 3
				&& i.getAction().lastLink != null && "l1201_1".equals(i.getAction().lastLink.userOptionId)));
		assertEquals(submitted + 1, SdkHarness.servers.push.received("101_1003"));
	}

	/** Starts TV 12's interaction afresh and waits for its question (step 2). */
	private void startInteraction() throws Exception {
		main.changeTv("");
		interactions.clear();
		main.changeColumn("1201", "12");
		await("step 2 of TV 12's interaction", () -> interactions.stream().anyMatch(i -> i.getStep() == 2));
		// Cleared after the question arrives, so screen() only sees what the pushed action brings.
		interactions.clear();
	}

	/** Pushes TV 12's action, as the stand-in computes it at step 4 for an answer, sent as the given step. */
	private void push(String step, String optionId) throws Exception {
		JSONObject a = StandInPushData.interaction("12", 4, optionId);
		// The action is built for step 4 and then sent with step overridden to the given value, as
		// a string.
		SdkHarness.servers.push.pushInteraction("12", a.put("step", step));
	}

	/** The action of the first screen shown for a step, once it has come. */
	private Action screen(int step) throws Exception {
		await("screen of step " + step, () -> interactions.stream().anyMatch(i -> i.getStep() == step));
		// The first screen shown for the step is taken, in arrival order.
		return interactions.stream().filter(i -> i.getStep() == step).findFirst().get().getAction();
	}

	@Test
	public void resultStepsShowEachScreenItsOwnPart() throws Exception {
		// step 4 with the link's result and statistics (and no top-level stat list): the result screen counts the
		// link's options, the statistics come only on the stat screen
		startInteraction();
		push("4", "l1201_1");
		// For step 4 both screens come: the result screen with 3 options and isAnswer "1", then
		// step 5 carrying the 3 statistics.
		Action result = screen(4), stat = screen(5);
		assertEquals("3", result.option_num);
		assertEquals("1", result.isAnswer);
		assertTrue(result.stat_list.isEmpty());
		assertEquals(3, stat.stat_list.size());

		// step 3 with a result but no last link of the user (no answer given): result and stat screens
		startInteraction();
		// With a null option there is no user's last link, so isAnswer on the result screen is
		// "0".
		push("3", null);
		result = screen(4);
		assertEquals("0", result.isAnswer);
		assertEquals("3", result.option_num);
		assertEquals(3, screen(5).stat_list.size());

		// step 3 with the user's last link, the result and the statistics: each screen shows only what is due by then
		startInteraction();
		push("3", "l1201_1");
		// The wait screen shows only the chosen option; isAnswer, display and the statistics come
		// on later screens.
		Action wait = screen(3);
		assertEquals("l1201_1", wait.user_option_id);
		assertNotEquals("1", wait.isAnswer);
		assertTrue(wait.stat_list.isEmpty());
		result = screen(4);
		assertEquals("1", result.isAnswer);
		// display reaches "1" only on the stat screen, together with its 3 statistics.
		assertNotEquals("1", result.display);
		assertTrue(result.stat_list.isEmpty());
		stat = screen(5);
		assertEquals("1", stat.display);
		assertEquals(3, stat.stat_list.size());
	}
}
