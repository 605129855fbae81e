package com.drarezo.mail;

/*
 * Stand-in for the mail client library the app embeds (a K-9 Mail based SDK, not served on Maven
 * Central): no mail account is signed in. Only the members the app calls (com.branoro.utils.MailUtil, SettingActivity).
 */
public class MailAuthException extends RuntimeException {
    /** The error code a page is told (the mail SDK's "not signed in" code). */
    public static final int CODE_NOT_SIGNED_IN = 401;

    private final int code;

    public MailAuthException(String message) {
        this(CODE_NOT_SIGNED_IN, message);
    }

    public MailAuthException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
