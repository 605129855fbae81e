package com.drarezo.im.api.listener;

import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.model.TeamInfo;

import java.util.List;

/** Changes of the groups (teams) the user is in; each event is a no-op unless overridden. */
public interface TeamListener extends ImListener {
    /** The group's name or other details changed. */
    default void infoChange(TeamInfo teamInfo) {
    }

    /** account left the group teamId (the user's own account: the user left). */
    default void quit(String teamId, String account, String appkey, String nickName) {
    }

    /** from removed members from the group teamId. */
    default void memberLeaved(String from, String teamId, String teamName, String fApp, String nickName) {
    }

    /** operId added these accounts (with their names and appkeys) to the group teamId. */
    default void membersAdded(List<String> accounts, String teamId, String operId, List<String> names, List<String> appkeys) {
    }

    /** A 1:1 chat became the group teamInfo; message is its notice. */
    default void p2pJoined(TeamInfo teamInfo, IMMessage message) {
    }

    /** from dismissed the group teamId. */
    default void dismissed(String from, String appkey, String teamId, String teamName) {
    }
}
