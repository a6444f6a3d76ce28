/*
 * Maps the JSON keys "1080" and "720" to integer list fields, because names starting with digits
 * cannot be Java identifiers.
 */
package com.ralrebex.smarttv.sdk.resource.api.card.data;

import com.google.gson.annotations.SerializedName;
import com.ralrebex.smarttv.sdk.resource.api.data.BaseObject;

import java.util.List;

public class CardPosition extends BaseObject {
    private static final long serialVersionUID = 0L;
    
    @SerializedName("1080")
    public List<Integer> w1080;
    
    @SerializedName("720")
    public List<Integer> w720;
}
