package com.drarezo.im.api.type;

/** What a session id stands for (see ChatSessionManager.getType). */
public enum SidType {
    /** a 1:1 chat (two accounts joined by the sid delimiter; secret chats too) */
    CONTACT,
    /** a group chat: the sid is the group (team) id */
    GROUPCHAT,
    /** the user's own file transfer assistant: both halves of the p2p sid are the user */
    FILE_TRANSFER,
    /** the folded list of service-account sessions */
    SN_AID,
    /** the folded list of group sessions */
    GROUP_AID,
    /** the folded list of secret chats */
    MIXIN_AID,
    /** group notices */
    GROUP_NOTICE,
    /** one service account ("service_no_" + its id) */
    SERVICE_NO
}
