package com.drarezo.im.api.type;

/** Client-side codes of IM states the server does not number itself. */
public enum ImResponseCode {
    /** kicked: the same account logged in elsewhere */
    IM_1001("1001"),
    /** kicked by an administrator */
    IM_1002("1002");

    public final String code;

    ImResponseCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
