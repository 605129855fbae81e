package com.drarezo.muc.api.callback;

/** The stored password was refused (server code 61018): code and message of the refusal. */
public interface MucPwdInvalidListener {
    void onResult(String code, String msg);
}
