/*
 * Room detail returned by AVChatClient.roomDetail, holding the room id, type and status, the
 * creation time and timestamp as longs, the member list, and whiteboard fields with an int status.
 * Each member is a RoomMember with account id, app user id, user id and int status codes. The
 * outer class is not Serializable while RoomMember is, so Java serialization of a RoomDetailResult
 * throws NotSerializableException, while a RoomMember alone can be serialized.
 */
package com.drarezo.avchat.rest.result;

import java.io.Serializable;
import java.util.List;

public class RoomDetailResult {

    public String roomId;
    /**
     * createdAt and timestamp are longs here, so a missing value reads as 0 rather than null.
     */
    public long createdAt;
    public String sceneId;
    public long timestamp;
    /**
     * Null unless set; each entry is a RoomMember.
     */
    public List<RoomMember> roomUsers;
    public int roomType;
    public String whiteboardCreator;
    public int roomStatus;
    public String whiteboardId;
    /**
     * An int here but a String in RoomInfo and AvGroupChatInfo.
     */
    public int whiteboardStatus;

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setRoomUsers(List<RoomMember> roomUsers) {
        this.roomUsers = roomUsers;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public void setWhiteboardCreator(String whiteboardCreator) {
        this.whiteboardCreator = whiteboardCreator;
    }

    public void setRoomStatus(int roomStatus) {
        this.roomStatus = roomStatus;
    }

    public void setWhiteboardId(String whiteboardId) {
        this.whiteboardId = whiteboardId;
    }

    public void setWhiteboardStatus(int whiteboardStatus) {
        this.whiteboardStatus = whiteboardStatus;
    }

    public String getRoomId() {
        return roomId;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public String getSceneId() {
        return sceneId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public List<RoomMember> getRoomUsers() {
        return roomUsers;
    }

    public int getRoomType() {
        return roomType;
    }

    public String getWhiteboardCreator() {
        return whiteboardCreator;
    }

    public int getRoomStatus() {
        return roomStatus;
    }

    public String getWhiteboardId() {
        return whiteboardId;
    }

    public int getWhiteboardStatus() {
        return whiteboardStatus;
    }

    /**
     * A static nested class, so it can be built without a RoomDetailResult, as in new
     * RoomDetailResult.RoomMember().
     */
    public static class RoomMember implements Serializable {
        /**
         * accid and appUserId exist only here, beside userId; AvGroupMember and RoomInfo.RoomUser
         * carry userId alone.
         */
        public String accid;
        public String appUserId;
        public String userId;
        /**
         * Field initializers start a new member at userStatus 1, userType 2, and sound and video
         * status 1; a value left unset keeps these rather than 0, unlike AvGroupMember.
         */
        public int userStatus= 1;
        public int userType = 2;
        public int userSoundStatus=1;
        public int userVideoStatus=1;


        public String getAccid() {
            return accid;
        }

        public String getAppUserId() {
            return appUserId;
        }

        public void setAccid(String accid) {
            this.accid = accid;
        }

        public void setAppUserId(String appUserId) {
            this.appUserId = appUserId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserStatus(int userStatus) {
            this.userStatus = userStatus;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }

        public void setUserSoundStatus(int userSoundStatus) {
            this.userSoundStatus = userSoundStatus;
        }

        public void setUserVideoStatus(int userVideoStatus) {
            this.userVideoStatus = userVideoStatus;
        }

        public String getUserId() {
            return userId;
        }

        public int getUserStatus() {
            return userStatus;
        }

        public int getUserType() {
            return userType;
        }

        public int getUserSoundStatus() {
            return userSoundStatus;
        }

        public int getUserVideoStatus() {
            return userVideoStatus;
        }
    }
}
