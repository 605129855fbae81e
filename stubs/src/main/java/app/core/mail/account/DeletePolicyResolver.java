package app.core.mail.account;

import com.fsck.k9.mail.ServerSettings;

/*
 * Stand-in for the mail client library the app embeds (a K-9 Mail based SDK, not served on Maven
 * Central): what deleting a message does on the server, by server type. Only the members the app calls (com.branoro.utils.MailUtil, SettingActivity).
 */
public final class DeletePolicyResolver {
    public static final int DELETE_POLICY_NEVER = 0;
    public static final int DELETE_POLICY_ON_DELETE = 2;

    private DeletePolicyResolver() {
    }

    /** POP3 keeps messages on the server; IMAP and Exchange delete them there too. */
    public static int getDeletePolicy(ServerSettings.Type type) {
        return type == ServerSettings.Type.POP3 ? DELETE_POLICY_NEVER : DELETE_POLICY_ON_DELETE;
    }
}
