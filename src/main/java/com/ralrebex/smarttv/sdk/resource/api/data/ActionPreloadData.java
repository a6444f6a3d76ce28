/*
 * Process-wide cache of preloaded data and four bitmaps for one activity at a time. setData
 * decides which activity the cache belongs to. The same id only swaps the data and keeps the
 * bitmaps, while a new id first recycles and drops all four bitmaps. Each bitmap setter and every
 * getter acts only when its id equals the cached one, so bitmaps must be stored after setData for
 * that id. All methods synchronize on the single instance.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

import android.graphics.Bitmap;

public class ActionPreloadData extends BaseObject {
    /**
     * Created eagerly when the class loads; the private constructor keeps it the only instance.
     */
    private static ActionPreloadData mInstance = new ActionPreloadData();
    
    private String mActivityId;
    private PreloadData mData;
    
    private Bitmap mTile; 
    private Bitmap mIcon;
    private Bitmap mCircle;
    private Bitmap mRectangle;
    
    private ActionPreloadData() {
    }
    
    public static ActionPreloadData getInstance() {
        return mInstance;
    }
    
    /**
     * A null id or null data is ignored and leaves the cache unchanged. Example: setData("a", d1)
     * then setData("a", d2) keeps any bitmaps stored for "a". A following setData("b", d3)
     * recycles them, so a bitmap fetched earlier for "a" must not be drawn after that.
     */
    public synchronized void setData(String activityId, PreloadData data) {
        if (null == activityId || null == data) {
            return;
        }
        
        if (null != mActivityId && mActivityId.equals(activityId)) {
            mData = data;
        } else {
            mActivityId = activityId;
            mData = data;

            // Clean...
            if (null != mTile && !mTile.isRecycled()) {
                mTile.recycle();
            }
            mTile = null;
            if (null != mIcon && !mIcon.isRecycled()) {
                mIcon.recycle();
            }
            mIcon = null;
            if (null != mCircle && !mCircle.isRecycled()) {
                mCircle.recycle();
            }
            mCircle = null;
            if (null != mRectangle && !mRectangle.isRecycled()) {
                mRectangle.recycle();
            }
            mRectangle = null;
            
        }
    }
    
    public synchronized PreloadData getData(String activityId) {
        if (null != mActivityId && null != activityId) {
            if (mActivityId.equals(activityId)) {
                return mData;
            }
        }
        return null;
    }
    
    /**
     * Drops the bitmap when no data has been set yet or the id belongs to another activity,
     * because the check needs mActivityId to match.
     */
    public synchronized void setTileBitmap(String activityId, Bitmap bmp) {
        if (null == activityId || null == bmp) {
            return;
        }
        
        if (null != mActivityId && mActivityId.equals(activityId)) {
            mTile = bmp;
        }
    }
    
    public synchronized Bitmap getTileBitmap(String activityId) {
        if (null != mActivityId && null != activityId) {
            if (mActivityId.equals(activityId)) {
                return mTile;
            }
        }
        return null;
    }
    
    public synchronized void setIconBitmap(String activityId, Bitmap bmp) {
        if (null == activityId || null == bmp) {
            return;
        }
        
        if (null != mActivityId && mActivityId.equals(activityId)) {
            mIcon = bmp;
        }
    }
    
    public synchronized Bitmap getIconBitmap(String activityId) {
        if (null != mActivityId && null != activityId) {
            if (mActivityId.equals(activityId)) {
                return mIcon;
            }
        }
        return null;
    }
    
    public synchronized void setCircleBitmap(String activityId, Bitmap bmp) {
        if (null == activityId || null == bmp) {
            return;
        }
        
        if (null != mActivityId && mActivityId.equals(activityId)) {
            mCircle = bmp;
        }
    }
    
    public synchronized Bitmap getCircleBitmap(String activityId) {
        if (null != mActivityId && null != activityId) {
            if (mActivityId.equals(activityId)) {
                return mCircle;
            }
        }
        return null;
    }
    
    public synchronized void setRectangleBitmap(String activityId, Bitmap bmp) {
        if (null == activityId || null == bmp) {
            return;
        }
        
        if (null != mActivityId && mActivityId.equals(activityId)) {
            mRectangle = bmp;
        }
    }
    
    public synchronized Bitmap getRectangleBitmap(String activityId) {
        if (null != mActivityId && null != activityId) {
            if (mActivityId.equals(activityId)) {
                return mRectangle;
            }
        }
        return null;
    }
}
