/*
 * Base for websocket managers that subscribe to and unsubscribe from server-side services.
 * Subclasses set tvId and columnId and then call subscribe or unsubscribe. Each call builds a
 * ReqSubscribe from those fields plus static device and location values in URLHelper, and sends it
 * through MessageManager. Subclasses also own the running flag, the HandlerThread and its handler.
 */
package com.ralrebex.smarttv.sdk.resource.ws.manager;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.ralrebex.remote.manager.MessageManager;
import com.ralrebex.smarttv.sdk.resource.api.debug.Console;
import com.ralrebex.smarttv.sdk.resource.api.msg.ReqSubscribe;
import com.ralrebex.smarttv.sdk.resource.net.URLHelper;

import java.lang.ref.WeakReference;

/**
 * websocket消息管理类的基类，提供服务订阅和退订.
 */
public abstract class AbsWSManager {
	/**
	 * This is a abstract class.
	 * 
	 * @throws NullPointerException
	 *             exception
	 */
	public AbsWSManager(Context context) throws NullPointerException {
		this.context = context;
	}

	/**
	 * 订阅消息
	 */
	protected void subscribe(short serviceId) {
		// Req Subscribe service
		ReqSubscribe subscribe = new ReqSubscribe();
		subscribe.setServiceId(serviceId);
		// Command 1001 marks a subscribe; unsubscribe builds the same request with 1002, so the
		// command is the only difference between the two requests.
		subscribe.setCmd(1001);
		subscribe.setDeviceId(URLHelper.IMEI_MAC);
		subscribe.setUserId(URLHelper.USER_ID);
		// tvId and columnId are read when the call runs, so subclasses must assign them before
		// subscribing. WSSystemManager unsubscribes before clearing them, so both of its requests
		// carry the same ids.
		subscribe.setTvId(tvId);
		subscribe.setTvColumnId(columnId);
		subscribe.setDelay(URLHelper.DELAY);
		subscribe.setLongitude(URLHelper.LONGITUDE);
		subscribe.setLatitude(URLHelper.LATITUDE);
		subscribe.setAddress(URLHelper.ADDRESS);
		subscribe.setBSSID(URLHelper.BSSID);
		subscribe.setSsid(URLHelper.SSID);
		// getClassName returns the runtime subclass name, so the log shows which manager sent the
		// request.
		Console.d("AbsWSManager", getClassName() + "->" + subscribe.toJson());
		MessageManager.getInstance().send(subscribe);
	}

	/**
	 * 取消订阅消息
	 */
	protected void unsubscribe(short serviceId) {
		// Req Unsubscribe service
		ReqSubscribe subscribe = new ReqSubscribe();
		subscribe.setServiceId(serviceId);
		subscribe.setCmd(1002);
		subscribe.setDeviceId(URLHelper.IMEI_MAC);
		subscribe.setUserId(URLHelper.USER_ID);
		subscribe.setTvId(tvId);
		subscribe.setTvColumnId(columnId);
		subscribe.setDelay(URLHelper.DELAY);
		subscribe.setLongitude(URLHelper.LONGITUDE);
		subscribe.setLatitude(URLHelper.LATITUDE);
		subscribe.setAddress(URLHelper.ADDRESS);
		subscribe.setBSSID(URLHelper.BSSID);
		subscribe.setSsid(URLHelper.SSID);
		Console.d("AbsWSManager", getClassName() + "->" + subscribe.toJson());
		MessageManager.getInstance().send(subscribe);
	}

	private String getClassName() {
		return this.getClass().getName();
	}

	public boolean isRunning() {
		return running;
	}

	/**
	 * Handler that holds only a weak reference to its manager.
	 */
	protected static class WeakHandler extends Handler {
		private WeakReference<AbsWSManager> managerRef;

		// package only!
		WeakHandler(Looper looper, AbsWSManager manager) {
			super(looper);
			// The manager is held only weakly, so a pending message on this handler does not by
			// itself keep the manager alive.
			managerRef = new WeakReference<AbsWSManager>(manager);
		}
	}

	/*
	 * 供子类使用的成员变量
	 */
	protected Handler handler;
	protected HandlerThread thread;
	protected Context context;
	protected String tvId;
	protected String columnId;
	protected boolean running;
}
