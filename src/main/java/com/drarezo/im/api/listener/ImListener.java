package com.drarezo.im.api.listener;

import com.drarezo.im.api.MIMClient;

/** Base of every IM listener registered with MIMClient. */
public interface ImListener {
    /** Unregisters this listener. */
    default void remove() {
        MIMClient.unregisterListener(this);
    }
}
