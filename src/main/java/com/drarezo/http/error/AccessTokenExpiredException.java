package com.drarezo.http.error;

/**
 * The access token was refused (reply code or HTTP status 401): log in again and retry.
 */
public class AccessTokenExpiredException extends McHttpException {
    public static final int CODE = 401;

    public AccessTokenExpiredException(String message) {
        super(CODE, message);
    }
}
