/*
 * Interface for tasks to store, expose and release the HttpURLConnection they run on.
 */
package com.ralrebex.smarttv.sdk.resource.net;

import java.net.HttpURLConnection;

/**
 * A task that can hold the connection it is running on.
 */
public interface IHoldConnect {
	void holdConnect(HttpURLConnection connection);

	HttpURLConnection getConnect();

	void releaseConnect();
}
