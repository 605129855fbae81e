package com.drarezo.im.api.listener;

import androidx.lifecycle.LifecycleObserver;

/** Hears the total unread count of the unmuted sessions (MuteDecorator.refreshUnread). */
public interface UnreadListener extends ImListener, LifecycleObserver {
    void change(int count);
}
