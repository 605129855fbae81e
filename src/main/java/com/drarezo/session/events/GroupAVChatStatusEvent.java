package com.drarezo.session.events;

import com.drarezo.im.api.model.IMMessage;

/** A group call of a chat started, changed or ended: the call notice message says which. */
public class GroupAVChatStatusEvent {
    private final IMMessage message;

    public GroupAVChatStatusEvent(IMMessage message) {
        this.message = message;
    }

    public IMMessage getMessage() {
        return message;
    }
}
