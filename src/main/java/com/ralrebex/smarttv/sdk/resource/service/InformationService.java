/*
 * Wraps the channel resource, resource list, advert, gift and tag info-flow requests. Each method
 * builds an ordered parameter list starting with Action, encodes it with URLHelper.getParamsString
 * and makes one request: the three resource methods go through httpPost to HOST_CHANNEL, while the
 * advert, gift and tag methods go through httpGet to HOST_COLUMN. Every method returns the raw
 * body and lets exceptions from the request reach the caller.
 */
package com.ralrebex.smarttv.sdk.resource.service;

import com.ralrebex.smarttv.sdk.resource.api.KyApiMain;
import com.ralrebex.smarttv.sdk.resource.api.debug.Console;
import com.ralrebex.smarttv.sdk.resource.net.HttpClient;
import com.ralrebex.smarttv.sdk.resource.net.Parameter;
import com.ralrebex.smarttv.sdk.resource.net.URLHelper;

import java.util.ArrayList;
import java.util.List;

public class InformationService {
	private static InformationService instance = null;

	private InformationService() {

	}

	public static synchronized InformationService getInstance() {
		if (null == instance) {
			instance = new InformationService();
		}
		return instance;
	}

	/**
	 * Sends Action=resource with channel_id and feed_id, both added even when null.
	 */
	public String getChannelResource(String channelId, String feedId)
			throws Exception {
		List<Parameter> request = new ArrayList<Parameter>();
		Parameter param = new Parameter();
		param.setName("Action");
		param.setValue("resource");
		request.add(param);

		param = new Parameter();
		param.setName("channel_id");
		param.setValue(channelId);
		request.add(param);

		param = new Parameter();
		param.setName("feed_id");
		param.setValue(feedId);
		request.add(param);

		String paramsString = URLHelper.getParamsString(request, true);
		HttpClient httpClient = new HttpClient();
		String ret = httpClient.httpPost(URLHelper.HOST_CHANNEL, paramsString);
		return ret;
	}

	/**
	 * Same Action=resource request as getChannelResource with tv_column_id and goods_gift_id
	 * placed ahead of the channel fields. The URL and parameters are logged at error level only
	 * after the request returns, so nothing is logged when it throws.
	 */
	public String getGoodsGiftResource(String columnId, String goodsGiftId,
			String channelId, String feedId) throws Exception {
		List<Parameter> request = new ArrayList<Parameter>();
		Parameter param = new Parameter();
		param.setName("Action");
		param.setValue("resource");
		request.add(param);

		param = new Parameter();
		param.setName("tv_column_id");
		param.setValue(columnId);
		request.add(param);

		param = new Parameter();
		param.setName("goods_gift_id");
		param.setValue(goodsGiftId);
		request.add(param);

		param = new Parameter();
		param.setName("channel_id");
		param.setValue(channelId);
		request.add(param);

		param = new Parameter();
		param.setName("feed_id");
		param.setValue(feedId);
		request.add(param);

		String paramsString = URLHelper.getParamsString(request, true);
		HttpClient httpClient = new HttpClient();
		String ret = httpClient.httpPost(URLHelper.HOST_CHANNEL, paramsString);
		Console.e("InformationService", "url=" + URLHelper.HOST_CHANNEL);
		Console.e("InformationService", "params=" + paramsString);
		Console.d("InformationService", ret);

		return ret;
	}

	/**
	 * from_tv is always 1; last_time and page are optional and checked only for null, so an empty
	 * string is still added.
	 */
	public String getResourceList(String channelId, String lastTime,
			String page) throws Exception {
		List<Parameter> request = new ArrayList<Parameter>();
		Parameter param = new Parameter();
		param.setName("Action");
		param.setValue("resourcelist");
		request.add(param);

		param = new Parameter();
		param.setName("channel_id");
		param.setValue(channelId);
		request.add(param);

		param = new Parameter();
		param.setName("from_tv");
		param.setValue("1");
		request.add(param);

		if(lastTime != null){
			param = new Parameter();
			param.setName("last_time");
			param.setValue(lastTime);
			Console.print("timestamp:" + lastTime);
			request.add(param);
		}
		
		if(page != null){
			param = new Parameter();
			param.setName("page");
			param.setValue(page);
			request.add(param);
		}

		
		String paramsString = URLHelper.getParamsString(request, true);
		HttpClient httpClient = new HttpClient();
		String ret = httpClient.httpPost(URLHelper.HOST_CHANNEL, paramsString);
		Console.d("InformationService", ret);
		return ret;
	}
	
	/**
	 * 获取广告相关信息
	 */
	public String getAdvInfo(String columnId, String advId) throws Exception {
		// tv_column_id and adv_id are added unchecked; this is a GET to HOST_COLUMN rather than
		// the POST used for the resource requests.
		List<Parameter> request = new ArrayList<Parameter>();
		Parameter param = new Parameter();
		param.setName("Action");
		param.setValue("advInfo");
		request.add(param);

		param = new Parameter();
		param.setName("tv_column_id");
		param.setValue(columnId);
		request.add(param);

		param = new Parameter();
		param.setName("adv_id");
		param.setValue(advId);
		request.add(param);

		String paramsString = URLHelper.getParamsString(request, true);
		HttpClient httpClient = new HttpClient();
		String ret = httpClient.httpGet(URLHelper.HOST_COLUMN, paramsString);
		Console.d("InformationService", ret);

		return ret;
	}
	
	/**
	 * 获取道具相关信息
	 */
	public String getGiftInfo(String columnId, String giftId) throws Exception {
	    KyApiMain api = KyApiMain.instance();
        api.getContext();
		// Same shape as getAdvInfo with Action=giftInfo and gift_id.
		List<Parameter> request = new ArrayList<Parameter>();
		Parameter param = new Parameter();
		param.setName("Action");
		param.setValue("giftInfo");
		request.add(param);

		param = new Parameter();
		param.setName("tv_column_id");
		param.setValue(columnId);
		request.add(param);

		param = new Parameter();
		param.setName("gift_id");
		param.setValue(giftId);
		request.add(param);

		String paramsString = URLHelper.getParamsString(request, true);
		HttpClient httpClient = new HttpClient();
		String ret = httpClient.httpGet(URLHelper.HOST_COLUMN, paramsString);
		Console.d("InformationService", ret);

		return ret;
	}

	/**
	 * Sends cmd=get_baike_sum with the tag and column ids; info_flow_id is always added, set to an
	 * empty string whatever the arguments.
	 */
	public String getTagInfoFlow(String columnId, String tagId)
			throws Exception {
		KyApiMain api = KyApiMain.instance();
        api.getContext();
		List<Parameter> request = new ArrayList<Parameter>();
		Parameter param = new Parameter();
		param.setName("Action");
		param.setValue("tagInfoFlow");
		request.add(param);

		param = new Parameter();
		param.setName("tv_column_id");
		param.setValue(columnId);
		request.add(param);

		param = new Parameter();
		param.setName("info_flow_id");
		param.setValue("");
		request.add(param);
		
		param = new Parameter();
		param.setName("tag_id");
		param.setValue(tagId);
		request.add(param);
		
		param = new Parameter();
		param.setName("cmd");
		param.setValue("get_baike_sum");
		request.add(param);

		String paramsString = URLHelper.getParamsString(request, true);
		HttpClient httpClient = new HttpClient();
		String ret = httpClient.httpGet(URLHelper.HOST_COLUMN, paramsString);
		Console.d("InformationService", ret);

		return ret;
	}

}
