/*
 * A plain holder: each setter only stores its value, the uuid is a new random UUID for each
 * instance, and getRemoteStore builds a new RemoteStore from the store uri on every call. save
 * only hands the account to the AccountManager it is given.
 */
package com.drarezo.mail;

import com.fsck.k9.mail.NetworkType;
import com.fsck.k9.mail.store.RemoteStore;

import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;

import app.core.mail.AccountManager;

/*
 * Stand-in for the mail client library the app embeds (a K-9 Mail based SDK, not served on Maven
 * Central): a mail account: its servers (as uris), folders and options, kept by AccountManager. Only the members the app calls (com.branoro.utils.MailUtil, SettingActivity).
 */
public class Account {
    public enum SortType {
        SORT_DATE, SORT_ARRIVAL, SORT_SUBJECT, SORT_SENDER, SORT_UNREAD, SORT_FLAGGED, SORT_ATTACHMENT
    }

    public enum FolderMode {
        NONE
    }

    private final String uuid = UUID.randomUUID().toString();
    private String name;
    private String email;
    private String description;
    private String storeUri;
    private String transportUri;
    private String inboxFolderName = "INBOX";
    private String draftsFolderName;
    private String trashFolderName;
    private String sentFolderName;
    private String archiveFolderName;
    private String spamFolderName;
    private final Map<NetworkType, Boolean> compression = new EnumMap<>(NetworkType.class);
    private boolean subscribedFoldersOnly;
    private int deletePolicy;
    private boolean notifyNewMail;
    private boolean showOngoing;
    private int automaticCheckIntervalMinutes;
    private int displayCount;
    private FolderMode folderPushMode = FolderMode.NONE;
    private boolean valid;

    public String getUuid() { return uuid; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public void setName(String name) { this.name = name; }
    public void setDescription(String description) { this.description = description; }
    public String getStoreUri() { return storeUri; }
    public void setStoreUri(String storeUri) { this.storeUri = storeUri; }
    public void setTransportUri(String transportUri) { this.transportUri = transportUri; }
    public String getInboxFolderName() { return inboxFolderName; }
    public String getSentFolderName() { return sentFolderName; }
    public void setSentFolderName(String name) { this.sentFolderName = name; }
    public void setDraftsFolderName(String name) { this.draftsFolderName = name; }
    public void setTrashFolderName(String name) { this.trashFolderName = name; }
    public void setArchiveFolderName(String name) { this.archiveFolderName = name; }
    public void setSpamFolderName(String name) { this.spamFolderName = name; }
    public void setCompression(NetworkType type, boolean on) { compression.put(type, on); }
    public void setSubscribedFoldersOnly(boolean only) { this.subscribedFoldersOnly = only; }
    public void setDeletePolicy(int deletePolicy) { this.deletePolicy = deletePolicy; }
    public void setNotifyNewMail(boolean notify) { this.notifyNewMail = notify; }
    public void setShowOngoing(boolean show) { this.showOngoing = show; }
    public void setAutomaticCheckIntervalMinutes(int minutes) { this.automaticCheckIntervalMinutes = minutes; }
    public void setDisplayCount(int count) { this.displayCount = count; }
    public void setFolderPushMode(FolderMode mode) { this.folderPushMode = mode; }
    public void setValid(boolean valid) { this.valid = valid; }
    public boolean isValid() { return valid; }

    public RemoteStore getRemoteStore() {
        return new RemoteStore(RemoteStore.decodeStoreUri(storeUri));
    }

    public void save(AccountManager manager) {
        manager.save(this);
    }
}
