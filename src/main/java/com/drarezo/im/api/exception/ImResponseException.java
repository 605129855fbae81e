package com.drarezo.im.api.exception;

import com.drarezo.im.ErrorInfo;

/** The IM server answered a call with an error ("err" of the reply: its code and message). */
public class ImResponseException extends RuntimeException {
    private final String errorCode;
    private final String errorMsg;

    public ImResponseException(String errorCode, String errorMsg) {
        super(errorCode + ": " + errorMsg);
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public ImResponseException(ErrorInfo err) {
        this(err == null ? null : err.getCode(), err == null ? null : err.getMsg());
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
