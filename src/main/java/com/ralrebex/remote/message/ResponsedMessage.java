/*
 * Base for reply messages: an error number where 0 means success, an error text, and a reference
 * to another message. setErrorInfo copies both error values from a ResponseErrorInfo, and hasError
 * reads the number back.
 */
package com.ralrebex.remote.message;

import com.google.gson.annotations.Expose;
import com.ralrebex.remote.message.codec.ResponseErrorInfo;

/**
 * 成功响应命令，<br/>
 * 表示对于某个请求成功应答（客户端或者服务器的对请求的成功应答都属于这类消息）。
 */
public class ResponsedMessage extends KyMessage {

    private static final long serialVersionUID = 1L;

    @Expose
    private int errNo;

    @Expose
    private String errMsg;

    
    
    private KyMessage orginalMessage;

    /**
     * 构造函数。
     */
    public ResponsedMessage() {
    }

    /**
     * 构造函数。
     *
     * @param cmd 命令
     */
    public ResponsedMessage(int cmd) {
        setCmd(cmd );
    }

    
    
    /**
     * Any nonzero number counts, negative ones too; the text is not checked.
     */
    public boolean hasError(){
        if(errNo != 0){
            return true;
        }
        return false;
    }
    /**
     * 获得错误码。
     *
     * @return 错误码，0 表示没有错误
     */
    public int getErrNo() {
        return errNo;
    }

    /***
     * 设置错误码。
     * @param errNo
     */
    public void setErrNo(final int errNo) {
        this.errNo = errNo;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    /**
     * A null info resets errNo to 0 but leaves errMsg as it was, so hasError then reports false
     * even while an older message text remains.
     */
    public void setErrorInfo(ResponseErrorInfo errorInfo) {
        if (errorInfo==null) {
            this.errNo = 0;
        } else {
            this.errNo = errorInfo.errorNo;
            this.errMsg = errorInfo.userMsg;
        }
        
    }

    public KyMessage getOrginalMessage() {
        return orginalMessage;
    }

    public void setOrginalMessage(KyMessage orginalMessage) {
        this.orginalMessage = orginalMessage;
    }
}
