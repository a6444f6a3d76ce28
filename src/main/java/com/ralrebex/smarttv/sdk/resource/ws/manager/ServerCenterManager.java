/*
 * Fetches the server list asynchronously, retries with growing delays on failure and, on success,
 * connects the websocket link and heartbeat. Every step goes through one main-looper handler:
 * message 0 means "request the list" and message 1 carries a ServerList to connect. start
 * registers the event mappings and then sends 0. The retry index, the handler and the context from
 * the first getInstance call are shared by all of these paths.
 */
package com.ralrebex.smarttv.sdk.resource.ws.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ralrebex.remote.heartbeat.MessageSync;
import com.ralrebex.remote.heartbeat.ServerList;
import com.ralrebex.remote.websocket.DeviceInfo;
import com.ralrebex.remote.websocket.WebSocketLinkService;
import com.ralrebex.smarttv.sdk.resource.api.debug.Console;
import com.ralrebex.smarttv.sdk.resource.api.util.AsyncLoader;
import com.ralrebex.smarttv.sdk.resource.api.util.Constants;
import com.ralrebex.smarttv.sdk.resource.loader.ServersLoadRunnable;
import com.ralrebex.smarttv.sdk.resource.net.URLHelper;

/**
 * 调用ServerCenter接口,获取服务器地址和服务器连接信息等数据,并待返回的数据进行连接;
 */
public class ServerCenterManager {
	/**
	 * Delays are in seconds and indexed by retryIndex. The first failure retries at once (0 s),
	 * the second after 2 s and the third after 4 s. After the seventeenth failure, at index 16
	 * (3600 s), the index wraps back to 0.
	 */
	private static final int[] retryDelays = {
		0,
		2, 4, 6, 8, 10, 20, 30, 40, 50, 60, 120, 180,
		240, 300, 600, 3600 // 失败后重试间隔时间以秒为单位
	};

	/**
	 * @param ctx
	 *            ctx
	 */
	private ServerCenterManager(Context ctx) {
		this.context = ctx;// 会造成内存泄漏
	}

	/**
	 * 拿到服务器List后,进行真实连接
	 * 
	 * @param list
	 *            list
	 */
	private void connectServer(ServerList list) {
		// A null or empty list returns here without connecting and without scheduling a retry.
		if (list == null || list.servers == null || list.servers.isEmpty()) {
			return;
		}
		Console.d("ServerCenterManger", "connectServer list = " + list.toString());
		// 先拿到第一个当做当前服务器地址先连着
		ServerList.ServerInfo info = list.getServer(0);

		// 设置新服务器地址
		DeviceInfo.setServerPath(info.path);
		// 根据服务器端给的数字,来进行心跳的发送
		MessageSync.getInstance().setPingInterval(info.getHeartTime());
		DeviceInfo
				.setPublicKey("MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAILr7+Cm4pTPisXoR99N8jitDTFJft1cFfKa1PYDDcINcXpBcSrrKf5g4FD1+t25o0056gzmgP9GNmWvXyFeTZcCAwEAAQ==");
		WebSocketLinkService.initService(context);
		// Only the first server sets the path and heartbeat interval above, but connect receives
		// the whole list.
		WebSocketLinkService.connect(context, list);

		// 设置注册信息
		MessageSync.getInstance().setUserId(URLHelper.USER_ID);
		MessageSync.getInstance().setApiVersion(URLHelper.API_VERSION);
		MessageSync.getInstance().setChannel(Constants.APP_VERSION);
		MessageSync.getInstance().setCopyRightId(URLHelper.COPYRIGHT_ID);
		MessageSync.getInstance().setPackageName(URLHelper.APP_CHANNEL);
		MessageSync.getInstance().setAppName(URLHelper.DEVICE_MODEL);
		MessageSync.getInstance().setDeviceId(URLHelper.UNIQ_ID);
		// init runs after all registration fields are set on MessageSync, and the link is started
		// only after init.
		MessageSync.getInstance().init(context);
		WebSocketLinkService.startWithReason(true, "start server");
		Console.d("ServerCenterManger", "start ok");
	}

	/**
	 * 请求服务器列表
	 */
	private void requestServerList() {
		Console.d("ServerCenterManger", "requestServerList");
		// 获取服务器列表
		new AsyncLoader().load(new ServersLoadRunnable(listener));
	}

	/**
	 * 请求服务器列表回掉类
	 */
	private ServerListCallback listener = new ServerListCallback() {
		//请求服务器成功的回掉
		public void onSuccess(ServerList serverList) {
			Console.d("ServerCenterManger", "RequestServerListener onSuccess");
			Message msg = handler.obtainMessage(1);
			msg.obj = serverList;
			handler.sendMessage(msg);
		}
		//请求服务器失败的回掉
		public void onFailure() {
			Console.d("ServerCenterManger", "RequestServerListener onFailure");
			// The retry is delayed by the current entry, then the index advances and wraps at the
			// array end. Repeated failures therefore back off to one hour and then start over.
			handler.sendEmptyMessageDelayed(0, retryDelays[retryIndex] * 1000);
			retryIndex++;
			if (retryIndex >= retryDelays.length) {
				retryIndex = 0;
			}
		}
	};
	private int retryIndex = 0;

	private Handler handler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			// 0为重新获取服务器信息消息
			if (msg.what == 0) {
				// Dropping queued 0 messages keeps an already scheduled retry from starting a
				// second request on top of this one.
				removeMessages(0);
				requestServerList();
				// 1为成功拿到服务器信息消息
			} else if (1 == msg.what) {
				ServerList serverList = (ServerList) msg.obj;
				connectServer(serverList);
			}
		}
	};
	private Context context;

	/**
	 * 项目启动时进行服务器中心的回调&&连接服务器.
	 */
	public void start() {
		// 事件总线注册！！
		WSEventRegistry.getInstance().registerEvents();
		handler.sendEmptyMessage(0);
	}

	private static ServerCenterManager instance;

	/**
	 * 获取服务器中心单例
	 * 
	 * @param ctx
	 *            ctx
	 * @return ServerCenterManager对象
	 */
	public static synchronized ServerCenterManager getInstance(Context ctx) {
		if (instance == null) {
			instance = new ServerCenterManager(ctx);
		}
		return instance;
	}
}
