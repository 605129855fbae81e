package com.drarezo.http.error;

/**
 * Retries ran out; the cause is the last failure.
 */
public class MaxRetryException extends RuntimeException {
    public MaxRetryException(Throwable cause) {
        super(cause);
    }
}
