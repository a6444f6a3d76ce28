/*
 * Wraps a mall response: the result code and timestamp are read for every type, then the command
 * type picks which single payload is parsed. A goods-list type fills goodsList, an exchange type
 * fills exchangeResult, and a log-list type fills exchangedLogList from record_list; the other
 * payloads stay null or empty. An unmatched type returns only code and timestamp.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

import com.ralrebex.smarttv.sdk.resource.api.util.Constants;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MallInfo extends BaseObject
{
  private static final long serialVersionUID = -7571275126912559971L;
  public ArrayList<MallExchangedLogInfo> exchangedLogList;
  public MallExchangeResult exchangeResult;
  public MallGoodsList goodsList;
  public String resultCode;
  public String timeStamp;

  public MallInfo()
  {
    this.exchangedLogList = new ArrayList<MallExchangedLogInfo>();
  }

  public static MallInfo json2Model(String type, JSONObject object)
  {
    if (object == null)
      return null;
    MallInfo info = new MallInfo();
    // The null fallback lets callers tell a missing result code from an empty one.
    info.resultCode = object.optString(Constants.KEY_RESULTE_CODE, null);
    info.timeStamp = object.optString("TimeStamp", null);
    if (Constants.CMD_GOODS_LIST.equals(type))
    {
      info.goodsList = MallGoodsList.json2Model(object);
    }
    else if (Constants.CMD_GOODS_EXCHANGE.equals(type))
    {
      info.exchangeResult = MallExchangeResult.json2Model(object);
    }
    else if (Constants.CMD_GOODS_LOG_LIST.equals(type))
    {
      JSONArray array = object.optJSONArray("record_list");
      if ((array != null) && (array.length() > 0))
      {
        int length = array.length();
        for (int i = 0; i < length; i++)
        {
          MallExchangedLogInfo logInfo = MallExchangedLogInfo.json2Model((JSONObject)array.opt(i));
          info.exchangedLogList.add(logInfo);
        }
        return info;
      }
    }
    return info;
  }
}
