/*
 * Converts multimedia records between JSONObject, Multimedia and a JSON array string, using the
 * key constants above in both directions. Two readers exist: String2Multimedia skips absent or
 * null keys and keeps Java defaults, while json2Multimedia requires every key and throws
 * JSONException on the first missing one. Multimedias2String and String2Multimedias round-trip an
 * array through text, using the lenient reader on the way back in.
 */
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
   * Lenient reader used by String2Multimedias: each field is set only when its key is present and
   * non-null, so missing strings stay null and missing file_size or isPlay stay 0.
   */
  public static Multimedia String2Multimedia(JSONObject object)
    throws JSONException
  {
    if (object == null)
      return null;
    Multimedia multimedia = new Multimedia();
    if (!object.isNull(TV_ID))
      multimedia.tv_id = object.getString(TV_ID);
    if (!object.isNull(COLUMN_ID))
      multimedia.column_id = object.getString(COLUMN_ID);
    if (!object.isNull(NAME))
      multimedia.name = object.getString(NAME);
    if (!object.isNull(URL))
      multimedia.url = object.getString(URL);
    // getInt still throws JSONException when file_size is present but not numeric, e.g. "abc".
    if (!object.isNull(FILE_SIZE))
      multimedia.file_size = object.getInt(FILE_SIZE);
    if (!object.isNull(RES_TYPE))
      multimedia.res_type = object.getString(RES_TYPE);
    if (!object.isNull(RES_VALUE))
      multimedia.res_value = object.getString(RES_VALUE);
    if (!object.isNull(PLAY_TIME))
      multimedia.play_time = object.getString(PLAY_TIME);
    if (!object.isNull(ISPLAY))
      multimedia.isPlay = object.getInt(ISPLAY);
    if (!object.isNull(TYPE))
      multimedia.type = object.getString(TYPE);
    return multimedia;
  }

  /**
   * Strict reader: all ten keys must be present and convertible, otherwise getString or getInt
   * throws and no object is returned. The context goes to BaseObject.init before fields are read.
   */
  public static Multimedia json2Multimedia(Context context, JSONObject object)
    throws JSONException
  {
    if (object == null)
      return null;
    Multimedia multimedia = new Multimedia();
    BaseObject.init(context, object);
    multimedia.tv_id = object.getString(TV_ID);
    multimedia.column_id = object.getString(COLUMN_ID);
    multimedia.name = object.getString(NAME);
    multimedia.url = object.getString(URL);
    multimedia.file_size = object.getInt(FILE_SIZE);
    multimedia.res_type = object.getString(RES_TYPE);
    multimedia.res_value = object.getString(RES_VALUE);
    multimedia.play_time = object.getString(PLAY_TIME);
    multimedia.isPlay = object.getInt(ISPLAY);
    multimedia.type = object.getString(TYPE);
    return multimedia;
  }

  /**
   * Writes all ten fields under the keys the readers use; org.json's put drops a key whose value
   * is null, so unset strings are omitted rather than written as null.
   */
  public static JSONObject Multimedia2json(Multimedia multimedia)
    throws JSONException
  {
    JSONObject object = new JSONObject();
    object.put(TV_ID, multimedia.tv_id);
    object.put(COLUMN_ID, multimedia.column_id);
    object.put(NAME, multimedia.name);
    object.put(URL, multimedia.url);
    object.put(FILE_SIZE, multimedia.file_size);
    object.put(RES_TYPE, multimedia.res_type);
    object.put(RES_VALUE, multimedia.res_value);
    object.put(PLAY_TIME, multimedia.play_time);
    object.put(ISPLAY, multimedia.isPlay);
    object.put(TYPE, multimedia.type);
    return object;
  }

  public static String Multimedias2String(Multimedia[] multimedias)
    throws JSONException
  {
    // An empty input array yields the text [].
    JSONArray array = new JSONArray();
    for (int i = 0; i < multimedias.length; i++)
      array.put(Multimedia2json(multimedias[i]));
    return array.toString();
  }

  public static Multimedia[] String2Multimedias(String s)
    throws JSONException
  {
    // Null or empty text returns null, while [] returns a zero-length array, so callers must
    // handle both.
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
