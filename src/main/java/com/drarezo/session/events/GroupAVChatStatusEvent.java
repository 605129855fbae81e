/*
 * Carries one IM message that announces a group call change to event-bus subscribers, which read
 * it through getMessage.
 */
package com.drarezo.session.events;

import com.drarezo.im.api.model.IMMessage;

/**
 * 群音视频通话状态变化（创建、结束、成员变动）的 IM 通知
 */
public class GroupAVChatStatusEvent {

    private final IMMessage message;

    public GroupAVChatStatusEvent(IMMessage message) {
        this.message = message;
    }

    public IMMessage getMessage() {
        return message;
    }
}
