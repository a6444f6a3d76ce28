/*
 * Gson-mapped description of one video ad: a numeric id, a media url, the two im_back strings, a
 * relative x/y position and a list of monitor URL entries. The int fields stay 0 when their keys
 * are absent.
 */
package com.ralrebex.smarttv.sdk.resource.api.card.data;

import com.google.gson.annotations.SerializedName;
import com.ralrebex.smarttv.sdk.resource.api.data.BaseObject;

import java.util.List;

public class AdVideo extends BaseObject {
    private static final long serialVersionUID = 0L;
    
    @SerializedName("ad_id")
    public int adId;
    @SerializedName("url")
    public String url;
    @SerializedName("im_back")
    public String imBack;
    @SerializedName("im_back_content")
    public String imBackContent;
    @SerializedName("rel_pos_x")
    public int relPosX;
    @SerializedName("rel_pos_y")
    public int relPosY;
    
    @SerializedName("ad_monitor_urls")
    public List<AdMonitorUrl> adMonitorUrls;
}
