/*
 * Adds to the shared envelope fields one nested video ad object, read from the "video_ad" key.
 */
package com.ralrebex.smarttv.sdk.resource.api.card.data;

import com.google.gson.annotations.SerializedName;

public class AdCardVideoResponseData extends AbstractResponseData {
    private static final long serialVersionUID = 1L;
    
    @SerializedName("video_ad")
    public AdVideo videoAd;
}
