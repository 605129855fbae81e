/*
 * Room returned by AVChatClient.createRoom, holding room ids, status, type and sound codes, times,
 * the creator token and join signature, the app id, lists of busy and invited members, and
 * whiteboard fields. Every scalar is a String except sdkAppId, which is a nullable Integer, so
 * numeric checks on the codes need parsing first. joinToken and sdkAppId have no accessors and are
 * read as public fields.
 */
package com.drarezo.avchat.rest.result;

import java.io.Serializable;
import java.util.List;

public class RoomInfo implements Serializable {
    public String roomSoundStatus;
    /**
     * Status, type and sound status are codes held as text here, while AvGroupChatInfo and
     * RoomDetailResult hold them as ints.
     */
    public String roomStatus;
    public String roomType;
    public String roomId;
    public String timestamp;
    public String createdAt;
    /**
     * The creator's token is spelled createrToken, and its accessors follow that spelling.
     */
    public String createrToken; //创建者token
    public String joinToken; //进入 TRTC 房间的签名
    /**
     * Integer rather than int, so an absent app id stays null, and unboxing it into an int then
     * throws NullPointerException.
     */
    public Integer sdkAppId;
    /**
     * Both lists hold RoomUser entries and are null unless set, so each needs a null check before
     * iteration.
     */
    public List<RoomUser> busyRoomUsers; //忙碌的人
    public List<RoomUser> invitedRoomUsers; //已邀请成员
    public String sceneId;
    public String whiteboardCreator;
    public String whiteboardId;
    public String whiteboardStatus;

    public String getRoomSoundStatus() {
        return roomSoundStatus;
    }

    public void setRoomSoundStatus(String roomSoundStatus) {
        this.roomSoundStatus = roomSoundStatus;
    }

    public String getRoomStatus() {
        return roomStatus;
    }

    public void setRoomStatus(String roomStatus) {
        this.roomStatus = roomStatus;
    }

    public String getRoomType() {
        return roomType;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public List<RoomUser> getBusyRoomUsers() {
        return busyRoomUsers;
    }

    public void setBusyRoomUsers(List<RoomUser> busyRoomUsers) {
        this.busyRoomUsers = busyRoomUsers;
    }

    public List<RoomUser> getInvitedRoomUsers() {
        return invitedRoomUsers;
    }

    public void setInvitedRoomUsers(List<RoomUser> invitedRoomUsers) {
        this.invitedRoomUsers = invitedRoomUsers;
    }

    public String getCreaterToken() {
        return createrToken;
    }

    public void setCreaterToken(String createrToken) {
        this.createrToken = createrToken;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getWhiteboardCreator() {
        return whiteboardCreator;
    }

    public void setWhiteboardCreator(String whiteboardCreator) {
        this.whiteboardCreator = whiteboardCreator;
    }

    public String getWhiteboardId() {
        return whiteboardId;
    }

    public void setWhiteboardId(String whiteboardId) {
        this.whiteboardId = whiteboardId;
    }

    public String getWhiteboardStatus() {
        return whiteboardStatus;
    }

    public void setWhiteboardStatus(String whiteboardStatus) {
        this.whiteboardStatus = whiteboardStatus;
    }

    /**
     * RoomUser is an inner, non-static class, so creating one by hand needs an enclosing RoomInfo,
     * as in roomInfo.new RoomUser(). Each RoomUser also holds a hidden reference to that RoomInfo,
     * so serializing a RoomUser serializes its enclosing RoomInfo too.
     */
    public class RoomUser implements Serializable {
        public String userId; //用户id
        public String userStatus;//成员状态
        public String userType; //成员类型
        public String userSoundStatus; //声音状态
        public String invitedAt;//接受邀请的时间
        /**
         * Unlike the other fields, rejectAt has no getter or setter and is reached only as a
         * public field.
         */
        public String rejectAt;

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

        public String getUserStatus() {
            return userStatus;
        }

        public void setUserStatus(String userStatus) {
            this.userStatus = userStatus;
        }

        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public String getUserSoundStatus() {
            return userSoundStatus;
        }

        public void setUserSoundStatus(String userSoundStatus) {
            this.userSoundStatus = userSoundStatus;
        }
    }
}
