package com.ralrebex.smarttv.sdk.resource.ws.manager;

import android.content.Context;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.ralrebex.remote.bus.MessageEventBus;
import com.ralrebex.remote.message.KyMessage;
import com.ralrebex.smarttv.sdk.resource.api.data.OptionIn;
import com.ralrebex.smarttv.sdk.resource.api.data.PlayData;
import com.ralrebex.smarttv.sdk.resource.api.data.TVColumn;
import com.ralrebex.smarttv.sdk.resource.api.debug.Console;
import com.ralrebex.smarttv.sdk.resource.api.event.ColumnEvent;
import com.ralrebex.smarttv.sdk.resource.api.event.OptionInEvent;
import com.ralrebex.smarttv.sdk.resource.api.msg.ResColumn;
import com.ralrebex.smarttv.sdk.resource.api.msg.ResOptionIn;
import com.ralrebex.smarttv.sdk.resource.core.ColumnManager;
import com.ralrebex.smarttv.sdk.resource.core.ResourceManager;

import java.util.List;

/**
 * 支持常驻的websocket消息管理类
 */
public class WSLiveManager extends AbsWSManager {
	/**
	 * This is a singleton class.
	 * 
	 * @throws NullPointerException
	 *             exception
	 */
	private WSLiveManager(Context context) throws NullPointerException {
		super(context);
	}

	/**
	 * A null tvId returns before running is set, so a later call with a tvId can still start.
	 * While running, further calls are ignored, even with a different tvId or columnId.
	 */
	public void start(String tvId, String columnId) {
		Console.d("WSLiveManager", "start");

		// 没有tvId时不启动
		if (tvId == null) {
			return;
		}

		// 防止重复创建线程
		if (running) {
			return;
		}

		running = true;
		// tvId and columnId must be stored before the subscribe calls below, because each
		// subscribe request reads them from these fields.
		this.tvId = tvId;
		this.columnId = columnId;

		// 初始化HandlerThread
		if (thread != null) {
			// Quits a looper left from an earlier run before a new one replaces it.
			thread.getLooper().quit();
			thread = null;
			handler = null;
		}
		thread = new HandlerThread("mHandlerThread");
		thread.start();
		handler = new WeakHandler(thread.getLooper(), this);

		// 注册事件总线订阅服务消息
		MessageEventBus.getInstance().register(this);

		// 订阅模板消息
		this.subscribe((short) 103);

		// 订阅Option In消息
		this.subscribe((short) 105);
	}

	public void stop() {
		Console.d("WSLiveManager", "stop");

		// 如果没有启动，直接返回
		if (!running) {
			return;
		}

		// 取消订阅事件总线消息
		MessageEventBus.getInstance().unregister(this);

		// 退订频道切换消息
		this.unsubscribe((short) 103);

		// 退订OPTION IN消息
		this.unsubscribe((short) 105);

		// tvId and columnId are cleared only after both unsubscribe requests, which carry their
		// current values.
		running = false;
		tvId = null;
		columnId = null;

		// 停止并清空HandlerThread
		if (thread != null) {
			thread.getLooper().quit();
			thread = null;
			handler = null;
		}
	}

	/**
	 * 订阅模板ID
	 * 
	 * @param event
	 *            event
	 */
	public void onEvent(ColumnEvent event) {
		if (event == null) {
			return;
		}
		Console.d("WSLiveManager", "onEvent ColumnEvent");

		KyMessage message = event.getMessage();
		if (message == null) {
			return;
		}

		if (message instanceof ResColumn) {
			TVColumn newColumn = ((ResColumn) message).getData();
			// The saved column id changes only when the new id is non-empty and differs from it. A
			// null column or the same id leaves it as is.
			String oldColumnId = ColumnManager.getInstance().getColumnId();
			if (newColumn != null && !TextUtils.isEmpty(newColumn.id)
					&& !newColumn.id.equals(oldColumnId)) {

				Console.d("WSLiveManager", "new column id is " + newColumn.id);
				Console.d("WSLiveManager", "current column id is " + oldColumnId);
				// 新的模板ID不为空，并且与当前保存的模板Id不一致，则更新保存的模板ID
				ColumnManager.getInstance().setColumnId(newColumn.id);

				List<PlayData> playDataList = newColumn.playDataList;
				// playDataList is only logged here, and it must be non-null whenever a new column
				// id is taken.
				for (int i = 0; i < playDataList.size(); i++) {
					PlayData playData = playDataList.get(i);
					Console.d("WSLiveManager", "PlayData = " + playData);
				}
			}

			// 处理模板
			if (newColumn != null) {
				// The column is dispatched whenever it is non-null, even when its id matches the
				// saved one (after changeColumn its name comes only here). It counts as default only
				// when type equals "0", and only that type carries a name.
				if (newColumn.name != null) {
					ColumnManager.getInstance().setColumnName(newColumn.name);
				}
				boolean isDefaultColumn = false;
				if (newColumn.type != null && newColumn.type.equals("0")) {
					isDefaultColumn = true;
				}
				ResourceManager.getInstance().dispatchColumn(newColumn, null, isDefaultColumn);
			} else {
				Console.w("WSLiveManager", "newColumn is null");
				// 保存没有模板
				ColumnManager.getInstance().setColumnId("0");
				ResourceManager.getInstance().notifyNoColumnData();
			}
		}
	}

	/**
	 * 订阅Option In
	 * 
	 * @param event
	 *            event
	 */
	public void onEvent(OptionInEvent event) {
		if (event == null) {
			return;
		}

		Console.d("WSLiveManager", "onEvent OptionInEvent");
		KyMessage message = event.getMessage();
		if (message == null) {
			return;
		}

		if (message instanceof ResOptionIn) {
			OptionIn optionIn = ((ResOptionIn) message).getData();
			if (optionIn != null) {
				Console.d("WSLiveManager", "optionIn = " + optionIn.toString());
				ResourceManager.getInstance().dispatchOptionIn(optionIn, null);
			}
		}
	}

	/**
	 * Get singleton instance of this class.
	 * 
	 * @param context
	 *            Application's context
	 * @return instance of this naked singleton
	 * @throws NullPointerException
	 *             Context is null
	 */
	public static synchronized WSLiveManager getInstance(Context context)
			throws NullPointerException {
		// context is used only on the first call. Later calls return the same instance whatever
		// context they pass.
		if (instance == null) {
			instance = new WSLiveManager(context);
		}
		return instance;
	}

	private static WSLiveManager instance;
}
