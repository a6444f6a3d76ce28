/*
 * Reads a column's ID, begin value and title from JSON.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

public class OldColumn extends BaseObject
{
  private static final long serialVersionUID = -1328186313453045348L;
  public String begin;
  public String id;
  public String title;

  public static OldColumn json2OldColumn(Activity activity, JSONObject object)
    throws JSONException
  {
    if (object == null)
      return null;
    OldColumn column = new OldColumn();
    // Strict parse: getString throws JSONException if id, begin or title is missing, so no partial
    // column is returned.
    column.id = object.getString("id");
    column.begin = object.getString("begin");
    column.title = object.getString("title");
    return column;
  }
}
