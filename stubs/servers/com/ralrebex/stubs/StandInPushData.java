// Stand-in data for the push server's payloads (option-in, card, system messages, interaction steps), computed from
// a TV id and the stand-ins' data set (StandInData). PushStandIn pushes them; the content stand-in answers its HTTP
// poll paths with them. A plain stand-in used by tests and the example, not shipped.
package com.ralrebex.stubs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class StandInPushData {

	/** OptionIn JSON (105_1008) for the TV's current column; null for an unknown TV. */
	public static JSONObject optionIn(String tvId) {
		JSONObject col = StandInData.currentColumn(tvId);
		if (col == null) return null;
		String cid = col.optString("id");
		return new JSONObject(map("id", "oi" + cid, "name", col.optString("name"), "type", "1",
				"content", "Join " + col.optString("name") + "?", "key", "ok", "optin_value", "1",
				"start_time", col.optString("begin"), "end_time", col.optString("end"), "show_time", "10",
				"ok_action", "join", "back_action", "close", "default_action", "close", "product_id", "p" + cid));
	}

	/** CardData JSON (106_1009, Gson field names) for the TV's current column; null for an unknown TV. */
	public static JSONObject card(String tvId) {
		JSONObject col = StandInData.currentColumn(tvId);
		if (col == null) return null;
		return new JSONObject(map("id", "c" + col.optString("id"), "instanceId", tvId + "_" + col.optString("id"),
				"url", col.optString("img_url")));
	}

	/**
	 * SysMessages JSON (102_1006): one message to show (classify 0) and one zip to download (classify 1) under the
	 * same name, so the shown message uses the zip's files once it is downloaded. Null for an unknown TV.
	 */
	public static JSONObject systemMessages(String tvId, String fileBase) {
		JSONObject col = StandInData.currentColumn(tvId);
		if (col == null) return null;
		String cid = col.optString("id"), name = "msg" + tvId;
		Map<String, Object> show = map("id", "m" + cid, "column_id", cid, "tv_id", tvId, "name", name,
				"content", "Now on " + col.optString("name"), "classify", 0, "level", 1, "show_time", "10");
		Map<String, Object> zip = map("id", "z" + cid, "column_id", cid, "tv_id", tvId, "name", name,
				"url", fileBase + "files/message.zip", "classify", 1, "level", 1);
		return new JSONObject(map("count", 2, "tv_id", tvId, "tv_column_id", cid, "column_activity_id", "a" + cid,
				"column_activity_status", "1", "TimeStamp", String.valueOf(System.currentTimeMillis()),
				"message_list", Arrays.asList(show, zip)));
	}

	/**
	 * Action JSON of the TV's current interaction at a step: step 2 carries the question in next_link, an answered
	 * option (optionId) comes back in user_last_link, and steps 4 and up carry the result and the statistics (the
	 * first option is the right one). Null for an unknown TV.
	 */
	public static JSONObject interaction(String tvId, int step, String optionId) {
		JSONObject col = StandInData.currentColumn(tvId);
		if (col == null) return null;
		String link = "l" + col.optString("id"), title = "Guess: " + col.optString("name"), answer = link + "_1";
		List<Map<String, Object>> options = new ArrayList<>(), stats = new ArrayList<>();
		Map<String, Object> chosen = null;
		for (int i = 1; i <= 3; i++) {
			String id = link + "_" + i;
			options.add(map("option_id", id, "content", "Option " + i, "score", String.valueOf(10 * i), "url", ""));
			stats.add(map("option_id", id, "content", "Option " + i, "url", "", "answer", id.equals(answer) ? "1" : "0",
					"num", id.equals(optionId) ? "1" : "0", "rate", id.equals(optionId) ? "100" : "0"));
			if (id.equals(optionId)) chosen = options.get(i - 1);
		}
		Map<String, Object> a = map("step", String.valueOf(step), "activity_id", "a" + col.optString("id"),
				"activity_name", col.optString("name"), "link_id", link, "type", "1", "duration", "30", "title", title,
				"option_list", options);
		if (step == 2)
			a.put("next_link", map("link_id", link, "type", "1", "duration", "30", "title", title, "option_list", options));
		if (chosen != null)
			a.put("user_last_link", map("link_id", link, "step", "3", "type", "1", "title", title, "option_num", "3",
					"user_option_id", optionId, "user_option_content", chosen.get("content"),
					"user_option_score", chosen.get("score")));
		if (step >= 4) {
			String score = answer.equals(optionId) ? "10" : "0";
			a.put("link_result", map("link_id", link, "step", "4", "title", title, "answer", answer,
					"isAnswer", answer.equals(optionId) ? "1" : "0", "score", score, "total_score", score,
					"option_num", "3", "stay_time", "1"));
			a.put("link_stat", map("link_id", link, "step", "5", "title", title, "display", "1", "stay_time", "1",
					"stat_list", stats));
		}
		return new JSONObject(a);
	}

	private static Map<String, Object> map(Object... keysAndValues) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
		return m;
	}
}
