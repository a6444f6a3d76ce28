package com.ralrebex.smarttv.sdk.resource.api.data;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Multimedia extends BaseObject
{
  private static final String COLUMN_ID = "column_id";
  private static final String FILE_SIZE = "file_size";
  private static final String ISPLAY = "isPlay";
  private static final String NAME = "name";
  private static final String PLAY_TIME = "play_time";
  private static final String RES_TYPE = "res_type";
  private static final String RES_VALUE = "res_value";
  private static final String TV_ID = "tv_id";
  private static final String TYPE = "type";
  private static final String URL = "url";
  private static final long serialVersionUID = 1L;
  public String column_id;
  public int file_size;
  public int isPlay;
  public String name;
  public String play_time;
  public String res_type;
  public String res_value;
  public String tv_id;
  public String type;
  public String url;

  /**
   * Lenient parser paired with Multimedias2String. Each key is read only when present and not JSON
   * null, so absent strings stay null and absent ints stay 0. Present values that cannot be
   * converted still throw JSONException.
   */
  public static Multimedia String2Multimedia(JSONObject object)
    throws JSONException
  {
    if (object == null)
      return null;
    Multimedia multimedia = new Multimedia();
    if (!object.isNull("tv_id"))
      multimedia.tv_id = object.getString("tv_id");
    if (!object.isNull("column_id"))
      multimedia.column_id = object.getString("column_id");
    if (!object.isNull("name"))
      multimedia.name = object.getString("name");
    if (!object.isNull("url"))
      multimedia.url = object.getString("url");
    if (!object.isNull("file_size"))
      multimedia.file_size = object.getInt("file_size");
    if (!object.isNull("res_type"))
      multimedia.res_type = object.getString("res_type");
    if (!object.isNull("res_value"))
      multimedia.res_value = object.getString("res_value");
    if (!object.isNull("play_time"))
      multimedia.play_time = object.getString("play_time");
    if (!object.isNull("isPlay"))
      multimedia.isPlay = object.getInt("isPlay");
    if (!object.isNull("type"))
      multimedia.type = object.getString("type");
    return multimedia;
  }

  /**
   * Strict parser: all ten keys are required, and any missing one throws JSONException.
   */
  public static Multimedia json2Multimedia(Context context, JSONObject object)
    throws JSONException
  {
    if (object == null)
      return null;
    Multimedia multimedia = new Multimedia();
    BaseObject.init(context, object);
    multimedia.tv_id = object.getString("tv_id");
    multimedia.column_id = object.getString("column_id");
    multimedia.name = object.getString("name");
    multimedia.url = object.getString("url");
    multimedia.file_size = object.getInt("file_size");
    multimedia.res_type = object.getString("res_type");
    multimedia.res_value = object.getString("res_value");
    multimedia.play_time = object.getString("play_time");
    multimedia.isPlay = object.getInt("isPlay");
    multimedia.type = object.getString("type");
    return multimedia;
  }

  /**
   * Keys must match those read by String2Multimedia. A null string field is dropped by put, so it
   * reads back as null through the lenient parser.
   */
  public static JSONObject Multimedia2json(Multimedia multimedia)
    throws JSONException
  {
    JSONObject object = new JSONObject();
    object.put("tv_id", multimedia.tv_id);
    object.put("column_id", multimedia.column_id);
    object.put("name", multimedia.name);
    object.put("url", multimedia.url);
    object.put("file_size", multimedia.file_size);
    object.put("res_type", multimedia.res_type);
    object.put("res_value", multimedia.res_value);
    object.put("play_time", multimedia.play_time);
    object.put("isPlay", multimedia.isPlay);
    object.put("type", multimedia.type);
    return object;
  }

  /**
   * Inverse of String2Multimedias. Both the array and its elements must be non-null.
   */
  public static String Multimedias2String(Multimedia[] multimedias)
    throws JSONException
  {
    JSONArray array = new JSONArray();
    for (int i = 0; i < multimedias.length; i++)
      array.put(Multimedia2json(multimedias[i]));
    return array.toString();
  }

  /**
   * Null or empty input returns null, not an empty array. Every element must be a JSON object for
   * the cast to succeed.
   */
  public static Multimedia[] String2Multimedias(String s)
    throws JSONException
  {
    if ((s == null) || (s.length() == 0))
      return null;
    JSONArray array = new JSONArray(s);
    int length = array.length();
    Multimedia[] multimedias = new Multimedia[length];
    for (int i = 0; i < length; i++)
      multimedias[i] = String2Multimedia((JSONObject)array.get(i));
    return multimedias;
  }
}
