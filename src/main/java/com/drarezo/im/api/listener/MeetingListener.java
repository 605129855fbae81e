package com.drarezo.im.api.listener;

import com.drarezo.im.api.model.IMMessage;

/** Online meeting notices in the IM stream (MessageReceiver hands them on): a meeting started or ended. */
public interface MeetingListener extends ImListener {
    /** notice: the meeting-start message. */
    void start(IMMessage notice);

    /** notice: the meeting-end message. */
    void end(IMMessage notice);
}
