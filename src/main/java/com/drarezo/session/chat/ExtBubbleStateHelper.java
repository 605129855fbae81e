package com.drarezo.session.chat;

import com.drarezo.im.api.model.IMMessage;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Which messages' extension bubble (speech-to-text, translation) failed, so a tap on it tries
 * again.
 */
public final class ExtBubbleStateHelper {
    private final Set<String> failed = ConcurrentHashMap.newKeySet();

    public boolean isFailed(IMMessage message) {
        return failed.contains(message.uniqueKey());
    }

    public void setFailed(IMMessage message, boolean fail) {
        if (fail) failed.add(message.uniqueKey());
        else failed.remove(message.uniqueKey());
    }
}
