/*
 * Checked exception that carries an integer error code next to its message, with predefined codes
 * and matching user-facing messages.
 */
package com.ralrebex.smarttv.sdk.resource.api.exception;

public class KyRsException extends Exception {
    private static final long serialVersionUID = 1L;

    /**
     * Each ERR_CODE constant pairs with the ERR_MSG constant after it, and both are meant to be
     * passed together to the (int, String) constructor.
     */
    public static final int ERR_CODE_INIT_NOT_READY = 1000;

    public static final String ERR_MSG_INIT_NOT_READY = "还未初始化完成,请稍候再试！";

    public static final int ERR_CODE_USERID_NOT_EXIST = 1001;

    public static final String ERR_MSG_USERID_NOT_EXIST = "用户ID不存在";

    public static final int ERR_CODE_NET = 1003;

    public static final String ERR_MSG_NET = "网络无连接";

    public static final int ERR_CODE_ERRDATA_REGUSR = 1004;

    public static final String ERR_MSG_ERRDATA_REGUSR = "数据异常，注册用户失败，请稍后再试,谢谢！";

    public static final int ERR_CODE_NET_EXP_REGUSR = 1005;

    public static final String ERR_MSG_NET_EXP_REGUSR = "网络异常，注册用户失败，请稍后再试,谢谢！";

    /**
     * Only the (int, String) constructor sets this, so the other constructors leave it at 0, which
     * none of the predefined codes use.
     */
    int code;

    public KyRsException(int code, String message) {
        super(message);
        this.code = code;
    }

    public KyRsException(String message) {
        super(message);
    }

    public KyRsException(Throwable cause) {
        super(cause);
    }

    public KyRsException(String message, Throwable cause) {
        super(message, cause);
    }

    public int getCode() {
        return code;
    }
}
