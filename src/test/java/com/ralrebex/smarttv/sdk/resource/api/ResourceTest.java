/*
 * Calls KyApiResource methods against the harness's content server and compares the parsed results
 * with the server's data set from StandInData. Each call hands its answer to a SdkHarness.Result,
 * whose get waits for success and failure waits for an error. data looks up a TV or column by id
 * so expected values come from the same data the server answers with. Some tests parse JSON
 * directly through the model classes to cover optional fields. Others repoint URLHelper hosts to
 * force failures and restore them in finally blocks.
 */
package com.ralrebex.smarttv.sdk.resource.api;

import static org.junit.Assert.*;

import com.ralrebex.smarttv.sdk.resource.SdkHarness;
import com.ralrebex.smarttv.sdk.resource.SdkHarness.Result;
import com.ralrebex.smarttv.sdk.resource.api.card.data.AdCardVideoResponseData;
import com.ralrebex.smarttv.sdk.resource.api.data.*;
import com.ralrebex.smarttv.sdk.resource.api.util.PreferenceUtil;
import com.ralrebex.smarttv.sdk.resource.net.URLHelper;
import com.ralrebex.stubs.ContentStandIn;
import com.ralrebex.stubs.StandInData;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

/** J16-J29: KyApiResource calls against the content stand-in, checked against its data set. */
@RunWith(RobolectricTestRunner.class)
public class ResourceTest {
	private final KyApiResource api = KyApiMain.instance().getResourceApi();

	@Before
	public void init() throws Exception {
		// Init is skipped when an earlier test already initialised the shared singleton
		// successfully.
		if (!KyApiMain.instance().isInitSuccess()) SdkHarness.init();
	}

	/** The data set's TV, or column of a TV, with this id. */
	private static JSONObject data(String id) throws Exception {
		// TVs are checked before their columns and the first id match wins; null comes back when
		// nothing matches, so a caller's next getJSONArray or getString call throws.
		JSONArray tvs = StandInData.tvs();
		for (int i = 0; i < tvs.length(); i++) {
			JSONObject tv = tvs.getJSONObject(i);
			if (tv.getString("id").equals(id)) return tv;
			JSONArray cs = tv.getJSONArray("columns");
			for (int j = 0; j < cs.length(); j++) if (cs.getJSONObject(j).getString("id").equals(id)) return cs.getJSONObject(j);
		}
		return null;
	}

	@Test
	public void currentColumnOfTv() throws Exception {
		Result<EPGColumn> r = new Result<>();
		api.getCurrentColumnByTvId("11", r);
		EPGColumn c = r.get("current column");
		// Both id and name must match the column the server treats as current for TV 11.
		assertEquals(StandInData.currentColumn("11").getString("id"), c.id);
		assertEquals(StandInData.currentColumn("11").getString("name"), c.name);
	}

	@Test
	public void channelFeeds() throws Exception {
		Result<ContentChannels> r = new Result<>();
		api.getChannelInfoList("11", null, null, r);
		ContentChannels c = r.get("channel feeds");
		JSONArray feeds = data("11").getJSONArray("feeds");
		// Only the feed count and the first title are compared, which also checks that the order
		// is kept.
		assertEquals(feeds.length(), c.contentChannelList.size());
		assertEquals(feeds.getJSONObject(0).getString("title"), c.contentChannelList.get(0).title);
	}

	@Test
	public void resourceDetailTakesFavouriteFromLocalFavourites() throws Exception {
		JSONObject feed = data("11").getJSONArray("feeds").getJSONObject(0);
		Result<Content_Channel> r = new Result<>();
		api.getDetailResourceById("11", feed.getString("id"), r);
		assertEquals(feed.getString("text"), r.get("resource detail").content);
		// only the local favourites hold gd1; the stand-in answers favorite 0
		PreferenceUtil.getInstance(KyApiMain.instance().getContext()).addFav("gd1");
		Result<Content_Channel> r2 = new Result<>();
		// The title must come from the feed, while favorited is asserted true even though the
		// server reports 0 for it.
		api.getDetailResourceById2("1102", "gd1", "11", feed.getString("id"), r2);
		assertEquals(feed.getString("title"), r2.get("resource detail 2").title);
		assertTrue(r2.data.favorited);
	}

