/*
 * Gson-mapped card reference with three string fields; its "instanceId" key is camel case, unlike
 * the snake case keys of the response classes.
 */
package com.ralrebex.smarttv.sdk.resource.api.card.data;

import com.google.gson.annotations.SerializedName;
import com.ralrebex.smarttv.sdk.resource.api.data.BaseObject;

public class CardData extends BaseObject {
    private static final long serialVersionUID = 0L;
    
    @SerializedName("id")
    public String id;
    @SerializedName("instanceId")
    public String instanceId;
    @SerializedName("url")
    public String url;
    
}
