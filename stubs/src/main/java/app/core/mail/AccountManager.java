package app.core.mail;

import android.content.Context;

import com.drarezo.mail.Account;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/*
 * Stand-in for the mail client library the app embeds (a K-9 Mail based SDK, not served on Maven
 * Central): the mail accounts of this device, in memory, and which one is the default. Only the members the app calls (com.branoro.utils.MailUtil, SettingActivity).
 */
public final class AccountManager {
    private static AccountManager instance;

    private final List<Account> accounts = new CopyOnWriteArrayList<>();
    private Account defaultAccount;

    private AccountManager() {
    }

    public static synchronized AccountManager getInstance(Context context) {
        if (instance == null) instance = new AccountManager();
        return instance;
    }

    /** The accounts are kept in memory: nothing to read. */
    public void loadAccounts() {
    }

    /** Re-reads the accounts after a language change (their folder names are kept as set). */
    public void refresh() {
        loadAccounts();
    }

    public List<Account> getAccounts() {
        return new ArrayList<>(accounts);
    }

    public Account getDefaultAccount() {
        return defaultAccount;
    }

    public void setDefaultAccount(Account account) {
        defaultAccount = account;
    }

    public Account newAccount(String email) {
        Account account = new Account();
        account.setEmail(email);
        return account;
    }

    public void save(Account account) {
        if (!accounts.contains(account)) accounts.add(account);
    }

    public void deleteAccount(Account account) {
        accounts.remove(account);
        if (defaultAccount == account) defaultAccount = accounts.isEmpty() ? null : accounts.get(0);
    }
}
