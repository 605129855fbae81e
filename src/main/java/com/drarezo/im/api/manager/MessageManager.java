package com.drarezo.im.api.manager;

import com.drarezo.im.api.model.IMMessage;

import java.util.List;

/** The stored messages as a chat screen pages through them (MessageDao). */
public interface MessageManager {

    /**
     * A page of the session's messages: the limit newest after skipping the offset newest, oldest
     * first; visibleOnly leaves out hidden ones.
     */
    List<IMMessage> queryChatList(String sid, long limit, int offset, boolean visibleOnly);

    /** How many of the session's messages are as new as the message or newer. */
    long queryMsgOffset(IMMessage message);

    /** How many of the session's messages are at or after the timestamp. */
    long getMsgOffset(String sid, long timestamp);

    /** The received messages of the session that @ the user, newest first; unreadOnly: not read yet. */
    List<IMMessage> queryAtMsgList(String sid, boolean unreadOnly);
}
