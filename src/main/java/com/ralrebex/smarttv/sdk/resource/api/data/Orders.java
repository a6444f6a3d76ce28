/*
 * Parses an order list by converting each order_list element with Order.json2Order, forwarding the
 * activity to each.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Orders extends BaseObject
{
  private static final long serialVersionUID = -8834058403646221681L;
  public List<Order> orderList = new ArrayList<Order>();

  public static Orders json2Orders(Activity activity, JSONObject object)
    throws JSONException
  {
    if (object == null)
      return null;
    Orders orders = new Orders();
    BaseObject.init(activity, object);
    // order_list is required and every element must be a complete order; any JSONException from
    // getJSONArray, getJSONObject or Order.json2Order aborts the whole list.
    JSONArray array = object.getJSONArray("order_list");
    int length = array.length();
    for (int i = 0; i < length; i++)
      orders.orderList.add(Order.json2Order(activity, array.getJSONObject(i)));
    return orders;
  }
}
