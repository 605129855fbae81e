package com.drarezo.mail.mailstore;

/*
 * Stand-in for the mail client library the app embeds (a K-9 Mail based SDK, not served on Maven
 * Central): what a stored message's preview column holds. Only the members the app calls (com.branoro.utils.MailUtil, SettingActivity).
 */
public enum DatabasePreviewType {
    NONE("none"), TEXT("text"), ENCRYPTED("encrypted"), ERROR("error");

    private final String databaseValue;

    DatabasePreviewType(String databaseValue) {
        this.databaseValue = databaseValue;
    }

    public static DatabasePreviewType fromDatabaseValue(String value) {
        for (DatabasePreviewType type : values()) {
            if (type.databaseValue.equals(value)) return type;
        }
        throw new AssertionError("Unknown preview type: " + value);
    }
}
