/*
 * Fetches the server list from the server center host with a signed query and reports it to a
 * ServerListCallback. buildParameters takes the current time, signs it through sha1Hex and encodes
 * three parameters. loadServer sends them, parses the reply with ServerList.parse and calls
 * onSuccess only for a non-empty list. Otherwise it calls onFailure: request and parse errors are
 * logged to RemoteLog, and an empty list is logged to KyErrLog.
 */
package com.ralrebex.smarttv.sdk.resource.loader;

import com.ralrebex.remote.heartbeat.ServerList;
import com.ralrebex.remote.log.RemoteLog;
import com.ralrebex.smarttv.sdk.resource.api.err.KyErrLog;
import com.ralrebex.smarttv.sdk.resource.api.util.AbsRunnable;
import com.ralrebex.smarttv.sdk.resource.api.util.SHA1;
import com.ralrebex.smarttv.sdk.resource.net.HttpClient;
import com.ralrebex.smarttv.sdk.resource.net.Parameter;
import com.ralrebex.smarttv.sdk.resource.net.URLHelper;
import com.ralrebex.smarttv.sdk.resource.ws.manager.ServerListCallback;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class ServersLoadRunnable extends AbsRunnable {

	/**
	 * Optional. With null the request still runs, but its result is discarded.
	 */
	private ServerListCallback serversListener;

	public ServersLoadRunnable(ServerListCallback listener) {
		this.serversListener = listener;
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

		HttpClient client = new HttpClient();
		try {
			String parameters = buildParameters();
			RemoteLog.log("GetServersRunnable", "parameters = " + parameters);

			// Exceptions from the request or from parsing are logged in the catch below and reported
			// as onFailure.
			String json = client.httpGet(URLHelper.SERVER_CENTER_HOST, parameters);

			ServerList serverList = ServerList.parse(new JSONObject(json));

			// A reply that parses but lists no servers counts as a failure, and its raw JSON is
			// logged as a network error.
			if (serverList == null || serverList.servers.isEmpty()) {
				KyErrLog.log_e(KyErrLog.ERROR_TYPE_NET, "GetServersRunnable", "loadServer", json);
				if (serversListener != null) {
					serversListener.onFailure();
				}
			} else {
				if (serversListener != null) {
					serversListener.onSuccess(serverList);
				}
			}

		} catch (Exception e) {
			RemoteLog.logException(e);
			if (serversListener != null) {
				serversListener.onFailure();
			}
		}

	}

	@Override
	public void save() {

	}

	@Override
	public HttpURLConnection getConnect() {
		return null;
	}

	private String buildParameters() {

		// The clock is read once so that t and the signed text always share the same value. For
		// example, t=1000 means the sign is computed over "1000" followed by the salt.
		String timeStamp = Long.toString(System.currentTimeMillis());

		List<Parameter> parameters = new ArrayList<Parameter>();

		Parameter serviceIdParameter = new Parameter();
		serviceIdParameter.setName("serviceId");
		serviceIdParameter.setValue(Integer.toString(100));
		parameters.add(serviceIdParameter);

		Parameter timestampParameter = new Parameter();
		timestampParameter.setName("t");
		timestampParameter.setValue(timeStamp);
		parameters.add(timestampParameter);

		// sign = lower-case SHA-1 of the timestamp followed by the shared salt
		Parameter signParameter = new Parameter();
		signParameter.setName("sign");
		signParameter.setValue(sha1Hex(timeStamp + "YOUR_SIGN_SALT"));
		parameters.add(signParameter);

		return URLHelper.parameters2String(parameters);
	}

	/**
	 * Returns the SHA1 digest of data, lower-cased. If either checked exception occurs, it is
	 * printed and null is returned, and that null is then passed on as the sign value.
	 */
	private String sha1Hex(String data) {
		try {
			SHA1 sha1 = new SHA1();
			return sha1.mydigest(data).toLowerCase(Locale.getDefault());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return null;
	}
}
