/*
 * Builds an answer option with ID, content, score and URL, substituting an empty string for any
 * absent key.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

import com.ralrebex.smarttv.sdk.resource.api.debug.Console;

import org.json.JSONException;
import org.json.JSONObject;

public class Option extends BaseObject
{
  private static final String TAG = "Option";
  private static final long serialVersionUID = 2514772637873909801L;
  public String content;
  public String option_id;
  public String score;
  public String url;

  public static Option json2Option(JSONObject object)
    throws JSONException
  {
    // Null input returns null.
    if (object == null)
      return null;
    Option option = new Option();
    if (object.has("option_id"))
    {
      option.option_id = object.getString("option_id");
      // The option ID goes to Console.d only when the key exists.
      Console.d(TAG, "option.option_id=" + option.option_id);
    }
    else
      option.option_id = "";
    // Unlike optString, has plus getString separates a missing key, which gets an empty string,
    // from a present one, which getString must convert or throw on.
    if (object.has("content"))
      option.content = object.getString("content");
    else
      option.content = "";
    if (object.has("score"))
      option.score = object.getString("score");
    else
      option.score = "";
    if (object.has("url"))
      option.url = object.getString("url");
    else
      option.url = "";
    return option;
  }
}
