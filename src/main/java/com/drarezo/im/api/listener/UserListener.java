package com.drarezo.im.api.listener;

/** Changes of other users' details; each event is a no-op unless overridden. */
public interface UserListener extends ImListener {
    /** The user toUid changed the avatar. */
    default void avatarChange(String toUid) {
    }
}
