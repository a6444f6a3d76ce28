/*
 * Parses a goods-list response: the total score and time window, then the gifts array, each
 * element turned into a MallGoodsInfo by its json2Model. The list is allocated empty in the
 * constructor, so it is non-null even when gifts is absent or empty.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MallGoodsList extends BaseObject
{
  private static final long serialVersionUID = 1L;
  public String beginTime;
  public ArrayList<MallGoodsInfo> goodsInfoList;
  public String totalScore;
  public String endTime;

  public MallGoodsList()
  {
    this.goodsInfoList = new ArrayList<MallGoodsInfo>();
  }

  public static MallGoodsList json2Model(JSONObject object)
  {
    if (object == null)
      return null;
    MallGoodsList list = new MallGoodsList();
    list.totalScore = object.optString("total_score");
    list.beginTime = object.optString("begin");
    list.endTime = object.optString("end");
    JSONArray array = object.optJSONArray("gifts");
    if ((array != null) && (array.length() > 0))
    {
      int length = array.length();
      for (int i = 0; i < length; i++)
      {
        // Each element is cast to JSONObject, so a non-object entry throws ClassCastException and
        // aborts the parse.
        MallGoodsInfo info = MallGoodsInfo.json2Model((JSONObject)array.opt(i));
        list.goodsInfoList.add(info);
      }
      return list;
    }
    return list;
  }
}
