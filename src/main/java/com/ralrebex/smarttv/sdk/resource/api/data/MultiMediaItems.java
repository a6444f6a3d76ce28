/*
 * Parses a multimedia set: count, size, version and an optional v2 zip UI block, then the list
 * array. Each list item is built by MultiMediaItem.json2MultiMediaItem and stored in multiMediaMap
 * under its orderby value.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MultiMediaItems extends BaseObject
{
  private static final long serialVersionUID = -3318918869188336789L;
  public int height;
  public Map<Integer, MultiMediaItem> multiMediaMap;
  public int totalCount;
  public String version;
  public int width;
  public ZipUiItem zipUiItem;

  public MultiMediaItems()
  {
    this.multiMediaMap = new HashMap<Integer, MultiMediaItem>();
  }

  public static MultiMediaItems json2MultiMediaItems(Context context, JSONObject object)
  {
    if (object == null)
      return null;
    MultiMediaItems items = new MultiMediaItems();
    BaseObject.init(context, object);
    items.totalCount = object.optInt("total_count", 0);
    items.width = object.optInt("width", -1);
    items.height = object.optInt("height", -1);
    // version defaults to the string 1 when absent.
    items.version = object.optString("version", "1");
    JSONObject zipObject = object.optJSONObject("v2");
    if (zipObject != null)
      items.zipUiItem = ZipUiItem.json2ZipUiItem(context, zipObject);
    JSONArray array = object.optJSONArray("list");
    // An absent list gives length 0, so the loop returns at once with an empty map.
    int length = array == null ? 0 : array.length();
    for (int i = 0; ; i++)
    {
      if (i >= length)
        return items;
      MultiMediaItem item = MultiMediaItem.json2MultiMediaItem(context, array.optJSONObject(i));
      // Duplicate orderby values overwrite: two items with orderby 2 leave only the later one, and
      // items lacking orderby share key -1.
      items.multiMediaMap.put(Integer.valueOf(item.orderby), item);
    }
  }
}
