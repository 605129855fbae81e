package com.fsck.k9.mail;

import com.fsck.k9.mail.store.RemoteStore;

/*
 * Stand-in for the mail client library the app embeds (a K-9 Mail based SDK, not served on Maven
 * Central): the outgoing server; its settings are kept as a uri. Only the members the app calls (com.branoro.utils.MailUtil, SettingActivity).
 */
public class Transport {
    public static String createTransportUri(ServerSettings settings) {
        return RemoteStore.createStoreUri(settings);
    }
}
