/*
 * Parses one multimedia entry: its position key, display duration, file name, animation type and
 * size.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

import android.content.Context;

import org.json.JSONObject;

public class MultiMediaItem extends BaseObject
{
  private static final long serialVersionUID = -6842894468069298567L;
  public int animationType;
  public int duration;
  public String filename;
  public int height;
  public int orderby;
  public int width;

  public static MultiMediaItem json2MultiMediaItem(Context context, JSONObject object)
  {
    if (object == null)
      return null;
    MultiMediaItem item = new MultiMediaItem();
    BaseObject.init(context, object);
    // Missing orderby, width and height default to -1, while duration and the cartoon-derived
    // animationType default to 0; MultiMediaItems uses orderby as its map key.
    item.orderby = object.optInt("orderby", -1);
    item.duration = object.optInt("duration", 0);
    item.filename = object.optString("file_name");
    item.animationType = object.optInt("cartoon", 0);
    item.width = object.optInt("width", -1);
    item.height = object.optInt("height", -1);
    return item;
  }
}
