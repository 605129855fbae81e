package com.drarezo.mail;

/*
 * Stand-in for the mail client library the app embeds (a K-9 Mail based SDK, not served on Maven
 * Central): no mail account is signed in. Only the members the app calls (com.branoro.utils.MailUtil, SettingActivity).
 */
public class MailAuthException extends RuntimeException {
    public MailAuthException(String message) {
        super(message);
    }
}
