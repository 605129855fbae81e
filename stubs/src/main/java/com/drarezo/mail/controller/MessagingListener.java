package com.drarezo.mail.controller;

import com.drarezo.mail.Account;

/*
 * Stand-in for the mail client library the app embeds (a K-9 Mail based SDK, not served on Maven
 * Central): what a mailbox operation reports back; each step does nothing unless overridden. Only the members the app calls (com.branoro.utils.MailUtil, SettingActivity).
 */
public class MessagingListener {
    public void synchronizeMailboxFinished(Account account, String folder, int totalMessagesInMailbox, int numNewMessages) {
    }

    public void synchronizeMailboxFailed(Account account, String folder, String message) {
    }

    public void listFoldersFinished(Account account) {
    }

    public void listFoldersFailed(Account account, String message) {
    }
}
