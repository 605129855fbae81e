package com.branoro.bean;

import android.content.Context;

import com.drarezo.im.api.manager.MessageSender;
import com.drarezo.im.api.model.IMMessage;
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

    /** Sends a message built in a chat; it shows as sending until the server answers. */
    public void sendChatMessage(Context context, IMMessage message) {
        MessageSender.getInstance().sendMsg(message);
    }
}
