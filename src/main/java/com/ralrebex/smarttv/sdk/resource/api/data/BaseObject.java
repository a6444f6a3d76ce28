/*
 * Serializable root type that every model shown here except ActionSubmit extends, which makes each
 * of those models Serializable.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

import android.content.Context;

import java.io.Serializable;

import org.json.JSONObject;

public class BaseObject implements Serializable {
    private static final long serialVersionUID = 2493182756165094221L;
    private static final String TAG = "BaseObject";
    
    public static void init(Context c, JSONObject jo) {
        
    }
}
