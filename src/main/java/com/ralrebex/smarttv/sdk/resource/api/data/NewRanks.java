/*
 * Parses a ranking page: the current user's avatar, nickname, rank and out flag, the week, totals
 * and status, then the ranking_list entries converted in order by NewRank.json2Rank.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewRanks extends BaseObject
{
  private static final long serialVersionUID = 8223394470071898912L;
  public String avatar;
  public int isOut;
  public String nickname;
  public List<NewRank> rankList = new ArrayList<NewRank>();
  public int status;
  public int total;
  public int totalpage;
  public int userRank;
  public int week;

  public static NewRanks json2Ranks(JSONObject object)
    throws JSONException
  {
    if (object == null)
      return null;
    NewRanks ranks = new NewRanks();
    // Scalar fields use opt getters, so absent numbers read as 0 and absent strings as empty.
    ranks.isOut = object.optInt("is_out");
    ranks.avatar = object.optString("avatar");
    ranks.nickname = object.optString("nickname");
    ranks.userRank = object.optInt("user_rank");
    ranks.week = object.optInt("week");
    ranks.total = object.optInt("total");
    ranks.status = object.optInt("status");
    ranks.totalpage = object.optInt("totalpage");
    JSONArray array = object.optJSONArray("ranking_list");
    // A missing ranking_list counts as length 0, leaving rankList empty; a non-object element
    // makes getJSONObject throw.
    int length = array == null ? 0 : array.length();
    for (int i = 0; i < length; i++)
      ranks.rankList.add(NewRank.json2Rank(array.getJSONObject(i)));
    return ranks;
  }
}
