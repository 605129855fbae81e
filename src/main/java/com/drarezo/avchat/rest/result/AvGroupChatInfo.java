/*
 * Room state returned by AVChatClient.getHasAvChat, made up of identifiers, status and type codes,
 * the member list, room sound status, a timestamp and whiteboard fields. Times and
 * whiteboardStatus are held as strings here, while RoomDetailResult holds the same kinds of values
 * as long and int. Values therefore can't be moved between the two classes without conversion.
 */
package com.drarezo.avchat.rest.result;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, and each AvGroupMember in roomUsers is Serializable too; serializing an instance
 * also requires the List it holds to be a serializable implementation.
 */
public class AvGroupChatInfo implements Serializable {

    /**
     * Spelled createAt, unlike createdAt in RoomInfo and RoomDetailResult.
     */
    public String createAt;
    public String roomId;
    public int roomStatus;
    public int roomType;

    /**
     * Null unless set; its members carry int status codes that default to 0.
     */
    public List<AvGroupMember> roomUsers;
    public int roomSoundStatus;
    public String timestamp;


    /** 白板部分 */
    public String sceneId;
    public String whiteboardCreator;
    public String whiteboardId;
    public String whiteboardStatus;


    public String getCreateAt() {
        return createAt;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public int getRoomStatus() {
        return roomStatus;
    }

    public void setRoomStatus(int roomStatus) {
        this.roomStatus = roomStatus;
    }

    public int getRoomType() {
        return roomType;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public List<AvGroupMember> getRoomUsers() {
        return roomUsers;
    }

    public void setRoomUsers(List<AvGroupMember> roomUsers) {
        this.roomUsers = roomUsers;
    }

    public int getRoomSoundStatus() {
        return roomSoundStatus;
    }

    public void setRoomSoundStatus(int roomSoundStatus) {
        this.roomSoundStatus = roomSoundStatus;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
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
}
