package com.drarezo.http.error;

/**
 * A failure already handled, which observers show no message for.
 */
public class IgnoreException extends RuntimeException {
    public IgnoreException() {
    }

    public IgnoreException(Throwable cause) {
        super(cause);
    }
}
