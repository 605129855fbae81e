package com.branoro.bean;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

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

    /** A notice about earlier messages of one session (read, burnt): see {@link #mids}. */
    public static MessageBuilder notifyMsgBuilder() {
        return new MessageBuilder();
    }

    /** The messages the notice is about: its body lists their mids, it goes to their session's other end. */
    public MessageBuilder mids(IMMessage... messages) {
        JsonArray mids = new JsonArray();
        for (IMMessage message : messages) mids.add(message.getMid());
        JsonObject o = new JsonObject();
        o.add("mids", mids);
        body = o.toString();
        if (messages.length > 0) {
            sid = messages[0].getSId();
            uid = messages[0].isSender() ? messages[0].getToId() : messages[0].getFId();
        }
        return this;
    }

    public MessageBuilder visible(boolean visible) {
        return visible(visible ? 1 : 0);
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

    /**
     * Sets the text an offline receiver of the message in session {@code sid} sees in the push,
     * keeping the push's title, name and sound.
     */
    public static void formatPush(IMMessage message, String sid, String content) {
        JsonObject push;
        try {
            push = JsonParser.parseString(message.getPush()).getAsJsonObject();
        } catch (RuntimeException e) {
            push = new JsonObject();
        }
        push.addProperty("content", content);
        message.setPush(push.toString());
    }
}
