/*
 * Exercises KyApiUser against the harness's content server: favourites, rank info, leaderboard and
 * nickname changes. The @Before hook first asks for favourites before init to record the not-ready
 * error, then initialises the shared SDK; every later test skips both. fav wraps one add or delete
 * and waits on the Fav listener. Some tests check the server's recorded request parameters and the
 * local favourites in PreferenceUtil as well as the parsed results. One test repoints
 * URLHelper.HOST_USER and restores it in finally.
 */
package com.ralrebex.smarttv.sdk.resource.api;

import static org.junit.Assert.*;

import com.ralrebex.smarttv.sdk.resource.SdkHarness;
import com.ralrebex.smarttv.sdk.resource.SdkHarness.Result;
import com.ralrebex.smarttv.sdk.resource.api.data.FavoriteItem;
import com.ralrebex.smarttv.sdk.resource.api.data.FavoriteItems;
import com.ralrebex.smarttv.sdk.resource.api.data.KyRsErrData;
import com.ralrebex.smarttv.sdk.resource.api.data.NewRanks;
import com.ralrebex.smarttv.sdk.resource.api.data.TVColumnInfoTag;
import com.ralrebex.smarttv.sdk.resource.api.data.UserInfo;
import com.ralrebex.smarttv.sdk.resource.api.user.IKyFavRequestListener;
import com.ralrebex.smarttv.sdk.resource.api.util.PreferenceUtil;
import com.ralrebex.smarttv.sdk.resource.net.URLHelper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** J31-J33: favourites, rank and leaderboard, nickname (KyApiUser against the content stand-in). */
@RunWith(RobolectricTestRunner.class)
public class UserTest {
	/**
	 * Static because JUnit makes a new instance per test, while only the first run of the hook,
	 * before init, can record this error.
	 */
	private static KyRsErrData beforeInit;

	/** Once per class: asks for the favourites before init (the user is not ready yet), then inits. */
	@Before
	public void start() throws Exception {
		if (KyApiMain.instance().isInvokeInit()) return;
		Result<FavoriteItems> r = new Result<>();
		// A null first argument asks for favourites without extra narrowing.
		user().getMyFavorites(null, r);
		beforeInit = r.failure("favourites before init");
		SdkHarness.init();
	}

	@Test
	public void favouritesBeforeInitFailUserNotReady() {
		// 1001 is the code the SDK gives when the user is not ready yet.
		assertEquals(1001, beforeInit.getErrCode());
	}

	@Test
	public void favouritesAddedRemovedAndListed() throws Exception {
		Fav add = fav(KyApiUser.CMD_ADD, "1102", null, "gd1");
		assertEquals("1102", add.added);
		// Adding must also record the goods id in the local favourites.
		assertTrue(PreferenceUtil.getInstance(KyApiMain.instance().getContext()).isFaved("gd1"));
		FavoriteItem f = favourites().get(0);
		assertEquals("gd1", f.goodsGiftId);
		assertEquals("1102", f.tvColumnId);
		assertTrue(f.isFav);

		// Deleting passes gd1 as the gift id, where adding passed it as goods-gift id.
		fav(KyApiUser.CMD_DELETE, "1102", "gd1", null);
		assertFalse(PreferenceUtil.getInstance(KyApiMain.instance().getContext()).isFaved("gd1"));
		assertTrue(favourites().isEmpty());

		fav(KyApiUser.CMD_ADD, "1102", null, "gd1");
		fav(KyApiUser.CMD_ADD, "1201", null, "gd2");
		List<FavoriteItem> l = favourites();
		Result<Void> cancel = new Result<>();
		// Cancels two favourites at once; the server must receive their ids joined by a comma in
		// array order.
		user().cancelUserFavorites(new String[] {l.get(0).id, l.get(1).id}, cancel);
		cancel.get("cancel favourites");
		assertEquals(l.get(0).id + "," + l.get(1).id, SdkHarness.servers.content.last("userFav").get("user_fav_ids"));
		assertTrue(favourites().isEmpty());
	}

	@Test
	public void batchDeleteThroughSingleCallReportsTheDeletedId() throws Exception {
		fav(KyApiUser.CMD_ADD, "1201", null, "gd2");
		String id = null;
		for (FavoriteItem f : favourites()) if ("gd2".equals(f.goodsGiftId)) id = f.id;
		final Fav l = new Fav();
		// CMD_DELETE_BATCH passes the favourite's own id in the gift-id slot, and onBatchDel must
		// report that same id.
		user().addOrCancelUserSingleFavorite(KyApiUser.CMD_DELETE_BATCH, "1201", 2, id, null, l);
		// The wait uses batchTold rather than batchDeleted, so a null id still ends the wait and
		// fails the assert below.
		SdkHarness.await("batch delete", () -> l.batchTold);
		assertEquals(id, l.batchDeleted);
		assertTrue(favourites().isEmpty());
	}

