package com.branoro.bean;

import com.drarezo.muc.api.MucSdk;

/**
 * Chat actions of the signed-in user (send, resend, download, forward ...), made once the IM
 * login succeeds.
 */
public class ChatBean {
    private static volatile ChatBean instance;

    private final String uid;

    private ChatBean(String uid) {
        this.uid = uid;
    }

    /** Binds the chat actions to the user now signed in. */
    public static synchronized void init() {
        instance = new ChatBean(MucSdk.uid());
    }

    public static ChatBean getInstance() {
        if (instance == null) {
            init();
        }
        return instance;
    }

    public String getUid() {
        return uid;
    }
}
