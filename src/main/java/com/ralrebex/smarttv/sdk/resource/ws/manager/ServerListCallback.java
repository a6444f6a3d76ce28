package com.ralrebex.smarttv.sdk.resource.ws.manager;

import com.ralrebex.remote.heartbeat.ServerList;

/**
 * 服务器列表监听刷新.
 */
public interface ServerListCallback {

	/**
	 * success
	 * @param list list
	 */
	void onSuccess(ServerList list);

	/**
	 * failure
	 */
	void onFailure();
}
