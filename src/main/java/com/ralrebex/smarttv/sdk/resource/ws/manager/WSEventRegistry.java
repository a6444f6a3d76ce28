/*
 * Binds incoming message keys to the transformer that converts each message and to the event type
 * posted on MessageEventBus. ServerCenterManager.start calls registerEvents before it sends its
 * first server-list request, so the mappings are in place before any connection. Apart from the
 * lazy singleton, the instance holds no state.
 */
package com.ralrebex.smarttv.sdk.resource.ws.manager;

import com.ralrebex.remote.TransformerRegistry;
import com.ralrebex.remote.bus.MessageEventBus;
import com.ralrebex.smarttv.sdk.resource.api.event.CardEvent;
import com.ralrebex.smarttv.sdk.resource.api.event.ColumnEvent;
import com.ralrebex.smarttv.sdk.resource.api.event.InteractionEvent;
import com.ralrebex.smarttv.sdk.resource.api.event.InteractionSubmitEvent;
import com.ralrebex.smarttv.sdk.resource.api.event.OptionInEvent;
import com.ralrebex.smarttv.sdk.resource.api.event.ServerListEvent;
import com.ralrebex.smarttv.sdk.resource.api.event.SystemMessageEvent;
import com.ralrebex.smarttv.sdk.resource.ws.transformer.CardTransformer;
import com.ralrebex.smarttv.sdk.resource.ws.transformer.ColumnTransformer;
import com.ralrebex.smarttv.sdk.resource.ws.transformer.DiscardTransformer;
import com.ralrebex.smarttv.sdk.resource.ws.transformer.IgnoreTransformer;
import com.ralrebex.smarttv.sdk.resource.ws.transformer.InteractionSubmitTransformer;
import com.ralrebex.smarttv.sdk.resource.ws.transformer.InteractionTransformer;
import com.ralrebex.smarttv.sdk.resource.ws.transformer.OptionInTransformer;
import com.ralrebex.smarttv.sdk.resource.ws.transformer.SysMessageTransformer;
import com.ralrebex.smarttv.sdk.resource.ws.transformer.UpdateClientInfoTransformer;

/**
 * TransformerRegistry的Adapter,给外部提供注册服务;
 */
public class WSEventRegistry {
	private static WSEventRegistry instance;

	/**
	 * This is a singleton class.
	 */
	private WSEventRegistry() {
		super();
	}

	/**
	 * 将Msg和Transformer向外进行实际的注册.
	 */
	public void registerEvents() {
		// 更新客户端信息
		TransformerRegistry.register("100_1000", new UpdateClientInfoTransformer());

		// 系统消息
		TransformerRegistry.register("102_1006", new SysMessageTransformer());

		// 频道消息
		TransformerRegistry.register("103_1007", new ColumnTransformer());

		// 互动消息，忽略
		TransformerRegistry.register("101_1001", new IgnoreTransformer());

		// 互动消息，丢弃
		TransformerRegistry.register("101_1002", new DiscardTransformer());

		// 互动多屏接收消息
		TransformerRegistry.register("101_1004", new InteractionTransformer());

		// 互动多屏响应消息提交
		TransformerRegistry.register("101_1003", new InteractionSubmitTransformer());

		// OPTION IN 消息
		TransformerRegistry.register("105_1008", new OptionInTransformer());

		// 卡片消息推送
		TransformerRegistry.register("106_1009", new CardTransformer());

		// Register for services
		MessageEventBus.getInstance().registerEvent("100_1005", new ServerListEvent());

		// Each event key also has a transformer registered above, except 100_1005, which has only
		// an event. In turn, 100_1000, 101_1001 and 101_1002 have only transformers.
		MessageEventBus.getInstance().registerEvent("102_1006", new SystemMessageEvent());

		MessageEventBus.getInstance().registerEvent("101_1004", new InteractionEvent());

		MessageEventBus.getInstance().registerEvent("101_1003", new InteractionSubmitEvent());

		// The leading number of a key matches a service id passed to subscribe. For example,
		// 103_1007 pairs with ColumnEvent, which WSLiveManager handles after it subscribes to 103.
		MessageEventBus.getInstance().registerEvent("103_1007", new ColumnEvent());

		MessageEventBus.getInstance().registerEvent("105_1008", new OptionInEvent());

		MessageEventBus.getInstance().registerEvent("106_1009", new CardEvent());
	}

	/**
	 * Get singleton instance of this class.
	 * 
	 * @return instance of this naked singleton
	 */
	public static synchronized WSEventRegistry getInstance() {
		// The instance is created lazily under the class lock, so concurrent first calls still get
		// a single instance.
		if (instance == null) {
			instance = new WSEventRegistry();
		}
		return instance;
	}

}