	@Test
	public void favouritesFailWhenTheServerAnswersNothing() throws Exception {
		String host = URLHelper.HOST_USER;
		URLHelper.HOST_USER = SdkHarness.servers.content.base() + "files/missing/"; // answers 404
		try {
			Result<FavoriteItems> r = new Result<>();
			user().getMyFavorites(null, r);
			r.failure("favourites without an answer");
		} finally {
			// Restored in finally so the other tests reach the real favourites path.
			URLHelper.HOST_USER = host;
		}
	}

	@Test
	public void cancellingUnknownFavouriteFailsWithServerCode() throws Exception {
		Result<Void> r = new Result<>();
		user().cancelUserFavorites(new String[] {"uf-none"}, r);
		// For an unknown favourite id the error message is the server's status code as text.
		assertEquals("404", r.failure("cancel unknown favourite").getErrMsg());
	}

	@Test
	public void rankInfoAndLeaderboard() throws Exception {
		Result<UserInfo> info = new Result<>();
		user().getUserRankInfo(info);
		UserInfo u = info.get("rank info");
		assertEquals(100, u.score);
		// The score and whole rank must be the ones the server holds for this user.
		assertEquals(2, u.whole_rank);

		Result<NewRanks> ranks = new Result<>();
		user().getRanks(1, 1, 1, ranks);
		NewRanks n = ranks.get("ranks");
		assertEquals(2, n.userRank);
		// The registered user is second in a three-entry list, and its rank must match userRank.
		assertEquals(3, n.rankList.size());
		assertEquals("Lark", n.rankList.get(0).nikename);
		assertEquals(user().getUserId(), n.rankList.get(1).userId);
	}

	@Test
	public void leaderboardWithoutRankingListIsEmpty() throws Exception {
		// A response with no ranking list still parses the week and leaves an empty, non-null
		// list.
		NewRanks n = NewRanks.json2Ranks(new JSONObject("{'result-code':'0','week':3,'status':0,'total':0}"));
		assertEquals(3, n.week);
		assertTrue(n.rankList.isEmpty());
	}

	@Test
	public void nicknameChangedAndTakenOneFails() throws Exception {
		Result<Void> ok = new Result<>();
		user().modifyNickName("Heron", ok);
		ok.get("nickname");
		Result<UserInfo> info = new Result<>();
		user().getUserRankInfo(info);
		// Reading the rank info back shows the new nickname was stored, not just acknowledged.
		assertEquals("Heron", info.get("rank info").nikename);

		Result<Void> taken = new Result<>();
		user().modifyNickName("Lark", taken);
		// "Lark" is already taken by another user in the list, so the refusal's return code
		// appears in the error message.
		assertEquals("returnCode=3173", taken.failure("taken nickname").getErrMsg());
	}

	@Test
	public void nicknameRefusedWithAnotherCodeFails() throws Exception {
		Result<Void> r = new Result<>();
		user().modifyNickName("", r);
		// A refusal with a different code is also reported as a failure, in the same returnCode=
		// form.
		assertEquals("returnCode=400", r.failure("empty nickname").getErrMsg());
	}

	private static KyApiUser user() {
		return KyApiMain.instance().getUserApi();
	}

	private static List<FavoriteItem> favourites() throws Exception {
		Result<FavoriteItems> r = new Result<>();
		user().getMyFavorites(null, r);
		return r.get("favourites").favList;
	}

	/** Adds or deletes one favourite (type 2) and waits until the listener is told. */
	private static Fav fav(String cmd, String columnId, String giftId, String goodsGiftId) throws Exception {
		final Fav l = new Fav();
		user().addOrCancelUserSingleFavorite(cmd, columnId, 2, giftId, goodsGiftId, l);
		// Either callback ends the wait, so the same helper serves both add and delete.
		SdkHarness.await(cmd, () -> l.added != null || l.deleted != null);
		return l;
	}

	static class Fav implements IKyFavRequestListener {
		/**
		 * Written on the SDK's callback thread and polled by the test thread, hence volatile.
		 */
		volatile String added, deleted, batchDeleted;
		volatile boolean batchTold;

		@Override public void onAdd(String contentId, TVColumnInfoTag tag) { added = contentId; }
		@Override public void onDel(String contentId, TVColumnInfoTag tag) { deleted = contentId; }
		@Override public void onBatchDel(String ids) { batchDeleted = ids; batchTold = true; }
	}
}
