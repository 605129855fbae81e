package com.drarezo.muc.api.error;

/** No valid stored login: the user has to log in. */
public class MucAuthException extends RuntimeException {
    public MucAuthException() {
        super("no login info, login first");
    }
}
