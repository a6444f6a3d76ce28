/*
 * Holds one playback state as a serializable bean with package-visible fields and plain getters
 * and setters. Its static helpers test an int type code against four constants, 0 to 3. _timeShift
 * derives the time shift in effect from the confirm and VOD flags.
 */
package com.ralrebex.smarttv.sdk.resource.api;

import java.io.Serializable;

/**
 * 播放状态.
 */
public class TvState implements Serializable {

    /**
     * Fixed at 1, so serialized forms stay readable as long as the field layout stays compatible.
     */
    private static final long serialVersionUID = 1L;
    public static final int TV_STATE_TYPE_LIVE_TV = 0;
    public static final int TV_STATE_TYPE_VOD = 1;
    public static final int TV_STATE_TYPE_TSTV = 2;
    public static final int TV_STATE_TYPE_EPG = 3;

    /**
     * Stays -1 until setTvId is called, which marks a state that has no channel yet.
     */
    long tvId = -1;

    /**
     * 节目名称
     */
    String title;
    /**
     * 时移时间，0代表直播，大于0说明时移 <p/>实际时移时间使用 _timeShift()方法.
     */
    long timeShift = 0;
    /**
     * 是否点播.
     */
    boolean isVod;

    /**
     * 点播时间.
     */
    String vodTime;

    /**
     * 是否用户确认
     */
    boolean bConfirm = false;


    /**
     * 检验vod的
     */
    long l_vodTime = 0;


    /**
     * Each call builds a new instance with tvId -1, timeShift 0 and bConfirm false; nothing is
     * shared between callers.
     */
    public static TvState defaultState() {
        return new TvState();
    }

    /**
     * 获取时移时间，如果是点播时返回0
     */
    public long _timeShift() {
        // Both flags must hold: with bConfirm true, isVod false and timeShift 30 the result is 30;
        // set isVod true or leave bConfirm false and it is 0, whatever timeShift holds.
        if (bConfirm && !isVod) {
            return timeShift;
        } else {
            return 0;
        }
    }

    /**
     * tv_state Type= 0为直播，1为点播，2为tstv，3为epgTv
     */
    public static boolean isLiveTv(int tvType) {
        // True only for 0; every other value, including negative codes, gives false.
        if (tvType == TV_STATE_TYPE_LIVE_TV) {
            return true;
        }
        return false;
    }

    public static boolean isVodTv(int tvType) {
        if (tvType == TV_STATE_TYPE_VOD) {
            return true;
        }
        return false;
    }

    public static boolean isTsTv(int tvType) {
        if (tvType == TV_STATE_TYPE_TSTV) {
            return true;
        }
        return false;
    }

    public static boolean isEpg(int tvType) {
        if (tvType == TV_STATE_TYPE_EPG) {
            return true;
        }
        return false;
    }

    public long getTvId() {
        return tvId;
    }

    public void setTvId(long tvId) {
        this.tvId = tvId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getTimeShift() {
        return timeShift;
    }

    public void setTimeShift(long timeShift) {
        this.timeShift = timeShift;
    }

    public boolean isVod() {
        return isVod;
    }

    public void setVod(boolean isVod) {
        this.isVod = isVod;
    }

    public String getVodTime() {
        return vodTime;
    }

    public void setVodTime(String vodTime) {
        this.vodTime = vodTime;
    }

    /**
     * The getter name keeps the field's b prefix, so bean tools see the property as "bConfirm".
     */
    public boolean isbConfirm() {
        return bConfirm;
    }

    public void setbConfirm(boolean bConfirm) {
        this.bConfirm = bConfirm;
    }

    /**
     * l_vodTime is set on its own and is never derived from the vodTime string, so the two can
     * differ.
     */
    public long getL_vodTime() {
        return l_vodTime;
    }

    public void setL_vodTime(long l_vodTime) {
        this.l_vodTime = l_vodTime;
    }
}
