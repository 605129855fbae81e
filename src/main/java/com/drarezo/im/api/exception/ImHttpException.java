package com.drarezo.im.api.exception;

/** A reply of the IM service's REST endpoints whose code is not success. */
public class ImHttpException extends RuntimeException {
    private final int errorCode;

    public ImHttpException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
