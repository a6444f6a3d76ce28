/*
 * Checks what changing TV or column brings: the live column, option-ins, cards, and the DTV-to-TV
 * lookup with its cache. The SDK singleton stays started across the tests in a class, so @Before
 * inits it and opens the listeners only once, and each test clears the shared lists by leaving the
 * TV before changing to the one it wants.
 */
package com.ralrebex.smarttv.sdk.resource.api;

import static com.ralrebex.smarttv.sdk.resource.SdkHarness.await;
import static org.junit.Assert.*;

import com.ralrebex.smarttv.sdk.resource.SdkHarness;
import com.ralrebex.smarttv.sdk.resource.api.card.data.CardData;
import com.ralrebex.smarttv.sdk.resource.api.data.KyRsErrData;
import com.ralrebex.smarttv.sdk.resource.api.data.OptionIn;
import com.ralrebex.smarttv.sdk.resource.api.data.TVColumn;
import com.ralrebex.smarttv.sdk.resource.api.data.Vote;
import com.ralrebex.stubs.ContentStandIn;
import com.ralrebex.stubs.PushStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

/** J08-J12: changing TV or column and what the push link then brings for it. */
@RunWith(RobolectricTestRunner.class)
public class LivePushTest {
	/**
	 * Static and copy-on-write because SDK threads append while the test thread streams over them,
	 * and because the listeners, registered only once, outlive each test instance.
	 */
	static final List<TVColumn> columns = new CopyOnWriteArrayList<>();
	static final List<OptionIn> optionIns = new CopyOnWriteArrayList<>();
	static final List<CardData> cards = new CopyOnWriteArrayList<>();
	static final List<String> began = new CopyOnWriteArrayList<>();
	static volatile int noColumnData;
	private final KyApiMain main = KyApiMain.instance();

	@Before
	public void init() throws Exception {
		// Guards the one-time setup; registering again would add no new listener state, only
		// repeat the work.
		if (main.isInitSuccess()) return;
		SdkHarness.init();
		main.openLiveInfoFun(new IKyLiveInfoListener() {
			@Override public void onReceive(TVColumn c, boolean fromServer) { columns.add(c); }
			@Override public void onFail(KyRsErrData e) { }
			@Override public void onReceivedVotes(Vote v) { }
			@Override public void onReceivedOptionIn(OptionIn o) { optionIns.add(o); }
		});
		main.setChangeTv4ResourceListener(new IKyChangeTv4ResourceListener() {
			@Override public void beginChangeTV(String tvId) { began.add(tvId); }
			@Override public void onColumnChanged() { }
			@Override public void onNoColumnData() { noColumnData++; }
			@Override public void onFail(KyRsErrData e) { }
		});
		main.openCardFun(new IKyCardListener() {
			@Override public void onReceive(CardData c) { cards.add(c); }
			@Override public void onFail(KyRsErrData e) { }
		});
	}

	/** Leaves any TV (so the same one can be changed to again), forgets what came, then changes to tvId. */
	private void changeTv(String tvId) throws Exception {
		// Leaving first lets a test change to the TV it is already on; the lists are cleared after
		// leaving, so only what arrives for the new change is kept, apart from late arrivals for
		// the earlier TV.
		main.changeTv("");
		columns.clear();
		optionIns.clear();
		cards.clear();
		began.clear();
		main.changeTv(tvId);
	}

	private static PushStandIn push() {
		return SdkHarness.servers.push;
	}

	/** Waits for the first of these that matches (what came for an earlier TV may still come in) and returns it. */
	private static <T> T first(String what, List<T> came, Predicate<T> match) throws Exception {
		await(what, () -> came.stream().anyMatch(match));
		// findFirst cannot come back empty here, because the await above already saw a match.
		return came.stream().filter(match).findFirst().get();
	}

	@Test
	public void changeTvBringsItsLiveColumn() throws Exception {
		// Taken before the change so the assertion below proves a new column subscribe was sent.
		int subscribed = push().received("103_1001");
		changeTv("11");
		TVColumn c = first("column of TV 11", columns, x -> "11".equals(x.tvId));
		assertEquals("1102", c.id);
		// Exactly [11], because began was cleared after the change to "" and before the change to
		// 11.
		assertEquals("[11]", began.toString());
		assertTrue(push().received("103_1001") > subscribed);
		assertEquals("11", main.getTvId());
		assertEquals("1102", main.getColumnId());
		assertEquals("Quiz Hour", main.getColumnName());
	}

