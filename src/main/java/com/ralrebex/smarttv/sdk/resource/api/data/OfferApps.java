/*
 * Parses the offered-app list by converting each app_list element with OfferApp.json2OfferApp.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfferApps extends BaseObject
{
  private static final long serialVersionUID = -2299685180259156247L;
  public List<OfferApp> offerList = new ArrayList<OfferApp>();

  public static OfferApps json2OfferApps(Activity activity, JSONObject object)
    throws JSONException
  {
    if (object == null)
      return null;
    OfferApps apps = new OfferApps();
    BaseObject.init(activity, object);
    // app_list is mandatory: getJSONArray throws if it is absent, and a failure in any element
    // aborts the whole list, since nothing is caught here.
    JSONArray array = object.getJSONArray("app_list");
    int length = array.length();
    for (int i = 0; i < length; i++)
      apps.offerList.add(OfferApp.json2OfferApp(activity, array.getJSONObject(i)));
    return apps;
  }
}
