/*
 * Error value handed to failure callbacks; built by errData or through setters.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

/**
 * Error passed to a listener's onFail: a code (0 when none) and a message.
 */
public class KyRsErrData extends BaseObject {
    private static final long serialVersionUID = 1L;

    private int errCode;
    private String errMsg;

    /**
     * Sets both fields in one call, e.g. errData(-40, "timeout") gives code -40 and that message;
     * the message may be null.
     */
    public static KyRsErrData errData(int code, String msg) {
        KyRsErrData data = new KyRsErrData();
        data.errCode = code;
        data.errMsg = msg;
        return data;
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }
}
