/*
 * Maps one JSON gift record onto a flat goods model whose eleven fields are all kept as strings,
 * including score, stock and time values. Each key is read with optString, so a missing key leaves
 * an empty string instead of throwing.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

import org.json.JSONObject;

public class MallGoodsInfo extends BaseObject
{
  private static final long serialVersionUID = 1L;
  public String beginTime;
  public String code;
  public String description;
  public String endTime;
  public String exchangeAreaID;
  public String goodsID;
  public String image;
  public String needScore;
  public String state;
  public String storageNumber;
  public String value;

  public static MallGoodsInfo json2Model(JSONObject object)
  {
    // Null input returns null, so callers must check before use.
    if (object == null)
      return null;
    MallGoodsInfo info = new MallGoodsInfo();
    info.exchangeAreaID = object.optString("area_id");
    info.goodsID = object.optString("id");
    info.image = object.optString("img");
    info.description = object.optString("desc");
    info.value = object.optString("value");
    info.needScore = object.optString("score");
    info.beginTime = object.optString("begin");
    info.endTime = object.optString("end");
    // remain_num is stored unparsed, so a value like 12 arrives as the string "12".
    info.storageNumber = object.optString("remain_num");
    info.state = object.optString("state");
    info.code = object.optString("code");
    return info;
  }
}
