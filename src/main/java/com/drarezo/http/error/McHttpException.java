package com.drarezo.http.error;

/**
 * A gateway reply whose code is not success.
 */
public class McHttpException extends RuntimeException {
    private final int errorCode;
    /** The reply's data, which some error codes carry (e.g. the login limit time). */
    private final Object data;

    public McHttpException(int errorCode, String message) {
        this(errorCode, message, null);
    }

    public McHttpException(int errorCode, String message, Object data) {
        super(message);
        this.errorCode = errorCode;
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
