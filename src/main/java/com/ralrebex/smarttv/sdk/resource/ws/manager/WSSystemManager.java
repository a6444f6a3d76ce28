/*
 * Keeps a subscription to system messages (service 102) open between start and stop. start records
 * the ids, creates a background HandlerThread, registers with MessageEventBus and subscribes.
 * SystemMessageEvent deliveries are then handed to that thread, which passes non-empty message
 * lists to MessageDownloadCache. stop reverses these steps and quits the thread. start and stop
 * are synchronized on the instance, so they do not interleave.
 */
package com.ralrebex.smarttv.sdk.resource.ws.manager;

import android.content.Context;
import android.os.HandlerThread;

import com.ralrebex.remote.bus.MessageEventBus;
import com.ralrebex.remote.message.KyMessage;
import com.ralrebex.smarttv.sdk.resource.api.data.SysMessages;
import com.ralrebex.smarttv.sdk.resource.api.debug.Console;
import com.ralrebex.smarttv.sdk.resource.api.event.SystemMessageEvent;
import com.ralrebex.smarttv.sdk.resource.api.msg.ResSystem;
import com.ralrebex.smarttv.sdk.resource.core.ColumnManager;
import com.ralrebex.smarttv.sdk.resource.service.MessageDownloadCache;

/**
 * 支持常驻的websocket消息管理类
 * 目前只支持系统消息常驻
 */
public class WSSystemManager extends AbsWSManager {
	/**
	 * This is a singleton class.
	 * 
	 * @throws NullPointerException
	 *             exception
	 */
	private WSSystemManager(Context context) throws NullPointerException {
		super(context);
	}

	public synchronized void start(String tvId, String columnId) {
		Console.d("WSSystemManager", "start");

		// 没有tvId时不启动
		if (tvId == null) {
			return;
		}

		// 防止重复创建线程
		if (running) {
			// A second start while running returns here, so its tvId and columnId are ignored
			// until stop has run.
			return;
		}

		running = true;
		this.tvId = tvId;
		this.columnId = columnId;

		// 初始化HandlerThread
		if (thread != null) {
			thread.getLooper().quit();
			thread = null;
			handler = null;
		}
		// A new thread is made on every start, because a quit looper cannot be restarted.
		thread = new HandlerThread("mHandlerThread");
		thread.start();
		handler = new WeakHandler(thread.getLooper(), this);

		// 注册事件总线订阅服务消息
		MessageEventBus.getInstance().register(this);

		// 始终订阅系统消息
		this.subscribe((short) 102);
	}

	public synchronized void stop() {
		Console.d("WSSystemManager", "stop");

		// 如果没有启动，直接返回
		if (!running) {
			return;
		}

		// 取消订阅事件总线消息
		MessageEventBus.getInstance().unregister(this);

		// 取消订阅系统消息
		this.unsubscribe((short) 102);

		// The ids are cleared only after unsubscribe has read them, so the unsubscribe carries the
		// same ids as the subscribe.
		running = false;
		tvId = null;
		columnId = null;

		// 停止并清空HandlerThread
		if (thread != null) {
			// Looper.quit discards queued work, so system messages that were posted but have not
			// yet run are dropped.
			thread.getLooper().quit();
			thread = null;
			handler = null;
		}
	}

	/**
	 * 订阅系统消息的事件总线
	 * 
	 * @param event
	 *            event
	 */
	public void onEvent(SystemMessageEvent event) {
		if (event == null) {
			return;
		}
		Console.d("WSSystemManager", "onEvent.");

		KyMessage message = event.getMessage();
		if (message == null) {
			return;
		}

		if (message instanceof ResSystem) {
			// Both getData and the download call run on the handler thread, not on the thread that
			// delivered the event.
			final ResSystem resSystem = (ResSystem) message;

			// 在后台线程中处理系统消息
			handler.post(new Runnable() {
				@Override
				public void run() {
					SysMessages sysMessages = resSystem.getData();
					String columnId = ColumnManager.getInstance().getColumnId();
					// An empty list is not passed on. messageList must be non-null whenever
					// sysMessages is.
					if (sysMessages != null && sysMessages.messageList.size() > 0) {
						Console.d("WSSystemManager", "call checkIfNeedToPlayAndDownloadZips.");
						MessageDownloadCache.getInstance().handleMessages(sysMessages.messageList);
					}
				}
			}

			);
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
	public static synchronized WSSystemManager getInstance(Context context)
			throws NullPointerException {
		if (instance == null) {
			instance = new WSSystemManager(context);
		}
		return instance;
	}

	private static WSSystemManager instance;
}
