/*
 * Holds an opt-in prompt parsed from JSON: identity, type and value, content and key, start, end
 * and show times, the OK, back and default actions, and a product ID. Unlike the other models here
 * it implements Serializable directly rather than extending BaseObject.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class OptionIn
  implements Serializable
{
  private static final long serialVersionUID = 666468836656321134L;
  public String back_action;
  public String content;
  public String default_action;
  public String end_time;
  public String id;
  public String key;
  public String name;
  public String ok_action;
  public String optin_value;
  public String product_id;
  public String show_time;
  public String start_time;
  public String type;

  public static OptionIn json2OptionIn(JSONObject object)
    throws JSONException
  {
    if (object == null)
      return null;
    OptionIn in = new OptionIn();
    // Every key is read with optString, so a missing key becomes an empty string; the method
    // returns null only for a null object.
    in.id = object.optString("id");
    in.name = object.optString("name");
    in.type = object.optString("type");
    in.optin_value = object.optString("optin_value");
    in.content = object.optString("content");
    in.key = object.optString("key");
    in.start_time = object.optString("start_time");
    in.end_time = object.optString("end_time");
    in.show_time = object.optString("show_time");
    in.ok_action = object.optString("ok_action");
    in.back_action = object.optString("back_action");
    in.default_action = object.optString("default_action");
    in.product_id = object.optString("product_id");
    return in;
  }

  public String toString()
  {
    // Lists all thirteen fields in parse order, printing null for any field left unset when the
    // object was built without json2OptionIn.
    return "OptionIn [id=" + this.id + ", name=" + this.name + ", type=" + this.type + ", optin_value=" + this.optin_value + ", content=" + this.content + ", key=" + this.key + ", start_time=" + this.start_time + ", end_time=" + this.end_time + ", show_time=" + this.show_time + ", ok_action=" + this.ok_action + ", back_action=" + this.back_action + ", default_action=" + this.default_action + ", product_id=" + this.product_id + "]";
  }
}
