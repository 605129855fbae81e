/*
 * Message body for a one-to-one audio or video call signal, holding the sender's client tag, the
 * room id and type, the operation being signalled, the room creator and the call duration. The
 * OPERATION_* strings are the values that operation is compared with, and the int constants give
 * codes for chat type and message visibility.
 */
package com.drarezo.avchat.rest.result;

import java.io.Serializable;

/**
 * 音视频的消息实体bean
 */
public class IMBodyBean implements Serializable {

    /**
     * Operations are plain strings, so a match must be exact and case-sensitive, as in
     * operation.equals(OPERATION_START).
     */
    public static final String OPERATION_START = "START";
    public static final String OPERATION_CANCEL = "CANCEL";
    public static final String OPERATION_BUSY = "BUSY";
    public static final String OPERATION_REFUSE = "REFUSE";
    public static final String OPERATION_HAS_REFUSE = "HAS_REFUSE";
    public static final String OPERATION_HAS_ACCEPT = "HAS_ACCEPT";
    public static final String OPERATION_HANGUP = "HANGUP";
    public static final String OPERATION_TRANSFORM = "TRANSFORM";
    /**
     * The value is NOTACCEPT with no underscore, unlike the constant's name, so comparisons go
     * through the constant rather than a string spelled from the name.
     */
    public static final String OPERATION_NO_ACCEPT="NOTACCEPT";

    public static final int CHAT_TYPE_VIDEO = 1;
    public static final int CHAT_TYPE_AUDIO = 2;

    public static final int MESSAGE_VISIBLE = 1;
    public static final int MESSAGE_INVISIBLE = 0;

    /**
     * 发送方的客户端标识
     */
    public String fclient;

    /**
     * 房间号
     */
    public String roomId;

    /**
     * 房间方式
     */
    public int roomType;

    /**
     * 操作，取值见 OPERATION_* 常量
     */
    public String operation;

    /**
     * 房间创建人
     */
    public String creatorUserId;

    /**
     * 通话时长
     */
    public String callDuration;


    /**
     * Kept as text, so any arithmetic on the duration needs parsing first.
     */
    public String getCallDuration() {
        return callDuration;
    }

    public void setCallDuration(String callDuration) {
        this.callDuration = callDuration;
    }

    public String getFclient() {
        return fclient;
    }

    public void setFclient(String fclient) {
        this.fclient = fclient;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public int getRoomType() {
        return roomType;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getCreatorUserId() {
        return creatorUserId;
    }

    public void setCreatorUserId(String creatorUserId) {
        this.creatorUserId = creatorUserId;
    }
}
