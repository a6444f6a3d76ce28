/*
 * Reads the live flag and three match identifiers from a JSON object and passes the live flag to
 * Console.d for debugging.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

import com.ralrebex.smarttv.sdk.resource.api.debug.Console;

import org.json.JSONException;
import org.json.JSONObject;

public class MatchInfo extends BaseObject
{
  private static final String TAG = "TvInfo";
  private static final long serialVersionUID = 8705887667574877812L;
  public String competition_id;
  public int is_live;
  public String season_id;
  public String tv_column_id;

  public static MatchInfo json2MatchInfo(JSONObject object)
    throws JSONException
  {
    MatchInfo info = null;
    // Null input returns null.
    if (object == null)
      return info;
    info = new MatchInfo();
    // is_live falls back to 0 when absent, while the three IDs fall back to null rather than an
    // empty string.
    info.is_live = object.optInt("is_live", 0);
    info.competition_id = object.optString("competition_id", null);
    info.season_id = object.optString("season_id", null);
    info.tv_column_id = object.optString("tv_column_id", null);
    Console.d(TAG, "is_live = " + info.is_live);
    return info;
  }
}
