/*
 * Adds, deletes or batch-deletes a favorite on the server; the action string "add", "del" or
 * "batch_del" chooses which. run calls loadServer, which sends the matching UserService request
 * and reads "result-code" under "Response", where only "0" counts as success. On success the
 * notify methods mirror the change in the local PreferenceUtil favorite set, then post the
 * listener callback through ResourceManager. Any other action string sends no request, so resp
 * stays null and notifyFailure runs, which then does nothing.
 */
package com.ralrebex.smarttv.sdk.resource.loader;

import android.content.Context;

import com.ralrebex.smarttv.sdk.resource.api.KyApiMain;
import com.ralrebex.smarttv.sdk.resource.api.data.TVColumnInfoTag;
import com.ralrebex.smarttv.sdk.resource.api.debug.Console;
import com.ralrebex.smarttv.sdk.resource.api.user.IKyFavRequestListener;
import com.ralrebex.smarttv.sdk.resource.api.util.BaseRunnable;
import com.ralrebex.smarttv.sdk.resource.api.util.PreferenceUtil;
import com.ralrebex.smarttv.sdk.resource.core.ResourceManager;
import com.ralrebex.smarttv.sdk.resource.service.UserService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收藏相关
 */
public class FavoriteRunnable implements BaseRunnable {
	// action：add为添加收藏，del为取消订阅
	private int typeId;
	private String action, giftId, contentId, goodGiftId;
	private IKyFavRequestListener listener;
	private TVColumnInfoTag tagInfo;

	public FavoriteRunnable(String action, String contentId, int typeId, String giftId,
			String goodGiftId, IKyFavRequestListener listener) {
		this.action = action;
		this.contentId = contentId;
		this.giftId = giftId;
		this.goodGiftId = goodGiftId;
		this.typeId = typeId;
		this.listener = listener;
	}

	@Override
	public void run() {
		loadServer();
	}

	@Override
	public void loadLocal() {
	}

	@Override
	public void loadServer() {
		UserService userService = UserService.getInstance();
		String resp = null;
		// Each action sends a different id: add sends goodGiftId, del sends giftId, and batch_del
		// sends giftId as the whole id list.
		if ("add".equals(action)) {
			resp = userService.addFavorite(contentId, typeId, goodGiftId);
		} else if ("del".equals(action)) {
			resp = userService.deleteFavorite(contentId, typeId, giftId);
		} else if ("batch_del".equals(action)) {
			resp = userService.batchDeleteFavorites(giftId);
		}
		if (resp != null) {
			Console.print(resp);
			try {
				JSONObject object = new JSONObject(resp);
				object = object.getJSONObject("Response");
				if(object != null){
					String returnCode = object.getString("result-code");
					if (returnCode != null && "0".equals(returnCode)) {
						// These listener checks sit before the notify calls, so with a null
						// listener the local preference update is also skipped on success.
						if ("add".equals(action)) {
							if (listener != null) {
								notifyAdd(contentId, tagInfo, true);
							}
						} else if ("del".equals(action)) {
							if (listener != null) {
								notifyDel(contentId, tagInfo, true);
							}

						} else if ("batch_del".equals(action)) {
							if (listener != null) {
								notifyBatchDel(giftId, true);
							}

						}
					} else {
						notifyFailure();
					}
				} else {
					notifyFailure();
				}
			} catch (JSONException e) {
				notifyFailure();
			}
		} else {
			notifyFailure();
		}
	}

	@Override
	public void save() {
	}

	/**
	 * Reports failure only for add and del, passing save=false so the local set is left unchanged.
	 * A failed batch_del gives no callback.
	 */
	private void notifyFailure() {
		if ("add".equals(action) || "del".equals(action)) {
			if ("add".equals(action)) {
				if (listener != null) {
					notifyAdd(contentId, tagInfo, false);
				}
			} else if ("del".equals(action)) {
				if (listener != null) {
					notifyDel(contentId, tagInfo, false);
				}
			}
		}
	}

	/**
	 * With save true and a Context available, the chosen id is added to the local favorites before
	 * the callback is posted.
	 */
	public void notifyAdd(final String contentId, final TVColumnInfoTag tagInfo, boolean save) {
		if (save) {
			Context context = KyApiMain.instance().getContext();
			if (context != null) {
				// Picks the stored id: tagInfo.goodGiftId when tagInfo is given, else this
				// runnable's goodGiftId, else giftId.
				String id = "";
				if (tagInfo != null) {
					id = tagInfo.goodGiftId;
				} else {
					if (goodGiftId != null) {
						id = goodGiftId;
					} else {
						id = giftId;
					}
				}
				PreferenceUtil.getInstance(context).addFav(id);
			}
		}

		if (listener != null) {
		    // The callback runs later via ResourceManager.post; the parameters are final so the
		    // anonymous Runnable can capture them.
		    ResourceManager.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    listener.onAdd(contentId, tagInfo);
                }
            });
		}
	}

	/**
	 * Same id choice as notifyAdd, but it removes the id from the local favorites set instead of
	 * adding it.
	 */
	public void notifyDel(final String contentId, final TVColumnInfoTag tagInfo, boolean save) {
		if (save) {
			Context context = KyApiMain.instance().getContext();
			if (context != null) {
				String id = "";
				if (tagInfo != null) {
					id = tagInfo.goodGiftId;
				} else {
					if (goodGiftId != null) {
						id = goodGiftId;
					} else {
						id = giftId;
					}
				}
				PreferenceUtil.getInstance(context).removeFav(id);
			}
		}

		if (listener != null) {
		    ResourceManager.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    listener.onDel(contentId, tagInfo);
                }
            });
		}
	}

	/**
	 * Receives giftId from loadServer, the same string sent to batchDeleteFavorites, and passes it
	 * whole to removeFav and to onBatchDel.
	 */
	public void notifyBatchDel(final String contentId, boolean save) {
		if (save) {
			Context context = KyApiMain.instance().getContext();
			if (context != null) {
				PreferenceUtil.getInstance(context).removeFav(contentId);
			}
		}

		if (listener != null) {
		    ResourceManager.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    listener.onBatchDel(contentId);
                }
            });
		}
	}
}
