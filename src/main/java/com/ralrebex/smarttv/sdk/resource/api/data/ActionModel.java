/*
 * Process-wide single slot that remembers one Action together with the activity id it belongs to.
 * setAction replaces both, getAction hands the Action back only to a caller asking with the same
 * non-null id, and clear empties the slot.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

public class ActionModel extends BaseObject {
    private static ActionModel mInstance = new ActionModel();
    
    private String mActivityId;
    private Action mAction;
    
    private ActionModel() {
    }
    
    public static ActionModel getInstance() {
        return mInstance;
    }
    
    public synchronized void setAction(String activityId, Action action) {
        mActivityId = activityId;
        mAction = action;
    }
    
    public synchronized Action getAction(String activityId) {
        if (null != mActivityId && null != activityId) {
            if (mActivityId.equals(activityId)) {
                return mAction;
            }
        }
        
        return null;
    }
    
    public synchronized void clear() {
        mActivityId = null;
        mAction = null;
    }
}
