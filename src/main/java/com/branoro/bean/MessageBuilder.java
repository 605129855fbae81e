package com.branoro.bean;

import android.text.TextUtils;

import com.drarezo.im.api.manager.MessageSender;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.type.MessageType;

import java.util.List;

/**
 * 构建待发送的 IM 消息：会话、接收方、消息类型、消息体、可见性与 @ 信息
 */
public class MessageBuilder {

    private String sid;
    private String uid;
    private MessageType.SubType subType = MessageType.SubType.MESSAGE_CHAT_COMMON;
    private String body;
    private int visible = 1;
    private List<String> atIds;
    private List<String> atAppkeys;
    private String toAppkey;

    public static MessageBuilder builder() {
        return new MessageBuilder();
    }

    public MessageBuilder sid(String sid) {
        this.sid = sid;
        return this;
    }

    public MessageBuilder uid(String uid) {
        this.uid = uid;
        return this;
    }

    public MessageBuilder subType(MessageType.SubType subType) {
        this.subType = subType;
        return this;
    }

    public MessageBuilder body(String body) {
        this.body = body;
        return this;
    }

    public MessageBuilder visible(int visible) {
        this.visible = visible;
        return this;
    }

    public MessageBuilder atIds(List<String> atIds) {
        this.atIds = atIds;
        return this;
    }

    public MessageBuilder atAppkeys(List<String> atAppkeys) {
        this.atAppkeys = atAppkeys;
        return this;
    }

    public MessageBuilder toAppkey(String toAppkey) {
        this.toAppkey = toAppkey;
        return this;
    }

    public IMMessage build() {
        IMMessage message = new IMMessage();
        message.setSId(sid);
        message.setToId(uid);
        message.setType(subType.mainType);
        message.setSubType(subType.value);
        message.setBody(body);
        message.setVisible(visible);
        if (atIds != null && !atIds.isEmpty()) {
            message.setAtIds(TextUtils.join(",", atIds));
        }
        if (!TextUtils.isEmpty(toAppkey)) {
            message.setApp_key(toAppkey);
        }
        return message;
    }

    /** Builds the message and sends it over the IM channel. */
    public IMMessage buildAndSend() {
        IMMessage message = build();
        MessageSender.getInstance().sendMsg(message);
        return message;
    }
}
