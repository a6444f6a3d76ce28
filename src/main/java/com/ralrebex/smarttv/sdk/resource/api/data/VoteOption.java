/*
 * Holds one poll option parsed from JSON, with id, content, vote count and rate all kept as
 * strings.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

import org.json.JSONException;
import org.json.JSONObject;

public class VoteOption extends BaseObject {

	private static final long	serialVersionUID	= 7582819549310587317L;

	/**
	 * 选项id
	 */
	public String				optionId;
	/**
	 * 选项内容
	 */
	public String				content;
	/**
	 * 票数
	 */
	public String				num;
	/**
	 * 得票率
	 */
	public String				rate;

	/**
	 * JSON to VoteOption
	 * 
	 * @param jsono
	 * @return
	 * @throws JSONException
	 */
	public static VoteOption json2VoteOption(JSONObject jsono) throws JSONException {
		if (jsono == null) {
			return null;
		}
		VoteOption voteOption = new VoteOption();
		// Unlike Vote, each field is set only when its key exists and otherwise stays null, so
		// callers must null-check before use. num and rate are not converted to numbers.
		if (jsono.has("option_id")) {
			voteOption.optionId = jsono.getString("option_id");
		}

		if (jsono.has("content")) {
			voteOption.content = jsono.getString("content");
		}

		if (jsono.has("num")) {
			voteOption.num = jsono.getString("num");
		}

		if (jsono.has("rate")) {
			voteOption.rate = jsono.getString("rate");
		}

		return voteOption;
	}

}
