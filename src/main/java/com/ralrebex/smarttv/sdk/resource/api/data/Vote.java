/*
 * Parses one poll and its options from JSON. json2Vote turns missing string keys into empty
 * strings and missing numbers into 0. It then builds each option through
 * VoteOption.json2VoteOption in array order.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Vote extends BaseObject {

	private static final long	serialVersionUID	= -8992404351221957782L;

	/**
	 * 投票id
	 */
	public String				voteId;
	/**
	 * 投票类型
	 * 
	 * 1-单选 2-多选
	 */
	public int					voteType;
	/**
	 * 主题
	 */
	public String				title;
	/**
	 * 可投票数
	 */
	public int					voteLimitNum;
	/**
	 * 已投票ID,逗号分隔
	 */
	public String				userVoteIds;
	/**
	 * 开始时间
	 */
	public String				startTime;
	/**
	 * 结束时间
	 */
	public String				endTime;
	/**
	 * 选项列表
	 */
	public List<VoteOption>		optionList	= new ArrayList<VoteOption>();

	/**
	 * JSON to Vote
	 * 
	 * @param jsono
	 * @return
	 * @throws JSONException
	 */
	public static Vote json2Vote(JSONObject jsono) throws JSONException {
		if (jsono == null) {
			return null;
		}

		Vote vote = new Vote();
		if (jsono.has("vote_id")) {
			vote.voteId = jsono.getString("vote_id");
		} else {
			vote.voteId = "";
		}

		// Without vote_type the field stays 0, outside the 1 and 2 codes for single and multiple
		// choice.
		if (jsono.has("vote_type")) {
			vote.voteType = jsono.getInt("vote_type");
		}

		if (jsono.has("title")) {
			vote.title = jsono.getString("title");
		} else {
			vote.title = "";
		}

		// vote_limit is read as a string and then parsed, so "3" gives 3. Any exception while
		// reading or parsing, such as for "abc", sets the limit to 0.
		if (jsono.has("vote_limit")) {
			try {
				vote.voteLimitNum = Integer.parseInt(jsono.getString("vote_limit"));
			} catch (Exception e) {
				vote.voteLimitNum = 0;
			}
		} else {
			vote.voteLimitNum = 0;
		}

		if (jsono.has("user_vote")) {
			vote.userVoteIds = jsono.getString("user_vote");
		} else {
			vote.userVoteIds = "";
		}

		if (jsono.has("starttime")) {
			vote.startTime = jsono.getString("starttime");
		} else {
			vote.startTime = "";
		}

		if (jsono.has("endtime")) {
			vote.endTime = jsono.getString("endtime");
		} else {
			vote.endTime = "";
		}

		// An absent option_list leaves the list empty. A non-object element makes getJSONObject
		// throw, and the whole vote fails to parse.
		if (jsono.has("option_list")) {
			JSONArray optionListArr = jsono.getJSONArray("option_list");
			int optionListArrLen = optionListArr.length();
			for (int i = 0; i < optionListArrLen; i++) {
				vote.optionList.add(VoteOption.json2VoteOption(optionListArr.getJSONObject(i)));
			}
		}

		return vote;
	}

	/**
	 * optionList is printed through List.toString, which calls each option's own toString.
	 */
	@Override
	public String toString() {
		return "Vote [voteId=" + voteId + ", voteType=" + voteType + ", title=" + title + ", voteLimitNum="
				+ voteLimitNum + ", userVoteIds=" + userVoteIds + ", startTime=" + startTime + ", endTime=" + endTime
				+ ", optionList=" + optionList + "]";
	}

}
