/*
 * Fetches the user's favorites for lastId from UserService and delivers them as FavoriteItems,
 * with each item flagged as a favorite. run calls loadServer directly, and the other overrides are
 * empty. Every failure, thrown or not, is reported with error code 0 through reportFailure.
 */
package com.ralrebex.smarttv.sdk.resource.loader;

import com.ralrebex.smarttv.sdk.resource.api.IKyLoadResourceListener;
import com.ralrebex.smarttv.sdk.resource.api.data.FavoriteItem;
import com.ralrebex.smarttv.sdk.resource.api.data.FavoriteItems;
import com.ralrebex.smarttv.sdk.resource.api.data.KyRsErrData;
import com.ralrebex.smarttv.sdk.resource.api.debug.Console;
import com.ralrebex.smarttv.sdk.resource.api.util.AbsRunnable;
import com.ralrebex.smarttv.sdk.resource.service.UserService;

import java.net.HttpURLConnection;

import org.json.JSONObject;

public class FavoritesLoadRunnable extends AbsRunnable {
	private IKyLoadResourceListener<FavoriteItems> listener;
	/**
	 * The "0" default is always overwritten by the constructor, which stores the caller's value as
	 * given, even null.
	 */
	private String lastId = "0";

	public FavoritesLoadRunnable(String lastId, IKyLoadResourceListener<FavoriteItems> listener) {
		this.listener = listener;
		this.lastId = lastId;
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
		FavoriteItems items = null;
		UserService service = UserService.getInstance();
		String ret;
		Console.i("GetFavoritesRunnable", "lastId = " + lastId);

		// One try block covers both the request and the parsing. A network error, a missing
		// Response or result-code, or a runtime error during conversion all reach the catch and
		// report the exception message.
		try {
			ret = service.getUserFavorite(lastId);
			if (ret != null) {
				JSONObject jsonObj = new JSONObject(ret).getJSONObject("Response");
				if (jsonObj != null) {
					Console.d("GetFavoritesRunnable", ret);

					String result_code = jsonObj.getString("result-code");
					if (result_code != null && "0".equals(result_code)) {
						items = FavoriteItems.json2FavoriteItems(jsonObj);
						if (items != null) {
							// Every item returned by this request is a favorite, so isFav is set
							// on each one before delivery.
							for (FavoriteItem favoriteItem : items.favList) {
								favoriteItem.isFav = true;
							}
							if (listener != null) {
								sendLoadSucc(listener, items);
							}
						} else {
							reportFailure("data is null");
						}
					} else {
						reportFailure("resp:" + result_code);
					}
				} else {
					reportFailure("data is null");
				}
			} else {
				reportFailure("resp is null");
			}

		} catch (Exception e) {
			Console.printStackTrace(e);
			reportFailure(e.getMessage());
		}

	}

	@Override
	public void save() {
	}

	@Override
	public HttpURLConnection getConnect() {
		return null;
	}

	private void reportFailure(String message) {
		if (listener != null) {
			sendLoadFailure(listener, KyRsErrData.errData(0, message));
		}
	}
}
