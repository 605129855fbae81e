package com.drarezo.im.api.type;

/** Values this device writes into a session's extra (never sent by the server). */
public enum SessionInitExtraType {
    /** The chat's messages were cleared here (chat settings). */
    CLEAR("clear");

    private final String value;

    SessionInitExtraType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /** Whether a session's extra is one that this device wrote. */
    public static boolean inLocalExtra(String extra) {
        for (SessionInitExtraType type : values()) {
            if (type.value.equals(extra)) return true;
        }
        return false;
    }
}
