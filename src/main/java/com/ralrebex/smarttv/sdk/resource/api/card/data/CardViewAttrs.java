/*
 * Gson-mapped view attributes of a card: a nested CardPosition plus two int values, animation and
 * dt, which stay 0 when their keys are absent.
 */
package com.ralrebex.smarttv.sdk.resource.api.card.data;

import com.google.gson.annotations.SerializedName;
import com.ralrebex.smarttv.sdk.resource.api.data.BaseObject;

public class CardViewAttrs extends BaseObject {
    private static final long serialVersionUID = 0L;
    
    @SerializedName("position")
    public CardPosition position;
    
    @SerializedName("animation")
    public int animation;
    
    @SerializedName("dt")
    public int dt;
}
