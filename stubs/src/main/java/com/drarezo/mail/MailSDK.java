package com.drarezo.mail;

import android.content.Context;
import android.content.Intent;

import com.drarezo.mail.activity.AccountValidateActivity;

import java.io.File;

import app.core.mail.AccountManager;
import app.core.mail.controller.MessageController;

/*
 * Stand-in for the mail client library the app embeds (a K-9 Mail based SDK, not served on Maven
 * Central): the SDK's entry: the host's Config, its accounts, unread count and the mail screens. Only the members the app calls (com.branoro.utils.MailUtil, SettingActivity).
 */
public final class MailSDK {
    private static Config config;

    private MailSDK() {
    }

    public static void init(Context context, Config c) {
        config = c;
        c.onInitialized();
    }

    public static Config getConfig() {
        return config;
    }

    public static void reset() {
        config = null;
    }

    public static void clearAccounts(Context context) {
        AccountManager manager = AccountManager.getInstance(context);
        for (Account account : manager.getAccounts()) {
            manager.deleteAccount(account);
        }
    }

    /** Unread messages in the default account's inbox. */
    public static int getUnreadCount(Context context) {
        Account account = AccountManager.getInstance(context).getDefaultAccount();
        return account == null ? 0 : MessageController.getInstance(context).getUnreadCount(account, account.getInboxFolderName());
    }

    /** The mail files the SDK keeps (attachments, message bodies) under the app's cache. */
    public static void clearCache(Context context) {
        deleteTree(new File(context.getCacheDir(), "mail"));
    }

    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) deleteTree(child);
        }
        file.delete();
    }

    public static void openMail(Context context) {
        context.startActivity(AccountValidateActivity.intent(context).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void openSentMail(Context context) {
        context.startActivity(AccountValidateActivity.intent(context).putExtra("TO_SENT", true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void openMessage(Context context, String accountUuid, String folderName, String messageUid) {
        context.startActivity(AccountValidateActivity.intent(context)
                .putExtra("TO_DETAIL_ACCOUNT_UUID", accountUuid)
                .putExtra("TO_DETAIL_FOLDER_NAME", folderName)
                .putExtra("TO_DETAIL_EMAIL_ID", messageUid)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
