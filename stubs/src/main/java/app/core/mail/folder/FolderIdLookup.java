package app.core.mail.folder;

import com.drarezo.mail.Account;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/*
 * Stand-in for the mail client library the app embeds (a K-9 Mail based SDK, not served on Maven
 * Central): the local id of an account's folder, given on first use. Only the members the app calls (com.branoro.utils.MailUtil, SettingActivity).
 */
public final class FolderIdLookup {
    private static final Map<String, Long> IDS = new ConcurrentHashMap<>();

    private FolderIdLookup() {
    }

    public static long getFolderId(Account account, String folderName) {
        return IDS.computeIfAbsent(account.getUuid() + "/" + folderName, k -> (long) IDS.size() + 1);
    }
}
