/*
 * Top-level Gson target whose single field reads the JSON key "Response" and holds the parsed ad
 * video response.
 */
package com.ralrebex.smarttv.sdk.resource.api.card.data;

import com.google.gson.annotations.SerializedName;
import com.ralrebex.smarttv.sdk.resource.api.data.BaseObject;

public class AdCardVideoData extends BaseObject {
    private static final long serialVersionUID = 0L;
    
    @SerializedName("Response")
    public AdCardVideoResponseData response;
}
