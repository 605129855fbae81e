package com.drarezo.mail.provider;

import android.net.Uri;

/*
 * Stand-in for the mail client library the app embeds (a K-9 Mail based SDK, not served on Maven
 * Central): the address of the SDK's message provider; no provider answers it here, so a query finds nothing. Only the members the app calls (com.branoro.utils.MailUtil, SettingActivity).
 */
public final class EmailProvider {
    public static final Uri CONTENT_URI = Uri.parse("content://com.drarezo.mail.provider.email");

    private EmailProvider() {
    }
}
