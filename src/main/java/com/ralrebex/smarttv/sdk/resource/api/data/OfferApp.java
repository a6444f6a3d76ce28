/*
 * Reads one offered app's name, logo, store URL and description from JSON.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

public class OfferApp extends BaseObject
{
  private static final long serialVersionUID = -7414250491840603747L;
  public String appLogo;
  public String appstoreURL;
  public String description;
  public String name;

  public static OfferApp json2OfferApp(Activity activity, JSONObject object)
    throws JSONException
  {
    if (object == null)
      return null;
    OfferApp app = new OfferApp();
    BaseObject.init(activity, object);
    // All four keys are required: getString throws JSONException if any is missing, so a partial
    // record produces no object.
    app.name = object.getString("name");
    app.appLogo = object.getString("appLogo");
    app.appstoreURL = object.getString("appstoreURL");
    app.description = object.getString("description");
    return app;
  }
}
