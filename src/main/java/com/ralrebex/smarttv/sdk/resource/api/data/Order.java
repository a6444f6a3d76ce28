/*
 * Parses one order record: TV name and image, column ID, name and image, a begin and end value,
 * and an active status.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

public class Order extends BaseObject
{
  private static final long serialVersionUID = -4319387671913724286L;
  public String active_status;
  public String begin;
  public String end;
  public String tv_column_id;
  public String tv_column_img;
  public String tv_column_name;
  public String tv_img;
  public String tv_name;

  public static Order json2Order(Activity activity, JSONObject object)
    throws JSONException
  {
    if (object == null)
      return null;
    Order order = new Order();
    // The activity and raw JSON go to BaseObject.init before any field is read.
    BaseObject.init(activity, object);
    // All eight keys are required; getString throws JSONException on the first missing one, so
    // later fields are never read.
    order.tv_name = object.getString("tv_name");
    order.tv_img = object.getString("tv_img");
    order.tv_column_id = object.getString("tv_column_id");
    order.tv_column_name = object.getString("tv_column_name");
    order.tv_column_img = object.getString("tv_column_img");
    order.begin = object.getString("begin");
    order.end = object.getString("end");
    order.active_status = object.getString("active_status");
    return order;
  }
}
