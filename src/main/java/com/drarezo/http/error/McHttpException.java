package com.drarezo.http.error;

/**
 * A gateway reply whose code is not success.
 */
public class McHttpException extends RuntimeException {
    private final int errorCode;

    public McHttpException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
