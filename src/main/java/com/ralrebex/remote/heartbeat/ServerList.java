/*
 * Turns a JSON object with a "server_list" array into ServerInfo entries, each holding ip, port,
 * path and a heart time in milliseconds. getServer picks one by position and falls back to the
 * first entry.
 */
package com.ralrebex.remote.heartbeat;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServerList {

	public List<ServerInfo> servers = new ArrayList<ServerInfo>();

	/**
	 * Null input gives null; a missing, null or non-array "server_list" gives an empty list. A
	 * non-object element throws JSONException.
	 */
	public static ServerList parse(JSONObject jsonObj) throws JSONException {
		if (jsonObj == null) {
			return null;
		}

		ServerList sList = new ServerList();

		if (jsonObj.has("server_list")) {
			JSONArray serverArray = jsonObj.optJSONArray("server_list");
			int size = serverArray == null ? 0 : serverArray.length();
			ServerInfo info = null;

			// getJSONObject either returns an object or throws, so ServerInfo.parse never adds a
			// null entry here.
			for (int i = 0; i < size; ++i ) {
				info = ServerInfo.parse(serverArray.getJSONObject(i));
				sList.servers.add(info);
			}
		}

		return sList;
	}

	/**
	 * Returns null only when the list is empty. Any out-of-range position falls back to index 0;
	 * for example, pos 5 with three servers gives the first.
	 */
	public ServerInfo getServer(int pos) {
		if (null == servers || servers.size() <= 0)
			return null;
		if (pos > -1 && pos < servers.size())
			return servers.get(pos);
		else
			return servers.get(0);
	}

	@Override
	public String toString() {
		return "ServerList [serverList=" + servers + "]";
	}

	public static class ServerInfo {
		public String ip;
		public String port;
		public String path;
		public int heartTime;

		public static ServerInfo parse(JSONObject jsonObject) {
			if (jsonObject == null) {
				return null;
			}

			ServerInfo serverInfo = new ServerInfo();
			serverInfo.ip = jsonObject.optString("ip");
			serverInfo.port = jsonObject.optString("port");
			serverInfo.path = jsonObject.optString("path");

			// Heart time examples: "30" becomes 30000 ms, "1500" stays 1500 ms, "0" or "-5" scale
			// below 1000 and fall back to the default, and unparsable text keeps the default. A
			// missing key also keeps the default.
			int heartTime = MessageSync.defaultPingInterval;
			if (jsonObject.has("heart_time")) {
				String strHeart = jsonObject.optString("heart_time");

				if (null != strHeart) {
					try {
						heartTime = Integer.parseInt(strHeart);

						// values below 1000 are taken as seconds
						if (heartTime < 1000) {
							heartTime = heartTime * 1000;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				if (heartTime < 1000) {
					heartTime = MessageSync.defaultPingInterval;
				}
				serverInfo.heartTime = heartTime;
			} else {
				serverInfo.heartTime = heartTime;
			}

			return serverInfo;
		}

		/**
		 * Normalizes values below 1000 ms to the default and stores the result back in the field.
		 */
		public int getHeartTime() {
			if (heartTime < 1000) {
				heartTime = MessageSync.defaultPingInterval;
			}

			return heartTime;
		}

		@Override
		public String toString() {
			return "ServerInfo [ip=" + ip + ", port=" + port + ", path=" + path + ", heartTime=" + heartTime + "]";
		}

	}

}