	@Test
	public void tagEncyclopedia() throws Exception {
		JSONObject tag = data("1102").getJSONArray("infos").getJSONObject(0);
		Result<TagInfo> r = new Result<>();
		api.getDetailTagInfo("1102", tag.getString("id"), r);
		assertEquals(tag.getJSONObject("baike").getString("baike_sum"), r.get("tag info").baikeSum);
	}

	@Test
	public void epgEntrance() throws Exception {
		Result<PlayData> r = new Result<>();
		api.getSkyworthEPGEntrance(r);
		assertEquals("Programme guide", r.get("EPG entrance").getName());
		// The URL must start with the content server's base address.
		assertTrue(r.data.getUrl().startsWith(SdkHarness.servers.content.base()));
	}

	@Test
	public void giftAndGoodsDetail() throws Exception {
		Result<GiftInfo> gift = new Result<>();
		api.getDetailGiftInfo("1102", "gf1", gift);
		assertEquals("Sticker pack", gift.get("gift").name);
		Result<GoodsInfo> goods = new Result<>();
		api.getDetailGoodsInfo("1102", "gd1", goods);
		assertEquals("39.00", goods.get("goods").price);
	}

	@Test
	public void requestThatCannotConnectFailsOnce() throws Exception {
		final AtomicInteger fails = new AtomicInteger();
		Result<GiftInfo> r = new Result<GiftInfo>() {
			@Override public void onFail(KyRsErrData e) { fails.incrementAndGet(); super.onFail(e); }
		};
		String host = URLHelper.HOST_COLUMN;
		// Port 0 takes a free loopback port; closing the socket when the try ends leaves that port
		// refusing connections, so the column host points at nothing reachable.
		try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			URLHelper.HOST_COLUMN = "http://127.0.0.1:" + closed.getLocalPort() + "/tv_api/api/column/";
		}
		try {
			api.getDetailGiftInfo("1102", "gf1", r);
			// failure waits for onFail; the host is restored in finally so later tests reach the
			// server again.
			r.failure("gift with the host down");
		} finally {
			URLHelper.HOST_COLUMN = host;
		}
		// a later call's answer comes after anything the failed one still had to tell
		Result<GiftInfo> again = new Result<>();
		api.getDetailGiftInfo("1102", "gf1", again);
		again.get("gift again");
		// The count is read only after the second call has succeeded, so a late second onFail from
		// the first call would already show up here.
		assertEquals(1, fails.get());
	}

	@Test
	public void unknownIdFails() throws Exception {
		Result<GoodsInfo> r = new Result<>();
		api.getDetailGoodsInfo("1102", "no-such-goods", r);
		// The error message must include the server's marker text for unknown ids.
		assertTrue(r.failure("unknown goods").getErrMsg().contains(ContentStandIn.UNKNOWN));
	}

	@Test
	public void liveColumnInfoPage() throws Exception {
		Result<TVColumn> r = new Result<>();
		api.getLiveStreamMoreTag("11", "1102", "1", "-1", r);
		TVColumn c = r.get("live column");
		// The number of parsed info items must equal the column's infos in the data set, and tvId
		// must echo the TV asked for.
		assertEquals(data("1102").getJSONArray("infos").length(), c.infoItems.tags.infoList.size());
		assertEquals("11", c.tvId);
	}

	@Test
	public void liveColumnInfoWithoutOptionalParts() throws Exception {
		// as getLiveStreamMoreTag parses the response: no info list at all, and an item without a name
		assertTrue(TVColumnInfoItems.json2TVColumnInfoItems(new JSONObject("{'result-code':'0','comment_list':[]}")).tags.infoList.isEmpty());
		TVColumnInfoItems items = TVColumnInfoItems.json2TVColumnInfoItems(new JSONObject("{'result-code':'0','comment_list':[],'infos':[{'id':'i9',"
				+ "'type':'2','img':'i9.png','multipart_type':'','multipart':'','is_fav':'0','price':'9','adv_link':''}]}"));
		assertEquals("i9", items.tags.infoList.get(0).id);
		// An item without a name gets this fixed default name rather than null.
		assertEquals("无标题", items.tags.infoList.get(0).name);
	}

	@Test
	public void interactiveColumnsHaveTheirState() throws Exception {
		Result<HomeDataModel> r = new Result<>();
		api.getInteractiveColumn(1, 10, r);
		SportEventDataModel quiz = null;
		for (SportEventsDataModel day : r.get("interactive columns").epgs)
			for (SportEventDataModel e : day.epgList) if ("1102".equals(e.columnId)) quiz = e;
		assertEquals(data("1102").getString("name"), quiz.columnName);
		assertEquals(1, quiz.state); // playing at the response's TimeStamp
	}

	@Test
	public void interactiveColumnWithoutStartTimeIsNotStarted() throws Exception {
		// begin is empty while TimeStamp falls before end, and the parsed state must still be 0.
		HomeDataModel m = HomeDataModel.json2HomeModel(new JSONObject("{'result-code':'0','TimeStamp':'2026-01-01 10:00:00',"
				+ "'epgs':[{'day':'2026-01-01','epg':[{'id':'9','name':'Late Show','begin':'','end':'2026-01-01 11:00:00'}]}]}"));
		assertEquals(0, m.epgs.get(0).epgList.get(0).state);
	}

	@Test
	public void epgListing() throws Exception {
		Result<EPGTVs> r = new Result<>();
		// The start is the current time in yyyy-MM-dd HH:mm:ss form, so the listing always covers
		// now.
		api.getEPGs(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), "4", r);
		EPGTV sports = null;
		for (EPGTV tv : r.get("EPGs").tvList) if ("12".equals(tv.id)) sports = tv;
		assertEquals(data("12").getJSONArray("columns").length(), sports.columns.columns.size());
		// TV 12's columns must parse in data-set order, with 1201 first.
		assertEquals("1201", sports.columns.columns.get(0).id);
	}

	@Test
	public void sendToTarget() throws Exception {
		// There is no listener, so the test polls the recorded requests for a send_message
		// carrying both the text and target 12.
		api.sendInfoToTarget("see you at the final", "12", 1, "Lark");
		SdkHarness.await("the message at the stand-in", () -> SdkHarness.servers.content.requests.stream().anyMatch(p ->
				"send_message".equals(p.get("cmd")) && p.containsValue("see you at the final") && p.containsValue("12")));
	}

	@Test
	public void columnInfoActorsAndStory() throws Exception {
		Result<TvInfo> info = new Result<>();
		api.getTvInfo("1102", 6, info);
		// Type 6 returns the entry stored under key "6" in the column's info object.
		assertEquals(data("1102").getJSONObject("info").getString("6"), info.get("tv info").data);
		Result<ActorlistAndStory> actors = new Result<>();
		api.getActorList("1102", actors);
		assertEquals("Quizmaster", actors.get("actors").actorList.get("Cy Wu"));
		Result<ActorlistAndStory> story = new Result<>();
		api.getStoryInfo("1103", story);
		// For column 1103 the story text is that same "6" entry.
		assertEquals(data("1103").getJSONObject("info").getString("6"), story.get("story").storyInfo);
	}

	@Test
	public void sportsData() throws Exception {
		JSONObject match = data("1201").getJSONObject("match");
		Result<MatchInfo> info = new Result<>();
		api.getMatchInfo("1201", info);
		MatchInfo m = info.get("match info");
		assertEquals(match.getString("competition_id"), m.competition_id);
		assertEquals(1, m.is_live);
		Result<MatchRealTimeStats> stats = new Result<>();
		// The stats request is built from the ids that getMatchInfo returned, so the two calls are
		// chained.
		api.getMatchRealtimeStats(m.tv_column_id, m.competition_id, m.season_id, stats);
		JSONObject home = match.getJSONArray("teams").getJSONObject(0);
		// The first stats entry must belong to the data set's first team.
		assertEquals(home.getJSONObject("stats").getInt("goals"), stats.get("stats").dataList.get(0).goals);
		Result<TeamPlayerInfos> players = new Result<>();
		api.getTeamPlayerInfos(m.tv_column_id, m.competition_id, m.season_id, players);
		// The data set keeps players as a comma-separated list, and its first name must be the
		// parsed first player.
		assertEquals(home.getString("players").split(",")[0], players.get("players").dataList.get(0).teamPlayers.one.player_name);
	}

	@Test
	public void pointsMall() throws Exception {
		Result<MallInfo> list = new Result<>();
		api.getGoodsList(list);
		MallGoodsList goods = list.get("goods list").goodsList;
		MallGoodsInfo mug = goods.goodsInfoList.get(0);
		// the SDK sends its two arguments as exchange_area_id and exchange_goods_id
		Result<MallInfo> exchange = new Result<>();
		api.getExchangeResult(mug.exchangeAreaID, mug.goodsID, exchange);
		MallExchangeResult done = exchange.get("exchange").exchangeResult;
		assertTrue(done.exchangeState.isSuccess);
		// For example, a total of 500 and a price of 120 must leave 380 in the exchange result.
		assertEquals(Integer.parseInt(goods.totalScore) - Integer.parseInt(mug.needScore), Integer.parseInt(done.totalScore));
		Result<MallInfo> log = new Result<>();
		api.getExchangedLogList(log);
		// The newest log entry's goods name must be the mug's description.
		assertEquals(mug.description, log.get("exchange log").exchangedLogList.get(0).goodsName);
	}

	@Test
	public void adCardForTheCurrentColumn() throws Exception {
		KyApiMain.instance().changeTv("11", false);
		// Changing TV loads the current column in the background, so the ad request waits until
		// getColumnId is set.
		SdkHarness.await("current column", () -> KyApiMain.instance().getColumnId() != null);
		Result<AdCardVideoResponseData> r = new Result<>();
		api.getAdCard(SdkHarness.servers.content.base() + "ad/card?video_id=v7", r);
		assertEquals("ad_v7.mp4", r.get("ad card").videoAd.url);
		// The ad id is the current column id parsed as an int.
		assertEquals(Integer.parseInt(StandInData.currentColumn("11").getString("id")), r.data.videoAd.adId);

		// a column set by changeColumn, with no TV changed to before, is the one the ad goes with
		KyApiMain.instance().changeTv("");
		// Clearing the TV first means only changeColumn decides which column the ad goes with.
		KyApiMain.instance().changeColumn("1201", "12");
		Result<AdCardVideoResponseData> byColumn = new Result<>();
		api.getAdCard(SdkHarness.servers.content.base() + "ad/card?video_id=v8", byColumn);
		assertEquals(1201, byColumn.get("ad card of column 1201").videoAd.adId);

		// a request that cannot be made fails once
		final AtomicInteger fails = new AtomicInteger();
		// An empty URL cannot be requested at all, which takes the failure path without any
		// server.
		api.getAdCard("", new IKyLoadResourceListener<AdCardVideoResponseData>() {
			@Override public void onSucc(AdCardVideoResponseData d) { }
			@Override public void onFail(KyRsErrData e) { fails.incrementAndGet(); }
		});
		SdkHarness.await("ad card failure", () -> fails.get() > 0);
		long end = System.currentTimeMillis() + 500;
		SdkHarness.await("time to pass", () -> System.currentTimeMillis() > end);
		// A further half-second wait gives any second onFail time to arrive before the count is
		// checked.
		assertEquals(1, fails.get());
	}
}
