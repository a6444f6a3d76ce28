/*
 * Declares a serializable system-message order type whose JSON factory returns null for every
 * input.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

import org.json.JSONObject;

public class SysMsgOrder extends BaseObject {
    private static final long serialVersionUID = -3447377247256372908L;

    public static SysMsgOrder json2SysMsgOrder(JSONObject json) {
        return null;
    }

}
