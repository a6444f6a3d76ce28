/*
 * Plain serializable holder for an action id and its host URL; it does no parsing.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

public class ActionNeededData extends BaseObject {
    private static final long serialVersionUID = -6877708665113013029L;
    
    public String mActionId;
    public String mActionHostUrl;
}
