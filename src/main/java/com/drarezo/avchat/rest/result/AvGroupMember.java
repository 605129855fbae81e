/*
 * One member entry of AvGroupChatInfo.roomUsers, holding the member's user id, client tag,
 * invitation time and int codes for sound, user status and type.
 */
package com.drarezo.avchat.rest.result;

import java.io.Serializable;

/**
 * The int codes stay 0 unless set, whereas RoomDetailResult.RoomMember starts its matching codes
 * at 1 or 2, so an absent value reads differently in the two classes.
 */
public class AvGroupMember implements Serializable {
    public String client;
    public String invitedAt;
    public String userId;
    public int userSoundStatus;
    public int userStatus;
    public int userType;

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public String getInvitedAt() {
        return invitedAt;
    }

    public void setInvitedAt(String invitedAt) {
        this.invitedAt = invitedAt;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getUserSoundStatus() {
        return userSoundStatus;
    }

    public void setUserSoundStatus(int userSoundStatus) {
        this.userSoundStatus = userSoundStatus;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
