/*
 * Subscription request body with string fields for the device, user, TV, column, delay, location
 * and Wi-Fi network. Unlike ReqInteractionSubmitOption it sets no service id or command itself;
 * the caller must set both before sending.
 */
package com.ralrebex.smarttv.sdk.resource.api.msg;

import com.google.gson.annotations.Expose;
import com.ralrebex.remote.message.RequestMessage;

/**
 * Subscribes (cmd 1001) or unsubscribes (cmd 1002) the service the caller sets, for a TV.
 */
public class ReqSubscribe extends RequestMessage {

	private static final long serialVersionUID = 1L;

	@Expose
	private String device_id;

	@Expose
	private String user_id;

	@Expose
	private String tv_id;

	@Expose
	private String tv_column_id;

	@Expose
	private String delay;

	/**
	 * Field names double as keys when Gson writes them by name, so Longitude, Latitude, BSSID and
	 * SSID keep their casing.
	 */
	@Expose
	private String Longitude;

	@Expose
	private String Latitude;

	@Expose
	private String address;

	@Expose
	private String BSSID;

	@Expose
	private String SSID;

	public void setDeviceId(String device_id) {
		this.device_id = device_id;
	}

	public void setUserId(String user_id) {
		this.user_id = user_id;
	}

	public void setTvId(String tv_id) {
		this.tv_id = tv_id;
	}

	public void setTvColumnId(String tv_column_id) {
		this.tv_column_id = tv_column_id;
	}

	public void setDelay(String delay) {
		this.delay = delay;
	}

	public void setLongitude(String Longitude) {
		this.Longitude = Longitude;
	}

	public void setLatitude(String Latitude) {
		this.Latitude = Latitude;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setBSSID(String BSSID) {
		this.BSSID = BSSID;
	}

	/**
	 * Writes the upper-case SSID field.
	 */
	public void setSsid(String SSID) {
		this.SSID = SSID;
	}
}
