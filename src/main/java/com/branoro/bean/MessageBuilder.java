package com.branoro.bean;

import android.text.TextUtils;

import com.drarezo.im.api.manager.MessageSender;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.type.MessageType;


/**
 * 构建待发送的 IM 消息：会话、接收方、消息类型、消息体、可见性与 @ 信息
 */
public class MessageBuilder {

    private String sid;
    private String uid;
    private MessageType.SubType subType = MessageType.SubType.MESSAGE_CHAT_COMMON;
    private String body;
    private int visible = 1;
    private String atIds;
    private String atAppkeys;
    private String toAppkey;
    private String push;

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

    /** The mentioned accounts, a JSON array. */
    public MessageBuilder atIds(String atIds) {
        this.atIds = atIds;
        return this;
    }

    /** The mentioned accounts' appkeys, a JSON array in the order of atIds. */
    public MessageBuilder atAppkeys(String atAppkeys) {
        this.atAppkeys = atAppkeys;
        return this;
    }

    public MessageBuilder toAppkey(String toAppkey) {
        this.toAppkey = toAppkey;
        return this;
    }

    /** The text the server pushes for the message to receivers who are offline. */
    public MessageBuilder push(String push) {
        this.push = push;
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
        message.setAtIds(atIds);
        message.setAtAppkeys(atAppkeys);
        message.setPush(push);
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
