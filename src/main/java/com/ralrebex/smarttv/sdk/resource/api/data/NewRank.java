/*
 * Builds one ranking entry from JSON: position, avatar, week, nickname and user ID.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

import org.json.JSONException;
import org.json.JSONObject;

public class NewRank extends BaseObject
{
  private static final long serialVersionUID = -2929834313208653748L;
  public String avatar;
  public String nikename;
  public int order;
  public String userId;
  public int week;

  public static NewRank json2Rank(JSONObject object)
    throws JSONException
  {
    if (object == null)
      return null;
    NewRank rank = new NewRank();
    // The opt getters do not throw: missing numbers become 0 and missing strings become empty, and
    // the nickname key fills the nikename field.
    rank.order = object.optInt("order");
    rank.avatar = object.optString("avatar");
    rank.week = object.optInt("week");
    rank.nikename = object.optString("nickname");
    rank.userId = object.optString("user_id");
    return rank;
  }
}
