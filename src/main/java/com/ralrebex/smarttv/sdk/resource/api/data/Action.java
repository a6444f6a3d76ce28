/*
 * Models an activity step record with its options, scores, statistics, messages and linked
 * sub-objects. json2Action builds a fresh Action from a JSON object: each string field it reads by
 * key gets "" when the key is absent, and lists and nested objects are delegated to the other
 * classes' json2 factories. setData then merges a newer Action into an existing one and overwrites
 * only the fields the newer copy actually carries. The timestamp is parsed before the message list
 * and the next link, because both of those receive it.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

import android.text.TextUtils;

import com.ralrebex.smarttv.sdk.resource.api.util.Dates;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Action extends BaseObject implements Cloneable{

	private static final String TAG = "Action";
	private static final long serialVersionUID = -5552815824577319823L;

	public String step;

	public String activity_id;

	public String notice_time;

	public String activity_name;

	public String activity_status;

	public String real_time;

	public String description;
	
	public String title;

	public String link_id;
	
	public String type;
	
	public String show_desc;

	public String count;

	public String option_num;

	public String user_option_id;

	public String user_option_content;

	public String user_option_url;

	public String user_option_score;

	public String duration;

	public String limit_num;
	
	public String comment;
	
	public String status;
	
	public String isAnswer;

	public String score;
	
	public String total_score;
	
	public String display;
	
	public String activity_score;
	
	public String avatar;
	
	public String item_score;
	
	public String rate;

	/**
	 * The lists start empty rather than null, so json2Action can append to them directly and
	 * setData's isEmpty checks never meet null on a parsed object.
	 */
	public List<Option> option_list = new ArrayList<Option>();

	public List<Score> score_list = new ArrayList<Score>();

	public List<Stat> stat_list = new ArrayList<Stat>();

	public List<Top> top = new ArrayList<Top>();

	public List<SysMessage> messageList = new ArrayList<SysMessage>();

	/**答题选项id**/
	public String answerOptionId;

	/**
	 * The link, stat, rank and init page objects are each replaced whole by setData when the
	 * source holds a non-null value.
	 */
	public ActionLastLink lastLink;

	public ActionNextLink nextLink;

	public ActionLinkResult linkResult;

	public ActionLinkStat linkStat;
	
	public ActionRank actionRank;
	
	public ActionInitPage initPage;

	/** 活动启动时间 毫米时间戳*/
	public String timeStamp;
	
	public ZipUiItem zipUiItem;

	/** 广告相关字段*/
	public String im_back;
	public String im_back_content;
	public boolean isUseAd;
	public String[] ad_monitor_urls;

	/**
	 * Strings are copied only when non-null and non-empty, lists only when non-empty, and
	 * sub-objects only when non-null, so a partial update never blanks values already held. For
	 * example, if this.title is "Quiz" and action.title is null, title stays "Quiz". Lists and
	 * sub-objects are shared by reference with the source, not copied.
	 */
	public void setData(Action action) {
		if (action == null)
			return;
		// Because json2Action sets absent keys to "", this check makes a freshly parsed action
		// with a missing key leave the current value untouched.
		if (action.step != null && !action.step.isEmpty())
			this.step = action.step;
		if (action.notice_time != null && !action.notice_time.isEmpty())
			this.notice_time = action.notice_time;
		if (action.activity_id != null && !action.activity_id.isEmpty())
			this.activity_id = action.activity_id;
		if (action.activity_name != null && !action.activity_name.isEmpty())
			this.activity_name = action.activity_name;
		if (action.activity_status != null && !action.activity_status.isEmpty())
			this.activity_status = action.activity_status;
		if (action.real_time != null && !action.real_time.isEmpty())
			this.real_time = action.real_time;

		if (action.description != null && !action.description.isEmpty())
			this.description = action.description;

		if (action.link_id != null && !action.link_id.isEmpty())
			this.link_id = action.link_id;
		
		if (action.title!= null && !action.title.isEmpty())
			this.title = action.title;

		if (action.show_desc != null && !action.show_desc.isEmpty())
			this.show_desc = action.show_desc;

		if (action.count != null && !action.count.isEmpty())
			this.count = action.count;

		if (action.option_num != null && !action.option_num.isEmpty())
			this.option_num = action.option_num;

		if (action.user_option_id != null && !action.user_option_id.isEmpty())
			this.user_option_id = action.user_option_id;

		if (action.user_option_content != null && !action.user_option_content.isEmpty())
			this.user_option_content = action.user_option_content;

		if (action.user_option_url != null && !action.user_option_url.isEmpty())
			this.user_option_url = action.user_option_url;

		if (action.user_option_score != null && !action.user_option_score.isEmpty())
			this.user_option_score = action.user_option_score;

		if (action.type != null && !action.type.isEmpty())
			this.type = action.type;

		if (action.duration != null && !action.duration.isEmpty())
			this.duration = action.duration;

		if (action.limit_num != null && !action.limit_num.isEmpty())
			this.limit_num = action.limit_num;

		// json2Action never reads a "comment" key, so this field only changes when it was set on
		// the source some other way.
		if (action.comment != null && !action.comment.isEmpty()) {
			this.comment = action.comment;
		}
		
		if (action.status != null && !action.status.isEmpty()) {
			this.status = action.status;
		}
		
		if (action.isAnswer != null && !action.isAnswer.isEmpty()) {
			this.isAnswer = action.isAnswer;
		}
		
		if (action.score != null && !action.score.isEmpty()) {
			this.score = action.score;
		}
		
		if (action.total_score != null && !action.total_score.isEmpty()) {
			this.total_score = action.total_score;
		}
		
		if (action.display != null && !action.display.isEmpty()) {
			this.display = action.display;
		}
		
		if (action.activity_score != null && !action.activity_score.isEmpty()) {
			this.activity_score = action.activity_score;
		}
		
		if (action.avatar != null && !action.avatar.isEmpty()) {
			this.avatar = action.avatar;
		}
		
		if (action.item_score != null && !action.item_score.isEmpty()) {
			this.item_score = action.item_score;
		}
		
		if (action.rate != null && !action.rate.isEmpty()) {
			this.rate = action.rate;
		}

		// An empty list in the source keeps the current list. A server update cannot clear a list
		// through this method.
		if (action.option_list != null && !action.option_list.isEmpty()) {
			this.option_list = action.option_list;
		}

		if (action.score_list != null && !action.score_list.isEmpty()) {
			this.score_list = action.score_list;
		}

		if (action.stat_list != null && !action.stat_list.isEmpty()) {
			this.stat_list = action.stat_list;
		}

		if (action.top != null && !action.top.isEmpty()) {
			this.top = action.top;
		}

		if(action.messageList != null && !action.messageList.isEmpty()){
			this.messageList = action.messageList;
		}

		// TextUtils.isEmpty covers both null and "", the same test as the explicit checks above.
		if(!TextUtils.isEmpty(action.answerOptionId)){
			this.answerOptionId = action.answerOptionId;
		}

		if(action.lastLink != null){
			this.lastLink = action.lastLink;
		}

		if(action.linkResult != null){
			this.linkResult = action.linkResult;
		}

		if(action.linkStat != null){
			this.linkStat = action.linkStat;
		}

		if(action.nextLink != null){
			this.nextLink = action.nextLink;
		}
		
		if(action.initPage != null){
			this.initPage = action.initPage;
		}
		
		if(action.actionRank != null){
			this.actionRank = action.actionRank;
		}
		
		// From here on fields are copied without checks, so a null zipUiItem, ad field or
		// timeStamp in the source clears the value held here, and isUseAd always takes the
		// source's value.
		this.zipUiItem = action.zipUiItem;

		this.im_back = action.im_back;
		this.im_back_content = action.im_back_content;
		this.isUseAd = action.isUseAd;
		this.ad_monitor_urls = action.ad_monitor_urls;

		this.timeStamp = action.timeStamp;
	}
	
	/**
	 * Returns null for a null object. getString and getJSONArray throw JSONException on a wrong
	 * type, so one malformed field aborts the whole parse.
	 */
	public static Action json2Action(JSONObject jsonObj)
			throws JSONException {
		if (jsonObj == null)
			return null;
		Action action = new Action();
		
		// Each scalar key is read with has/getString and defaults to "", which setData later
		// treats as "no value" and skips.
		if (jsonObj.has("link_id")) {
			action.link_id = jsonObj.getString("link_id");
		} else {
			action.link_id = "";
		}
		if (jsonObj.has("step")) {
			action.step = jsonObj.getString("step");
		} else {
			action.step = "";
		}
		
		if (jsonObj.has("notice_time")) {
			action.notice_time = jsonObj.getString("notice_time");
		} else {
			action.notice_time = "";
		}
		
		if (jsonObj.has("activity_id")) {
			action.activity_id = jsonObj.getString("activity_id");
		} else {
			action.activity_id = "";
		}
		
		if (jsonObj.has("activity_name")) {
			action.activity_name = jsonObj.getString("activity_name");
		} else {
			action.activity_name = "";
		}
		
		if (jsonObj.has("activity_status")) {
			action.activity_status = jsonObj.getString("activity_status");
		} else {
			action.activity_status = "";
		}
		
		if (jsonObj.has("real_time")) {
			action.real_time = jsonObj.getString("real_time");
		} else {
			action.real_time = "";
		}
		
		if (jsonObj.has("description")) {
			action.description = jsonObj.getString("description");
		} else {
			action.description = "";
		}
		
		if (jsonObj.has("title")) {
			action.title = jsonObj.getString("title");
		} else {
			action.title = "";
		}

		if (jsonObj.has("show_desc")) {
			action.show_desc = jsonObj.getString("show_desc");
		} else {
			action.show_desc = "";
		}

		if (jsonObj.has("count")) {
			action.count = jsonObj.getString("count");
		} else {
			action.count = "";
		}

		if (jsonObj.has("option_num")) {
			action.option_num = jsonObj.getString("option_num");
		} else {
			action.option_num = "";
		}

		if (jsonObj.has("user_option_id")) {
			action.user_option_id = jsonObj.getString("user_option_id");
		} else {
			action.user_option_id = "";
		}

		if (jsonObj.has("user_option_content")) {
			action.user_option_content = jsonObj.getString("user_option_content");
		} else {
			action.user_option_content = "";
		}

		if (jsonObj.has("user_option_url")) {
			action.user_option_url = jsonObj.getString("user_option_url");
		} else {
			action.user_option_url = "";
		}

		if (jsonObj.has("user_option_score")) {
			action.user_option_score = jsonObj.getString("user_option_score");
		} else {
			action.user_option_score = "";
		}

		if (jsonObj.has("type")) {
			action.type = jsonObj.getString("type");
		} else {
			action.type = "";
		}

		if (jsonObj.has("duration")) {
			action.duration = jsonObj.getString("duration");
		} else {
			action.duration = "";
		}

		if (jsonObj.has("limit_num")) {
			action.limit_num = jsonObj.getString("limit_num");
		} else {
			action.limit_num = "";
		}

		if (jsonObj.has("status")) {
			action.status = jsonObj.getString("status");
		} else {
			action.status = "";
		}

		if (jsonObj.has("isAnswer")) {
			action.isAnswer = jsonObj.getString("isAnswer");
		} else {
			action.isAnswer = "";
		}
		
		if (jsonObj.has("score")) {
			action.score = jsonObj.getString("score");
		} else {
			action.score = "";
		}
		
		if (jsonObj.has("total_score")) {
			action.total_score = jsonObj.getString("total_score");
		} else {
			action.total_score = "";
		}
		
		if (jsonObj.has("display")) {
			action.display = jsonObj.getString("display");
		} else {
			action.display = "";
		}
		
		if (jsonObj.has("activity_score")) {
			action.activity_score = jsonObj.getString("activity_score");
		} else {
			action.activity_score = "";
		}
		
		if (jsonObj.has("avatar")) {
			action.avatar = jsonObj.getString("avatar");
		} else {
			action.avatar = "";
		}
		
		if (jsonObj.has("item_score")) {
			action.item_score = jsonObj.getString("item_score");
		} else {
			action.item_score = "";
		}
		

		if (jsonObj.has("rate")) {
			action.rate = jsonObj.getString("rate");
		} else {
			action.rate = "";
		}

		// Elements are parsed by the element class's factory and appended in array order to the
		// list created at field initialisation, so the result keeps the server's ordering.
		if (jsonObj.has("option_list")) {
			JSONArray jOptions = jsonObj.getJSONArray("option_list");
			if (jOptions != null) {
				int size = jOptions.length();
				for (int n = 0; n < size; n++) {					
					action.option_list.add(Option.json2Option(jOptions.getJSONObject(n)));
				}
			}
		}

		if (jsonObj.has("score_list")) {
			JSONArray jScores = jsonObj.getJSONArray("score_list");
			if (jScores != null) {
				int size = jScores.length();
				for (int n = 0; n < size; n++) {					
					action.score_list.add(Score.json2Score(jScores.getJSONObject(n)));
				}
			}
		}

		if (jsonObj.has("stat_list")) {
			JSONArray jStats = jsonObj.getJSONArray("stat_list");
			if (jStats != null) {
				int size = jStats.length();
				for (int n = 0; n < size; n++) {	
					action.stat_list.add(Stat.json2Stat(jStats.getJSONObject(n)));
				}
			}
		}

		if (jsonObj.has("top")) {
			JSONArray jTops = jsonObj.getJSONArray("top");
			if (jTops != null) {
				int size = jTops.length();
				for (int n = 0; n < size; n++) {	
					action.top.add(Top.json2Top(jTops.getJSONObject(n)));
				}
			}
		}
		
		// The key is "TimeStamp" with a capital T. A value containing "-" is parsed as a formatted
		// date with Dates.FORMAT and stored as epoch milliseconds; any other value, such as
		// "1500000000000", is stored unchanged. If parsing fails, the stack trace is printed and
		// timeStamp stays null.
		if (jsonObj.has("TimeStamp")) {
			String time = jsonObj.getString("TimeStamp");
			if (time != null && time.indexOf("-") != -1) {
				try {
					Date date = Dates.FORMAT.parse(time);
					action.timeStamp = date.getTime() + "";
				} catch (ParseException e) {
					e.printStackTrace();
				}
			} else {
				action.timeStamp = time;
			}
		}

		// This step must come after the TimeStamp step, because each message gets the action's
		// resolved timeStamp copied into it. optJSONArray returns null for a non-array value, so
		// such a value is skipped instead of throwing.
		if (jsonObj.has("message_list")) {
			JSONArray jMessageList = jsonObj.optJSONArray("message_list");
			if (jMessageList != null) {
				int size = jMessageList.length();
				for (int n = 0; n < size; n++) {
					SysMessage msg = SysMessage.json2SysMessage(jMessageList.getJSONObject(n));
					msg.timeStamp = action.timeStamp;
					action.messageList.add(msg);
				}
			}
		}

		// Stored as answerOptionId. Unlike the scalar fields above, it stays null when the key is
		// absent.
		if (jsonObj.has("answer")) {
			action.answerOptionId = jsonObj.optString("answer");
		}

		// optJSONObject yields null for a non-object value, and json2ActionLastLink returns null
		// for null input, so such a value leaves lastLink null.
		if (jsonObj.has("user_last_link")) {
			action.lastLink = ActionLastLink.json2ActionLastLink(jsonObj.optJSONObject("user_last_link"));
		}

		if (jsonObj.has("link_result")) {
			action.linkResult = ActionLinkResult.json2ActionLinkResult(jsonObj.optJSONObject("link_result"));
		}

		if (jsonObj.has("link_stat")) {
			action.linkStat = ActionLinkStat.json2ActionLinkStat(jsonObj.optJSONObject("link_stat"));
		}

		// The next link parser receives the timeStamp, activity_name and activity_id read earlier,
		// so those steps must stay before this one.
		if (jsonObj.has("next_link")) {
			JSONObject nextLinkObject = jsonObj.optJSONObject("next_link");
			action.nextLink = ActionNextLink.json2ActionNextLink(action.timeStamp, action.activity_name, action.activity_id, nextLinkObject);
		}
		
		if (jsonObj.has("activity_init_page")) {
			// json2ActionInitPage returns null for null input, so a non-object value here leaves
			// initPage null.
			action.initPage = ActionInitPage.json2ActionInitPage(jsonObj.optJSONObject("activity_init_page"));
		}
		
		if (jsonObj.has("activity_rank")) {
			action.actionRank = ActionRank.json2ActionRank(jsonObj.optJSONObject("activity_rank"));
		}
		
		return action;
	}
	




}
