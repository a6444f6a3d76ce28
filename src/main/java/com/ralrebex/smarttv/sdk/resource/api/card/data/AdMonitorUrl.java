/*
 * Gson-mapped wrapper for one monitor URL string, used as the element type of the ad's monitor URL
 * list.
 */
package com.ralrebex.smarttv.sdk.resource.api.card.data;

import com.google.gson.annotations.SerializedName;
import com.ralrebex.smarttv.sdk.resource.api.data.BaseObject;

public class AdMonitorUrl extends BaseObject {
    private static final long serialVersionUID = 0L;
    
    @SerializedName("url")
    public String url;
}
