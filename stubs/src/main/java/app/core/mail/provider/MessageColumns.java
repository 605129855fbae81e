package app.core.mail.provider;

/*
 * Stand-in for the mail client library the app embeds (a K-9 Mail based SDK, not served on Maven
 * Central): the columns of the message provider, in the order MailUtil reads them by index. Only the members the app calls (com.branoro.utils.MailUtil, SettingActivity).
 */
public final class MessageColumns {
    public static final String[] PROJECTION = {
            "_id", "uid", "internal_date", "subject", "date", "sender_list", "to_list", "cc_list", "read",
            "flagged", "answered", "forwarded", "attachment_count", "folder_id", "preview_type", "preview",
            "thread_root", "account_uuid", "folder_name"
    };

    private MessageColumns() {
    }
}
