/*
 * Fetches a goods/gift feed from InformationService and converts its feed_info into a
 * Content_Channel tied to channelId. The favorite flag comes from PreferenceUtil, reached through
 * the context held by KyApiMain, rather than from the server reply. run calls loadServer directly,
 * and the other overrides are empty. Failures carry code 0 and either the exception message or a
 * short status text.
 */
package com.ralrebex.smarttv.sdk.resource.loader;

import android.content.Context;

import com.ralrebex.smarttv.sdk.resource.api.IKyLoadResourceListener;
import com.ralrebex.smarttv.sdk.resource.api.KyApiMain;
import com.ralrebex.smarttv.sdk.resource.api.data.Content_Channel;
import com.ralrebex.smarttv.sdk.resource.api.data.KyRsErrData;
import com.ralrebex.smarttv.sdk.resource.api.debug.Console;
import com.ralrebex.smarttv.sdk.resource.api.util.AbsRunnable;
import com.ralrebex.smarttv.sdk.resource.api.util.PreferenceUtil;
import com.ralrebex.smarttv.sdk.resource.service.InformationService;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads goods/gift content for columnId, goodsGiftId, channelId and feedId. It marks the result
 * favorited when goodsGiftId is stored as a favorite in local preferences.
 */
public class ResourceLoadRunnable extends AbsRunnable {
	IKyLoadResourceListener<Content_Channel> listener;
	private String channelId;
	private String feedId;
	private String columnId;
	private String goodsGiftId;

	/**
	 * The constructor takes the ids in the same order in which loadServer forwards them to the
	 * service: column, goods/gift, channel, feed.
	 */
	public ResourceLoadRunnable(String columnId, String goodsGiftId, String channelId, String feedId, IKyLoadResourceListener<Content_Channel> listener) {
		this.channelId = channelId;
		this.feedId = feedId;
		this.columnId = columnId;
		this.goodsGiftId = goodsGiftId;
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
		InformationService service = InformationService.getInstance();
		String json = null;

		try {
			// A thrown request is printed and reported with its message, and the method returns
			// before any parsing.
			json = service.getGoodsGiftResource(columnId, goodsGiftId, channelId, feedId);

		} catch (Exception e) {
			e.printStackTrace();
			reportFailure(e.getMessage());
			return;
		}

		if (json != null) {
			Console.d("GetResourceRunnable2", json);
			try {
				JSONObject jsonObj = new JSONObject(json).getJSONObject("Response");
				if (jsonObj != null) {
					String result_code = jsonObj.getString("result-code");
					if (result_code != null && "0".equals(result_code)) {
						// A missing feed_info throws JSONException, which is caught below, and its
						// message becomes the failure text.
						Content_Channel content = Content_Channel.json2Channel(jsonObj.getJSONObject("feed_info"), channelId);
						if (content != null) {

							// Without a context the preference check is skipped, and the content
							// keeps whatever favorite state json2Channel gave it. The flag is only
							// ever set to true here, never cleared.
							Context ctx = KyApiMain.instance().getContext();
							if (ctx != null) {
								PreferenceUtil preferenceUtil = PreferenceUtil.getInstance(ctx);
								if (preferenceUtil.isFaved(goodsGiftId)) {
									content.setFavorited(true);
								}
							}

							if (listener != null)
								sendLoadSucc(listener, content);
						} else {
							reportFailure("resp is null");
						}
					} else {
						// The failure text includes the non-zero result-code, so a reply with
						// result-code "2" is reported as "resp code=2".
						reportFailure("resp code=" + result_code);
					}
				} else {
					reportFailure("resp is null");
				}

			} catch (JSONException e) {
				e.printStackTrace();
				reportFailure(e.getMessage());
			}
		} else {
			reportFailure("resp is null");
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