	@Test
	public void emptyTvIdMeansNoColumnData() throws Exception {
		int before = noColumnData;
		main.changeTv("");
		await("onNoColumnData", () -> noColumnData > before);
		assertEquals("", main.getTvId());
	}

	@Test
	public void optionInPush() throws Exception {
		changeTv("12");
		OptionIn o = first("option-in of TV 12", optionIns, x -> "p1201".equals(x.product_id));
		assertEquals("oi1201", o.id);
		assertEquals("Join Cup Final?", o.content);
	}

	@Test
	public void changeColumnTakesCntIdAsTheTvAndResubscribes() throws Exception {
		int columnSubscribes = push().received("103_1001");
		changeTv("11");
		first("option-in of TV 11", optionIns, x -> "oi1102".equals(x.id));
		first("column of TV 11", columns, x -> "11".equals(x.tvId));
		// changeTv subscribes twice (at the change and once the TV's column has loaded), each bringing TV 11's column:
		// let the second land first, or it may take the column back just after changeColumn
		await("TV 11's second column subscribe", () -> push().received("103_1001") >= columnSubscribes + 2);
		// Waits 300 ms of wall time while the main looper keeps running, so the second column can
		// be delivered before changeColumn.
		long end = System.currentTimeMillis() + 300;
		await("its column to land", () -> System.currentTimeMillis() > end);
		int subscribed = push().received("105_1001");
		main.changeColumn("1201", "12");
		// changeColumn moves the TV id and column id at once, without waiting for a reply.
		assertEquals("12", main.getTvId());
		assertEquals("1201", main.getColumnId());
		// only the socket brings option-ins: this one comes for the TV the new subscribe named
		first("option-in of TV 12", optionIns, x -> "oi1201".equals(x.id));
		// Compared with the count taken just before changeColumn, so the resubscribe came from
		// changeColumn itself.
		assertTrue(push().received("105_1001") > subscribed);
		// the column it brings for the id given is where the name comes from
		first("column 1201", columns, x -> "1201".equals(x.id));
		assertEquals("Cup Final", main.getColumnName());
	}

	@Test
	public void cardPush() throws Exception {
		changeTv("11");
		CardData c = first("card of TV 11", cards, x -> "c1102".equals(x.id));
		// Here the card's instanceId is the TV id and column id joined by an underscore.
		assertEquals("11_1102", c.instanceId);
	}

	/** Keeps what an IKyDtvListener is told. */
	static class Dtv implements IKyDtvListener {
		/**
		 * Stays null until a callback sets it; await stops on the first of kyTvId or err.
		 */
		volatile String dtvId, kyTvId;
		volatile KyRsErrData err;

		@Override public void onSucc(String dtvId, String kyTvId) { this.dtvId = dtvId; this.kyTvId = kyTvId; }
		@Override public void onFail(KyRsErrData e) { err = e; }

		Dtv await() throws Exception {
			SdkHarness.await("dtv listener", () -> kyTvId != null || err != null);
			return this;
		}
	}

	@Test
	public void dtvByIdAndByNameThenFromCache() throws Exception {
		ContentStandIn content = SdkHarness.servers.content;
		Dtv byId = new Dtv();
		main.changeDtvById("dtv-12", byId);
		assertEquals("12", byId.await().kyTvId);
		// A lookup by id sends tv_mark "0" and a lookup by name sends tv_mark "1".
		assertEquals("0", content.last("tv").get("tv_mark"));

		Dtv byName = new Dtv();
		main.changeDtvByName("Sunrise TV", byName);
		assertEquals("11", byName.await().kyTvId);
		assertEquals("1", content.last("tv").get("tv_mark"));

		// Counts the tv requests so far, so a later equal count shows the repeat lookup was
		// answered from the cache.
		long asked = content.requests.stream().filter(r -> "tv".equals(r.get("Action"))).count();
		Dtv cached = new Dtv();
		main.changeDtvById("dtv-12", cached);
		assertEquals("dtv-12", cached.await().dtvId);
		assertEquals("12", cached.kyTvId);
		assertEquals(asked, content.requests.stream().filter(r -> "tv".equals(r.get("Action"))).count());
		// A lookup answered from the cache still switches the current TV to 12.
		assertEquals("12", main.getTvId());

		Dtv unknown = new Dtv();
		main.changeDtvById("dtv-99", unknown);
		// An id the content server does not know ends in onFail, which await accepts as well.
		assertNotNull(unknown.await().err);
	}
}
