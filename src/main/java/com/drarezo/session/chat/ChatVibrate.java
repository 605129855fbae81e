package com.drarezo.session.chat;

import android.content.Context;

import com.branoro.bean.ChatBean;
import com.branoro.bean.MessageBuilder;
import com.drarezo.im.api.type.MessageType;

/** The poke of a 1:1 chat: a vibrate message that shakes the other end's chat. */
public final class ChatVibrate {
    private ChatVibrate() {
    }

    public static void sendVibrateMsg(Context context, String sid, String uid, String appkey) {
        ChatBean.getInstance().sendChatMessage(context, MessageBuilder.builder()
                .sid(sid)
                .uid(uid)
                .toAppkey(appkey)
                .subType(MessageType.SubType.MESSAGE_CHAT_VIBRATE)
                .body("")
                .build());
    }
}
