/*
 * Parses playback data: name, info ID, URL, type, logo, full-screen and image values, with getters
 * for most of them. Absent string keys become empty strings and an absent type becomes
 * PLAY_DATA_TYPE_NORMAL, so parsed string fields are not left null.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayData extends BaseObject
{
  private static final String TAG = "PlayData";
  private static final long serialVersionUID = 2181345359837568198L;
  /**
   * Values stored in type; 1 is also the default when the type key is missing.
   */
  public static final int PLAY_DATA_TYPE_NORMAL = 1;
  public static final int PLAY_DATA_TYPE_PERIOD_VIDEO = 2;
  public static final int PLAY_DATA_TYPE_WORLD_CUP = 3;
  public int infoId;
  public String fullScreen;
  public String img;
  public String logo;
  public String name;
  public int type;
  public String url;

  public static PlayData json2PlayData(JSONObject object)
    throws JSONException
  {
    if (object == null)
      return null;
    PlayData data = new PlayData();
    if (object.has("name"))
      data.name = object.getString("name");
    else
      data.name = "";
    // info_id is the only field read with an opt getter and defaults to 0.
    data.infoId = object.optInt("info_id", 0);
    if (object.has("url"))
      data.url = object.getString("url");
    else
      data.url = "";
    if (object.has("type"))
      data.type = object.getInt("type");
    else
      data.type = PLAY_DATA_TYPE_NORMAL;
    if (object.has("logo"))
      data.logo = object.getString("logo");
    else
      data.logo = "";
    if (object.has("full_screen"))
      data.fullScreen = object.getString("full_screen");
    else
      data.fullScreen = "";
    if (object.has("img"))
      data.img = object.getString("img");
    else
      data.img = "";
    return data;
  }

  public String getFullScreen()
  {
    return this.fullScreen;
  }

  public String getImg()
  {
    return this.img;
  }

  public String getName()
  {
    return this.name;
  }

  public int getType()
  {
    return this.type;
  }

  public String getUrl()
  {
    return this.url;
  }

  public String toString()
  {
    // Omits img, so two objects differing only in image print the same.
    return "PlayData [name=" + this.name + ", infoId=" + this.infoId + ", url=" + this.url + ", type=" + this.type + ", logo=" + this.logo + ", fullScreen=" + this.fullScreen + "]";
  }
}
