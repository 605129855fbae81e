package com.fsck.k9.mail;

/*
 * Stand-in for the mail client library the app embeds (a K-9 Mail based SDK, not served on Maven
 * Central): the kinds of network an account's compression setting is kept for. Only the members the app calls (com.branoro.utils.MailUtil, SettingActivity).
 */
public enum NetworkType {
    WIFI, MOBILE, OTHER
}
