/*
 * Holds one team's live match statistics and builds that record from a JSON object.
 * json2TeamRealTimeStats reads each field under its own key with org.json's opt methods, so a
 * missing key never throws: strings fall back to null and counts fall back to 0.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

import org.json.JSONException;
import org.json.JSONObject;

public class TeamRealTimeStats extends BaseObject {

	private static final long	serialVersionUID	= 8705887667574877812L;
	private static final String	TAG					= "TeamRealTimeStats";

	/**
	 * 球队id
	 */
	public String				team_id;
	/**
	 * 球队名称
	 */
	public String				team_name;
	/**
	 * 球队图片
	 */
	public String				team_img;
	/**
	 * 主客场 1.home 2.away
	 */
	public int					side;

	/**
	 * 得分
	 */
	public int					goals;
	/**
	 * 进攻次数
	 */
	public int					total_scoring_att;
	/**
	 * 射门次数
	 */
	public int					ontarget_scoring_att;
	/**
	 * 角球数
	 */
	public int					won_corners;
	/**
	 * 任意球
	 */
	public int					fk_foul_won;
	/**
	 * 点球大战进球数
	 */
	public int					shoot_out_score;
	/**
	 * 黄牌数
	 */
	public int					total_yel_card;
	/**
	 * 红牌数
	 */
	public int					total_red_card;
	/**
	 * 部分时间控球率
	 */
	public String				possession_percentage;

	/**
	 * JSON to TeamRealTimeStats
	 * 
	 * @param jsono
	 * @return
	 * @throws JSONException
	 */
	public static TeamRealTimeStats json2TeamRealTimeStats(JSONObject jsono) throws JSONException {
		// A null input yields null rather than an empty record, so callers must check the result.
		if (jsono == null) {
			return null;
		}
		TeamRealTimeStats rs = new TeamRealTimeStats();
		rs.team_id = jsono.optString("team_id", null);
		rs.team_name = jsono.optString("team_name", null);
		rs.team_img = jsono.optString("team_img", null);
		// An absent or non-numeric side becomes 0, which is neither of the home/away codes 1 and
		// 2.
		rs.side = jsono.optInt("side", 0);
		rs.goals = jsono.optInt("goals", 0);
		rs.total_scoring_att = jsono.optInt("total_scoring_att", 0);
		rs.ontarget_scoring_att = jsono.optInt("ontarget_scoring_att", 0);
		rs.won_corners = jsono.optInt("won_corners", 0);
		rs.fk_foul_won = jsono.optInt("fk_foul_won", 0);
		rs.shoot_out_score = jsono.optInt("shoot_out_score", 0);
		rs.total_yel_card = jsono.optInt("total_yel_card", 0);
		rs.total_red_card = jsono.optInt("total_red_card", 0);
		// Possession is kept as the raw string and is not parsed as a number. It is null when the
		// key is missing.
		rs.possession_percentage = jsono.optString("possession_percentage", null);
		return rs;
	}
}
