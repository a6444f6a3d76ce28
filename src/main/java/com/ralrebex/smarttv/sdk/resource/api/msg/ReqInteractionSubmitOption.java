/*
 * Request body for submitting an interaction choice; the constructor fixes its service id and
 * command, and callers fill the string fields through setters before sending.
 */
package com.ralrebex.smarttv.sdk.resource.api.msg;

import com.google.gson.annotations.Expose;
import com.ralrebex.remote.message.RequestMessage;

/**
 * The option a viewer chose in an interaction; service 101, cmd 1003, answered by
 * ResInteractionSubmit.
 */
public class ReqInteractionSubmitOption extends RequestMessage {

	private static final long serialVersionUID = 1L;

	@Expose
	private String activity_id;

	@Expose
	private String link_id;

	@Expose
	private String option_id;

	@Expose
	private String type;

	@Expose
	private String user_id;

	@Expose
	private String risk;

	@Expose
	private String duration;

	/**
	 * Set here so every instance routes to service 101, command 1003 without the caller choosing.
	 */
	public ReqInteractionSubmitOption() {
		setServiceId((short) 101);
		setCmd(1003);
	}

	public void setActivityId(String activity_id) {
		this.activity_id = activity_id;
	}

	public void setLinkId(String link_id) {
		this.link_id = link_id;
	}

	public void setOptionId(String option_id) {
		this.option_id = option_id;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUserId(String user_id) {
		this.user_id = user_id;
	}

	public void setRisk(String risk) {
		this.risk = risk;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	/**
	 * Prefixes the JSON with the class name, so log lines show which request it is.
	 */
	@Override
	public String toString() {
		return "ReqInteractionSubmitOption " + toJson();
	}
}
