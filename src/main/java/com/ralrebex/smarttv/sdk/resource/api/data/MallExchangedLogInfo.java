/*
 * Builds an exchange-log entry from one JSON record, taking the user ID from user_id and the goods
 * name from name; missing keys become empty strings through optString.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

import org.json.JSONObject;

public class MallExchangedLogInfo extends BaseObject
{
  private static final long serialVersionUID = 1L;
  public String goodsName;
  public String userID;

  public static MallExchangedLogInfo json2Model(JSONObject object)
  {
    if (object == null)
      return null;
    MallExchangedLogInfo info = new MallExchangedLogInfo();
    info.userID = object.optString("user_id");
    info.goodsName = object.optString("name");
    return info;
  }
}
