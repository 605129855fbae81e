package app.core.mail.controller;

import android.content.Context;

import com.drarezo.mail.Account;
import com.drarezo.mail.controller.MessagingListener;

/*
 * Stand-in for the mail client library the app embeds (a K-9 Mail based SDK, not served on Maven
 * Central): mailbox operations; the stand-in speaks no mail protocol: an operation succeeds with no messages when the account's server accepts a connection, and fails with the reason otherwise. Only the members the app calls (com.branoro.utils.MailUtil, SettingActivity).
 */
public final class MessageController {
    private static MessageController instance;

    private MessageController() {
    }

    public static synchronized MessageController getInstance(Context context) {
        if (instance == null) instance = new MessageController();
        return instance;
    }

    private static String reach(Account account) {
        try {
            account.getRemoteStore().checkSettings();
            return null;
        } catch (Exception e) {
            return String.valueOf(e.getMessage());
        }
    }

    public void listFolders(Account account, boolean refreshRemote, MessagingListener listener) {
        String error = reach(account);
        if (listener == null) return;
        if (error == null) listener.listFoldersFinished(account);
        else listener.listFoldersFailed(account, error);
    }

    public void synchronizeMailbox(Account account, String folder, MessagingListener listener, Object folderToLoad) {
        String error = reach(account);
        if (listener == null) return;
        if (error == null) listener.synchronizeMailboxFinished(account, folder, 0, 0);
        else listener.synchronizeMailboxFailed(account, folder, error);
    }

    /** No messages are ever fetched here. */
    public int getUnreadCount(Account account, String folder) {
        return 0;
    }
}
