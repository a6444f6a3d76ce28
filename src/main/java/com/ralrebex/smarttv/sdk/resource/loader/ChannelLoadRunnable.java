/*
 * Fetches one channel feed from InformationService and turns the reply into a Content_Channel for
 * the listener. run goes straight to loadServer, and loadLocal, save and getConnect do nothing, so
 * nothing is cached or kept open. A load succeeds only when the reply's Response object has
 * result-code "0" and a feed_info object that converts to non-null content. Every other outcome,
 * including a thrown request, ends in a failure callback with error code 0.
 */
package com.ralrebex.smarttv.sdk.resource.loader;

import com.ralrebex.smarttv.sdk.resource.api.IKyLoadResourceListener;
import com.ralrebex.smarttv.sdk.resource.api.data.Content_Channel;
import com.ralrebex.smarttv.sdk.resource.api.data.KyRsErrData;
import com.ralrebex.smarttv.sdk.resource.api.util.AbsRunnable;
import com.ralrebex.smarttv.sdk.resource.service.InformationService;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads one channel's content for channelId and feedId and delivers it as a Content_Channel.
 */
public class ChannelLoadRunnable extends AbsRunnable {
	/**
	 * May be null. The load still runs, but neither success nor failure is delivered.
	 */
	IKyLoadResourceListener<Content_Channel> listener;
	private String channelId;
	private String feedId;

	public ChannelLoadRunnable(String channelId, String feedId, IKyLoadResourceListener<Content_Channel> listener) {
		this.channelId = channelId;
		this.feedId = feedId;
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

		// A thrown request is printed and reported with its message, and the method returns, so
		// parsing never sees a half-fetched reply.
		try {
			json = service.getChannelResource(channelId, feedId);

		} catch (Exception e) {
			e.printStackTrace();
			reportFailure(e.getMessage());
			return;
		}

		if (json != null) {
			try {
				// getJSONObject and getString throw JSONException when a key is missing or has the
				// wrong type. A reply without Response or result-code therefore goes to the catch
				// below, and its exception message becomes the failure text.
				JSONObject jsonObj = new JSONObject(json).getJSONObject("Response");
				if (jsonObj != null) {
					String result_code = jsonObj.getString("result-code");
					if (result_code != null && "0".equals(result_code)) {
						// feed_info is required here too, and channelId is passed into the
						// conversion so the content is tied to the requested channel.
						Content_Channel content = Content_Channel.json2Channel(jsonObj.getJSONObject("feed_info"), channelId);
						if (content != null) {
							if (listener != null)
								sendLoadSucc(listener, content);
						} else {
							reportFailure("resp is null");
						}
					} else {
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
