/*
 * Collects per-team live statistics from the data_list array, converting each element with
 * TeamRealTimeStats.json2TeamRealTimeStats in array order.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchRealTimeStats extends BaseObject
{
  private static final String TAG = "TvInfo";
  private static final long serialVersionUID = 8705887667574877812L;
  public ArrayList<TeamRealTimeStats> dataList;

  public MatchRealTimeStats()
  {
    this.dataList = new ArrayList<TeamRealTimeStats>();
  }

  public static MatchRealTimeStats json2MatchRealTimeStats(JSONObject object)
    throws JSONException
  {
    MatchRealTimeStats stats = null;
    if (object == null)
      return stats;
    stats = new MatchRealTimeStats();
    JSONArray array = object.optJSONArray("data_list");
    // A missing data_list leaves the list empty, since the constructor already allocated it.
    if (array != null)
    {
      int length = array.length();
      for (int i = 0; i < length; i++)
        stats.dataList.add(TeamRealTimeStats.json2TeamRealTimeStats(array.getJSONObject(i)));
    }
    return stats;
  }
}
