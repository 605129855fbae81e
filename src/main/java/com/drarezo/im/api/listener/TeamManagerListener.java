package com.drarezo.im.api.listener;

/** Members added to or removed from a group (team) by its managers; no-ops unless overridden. */
public interface TeamManagerListener extends ImListener {
    /** from added these accounts (with their appkeys and names) to the group teamId. */
    default void add(String teamId, String from, String[] uids, String[] appkeys, String[] nickNames) {
    }

    /** from removed these accounts from the group teamId. */
    default void remove(String teamId, String from, String[] uids, String[] appkeys, String[] nickNames) {
    }
}
