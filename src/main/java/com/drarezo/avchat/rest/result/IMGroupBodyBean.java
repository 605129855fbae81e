/*
 * Message body for a group call signal, holding the operation, the room id and type, the sender's
 * client tag and two id lists. The OPERATION_* constants give the strings that operation is
 * matched against, covering creating a room, inviting, rejecting, ending and changing device.
 */
package com.drarezo.avchat.rest.result;

import java.io.Serializable;
import java.util.List;

/**
 * 创建
 * 加入
 * 拉人
 * 变声音
 */
public class IMGroupBodyBean  implements Serializable {
    public static final String OPERATION_CREATE = "CREATE";
    public static final String OPERATION_REJECT = "REJECT";
    public static final String OPERATION_INVITE = "INVITE";
    public static final String OPERATION_INVITED_OVER = "INVITED_OVER";
    public static final String OPERATION_END = "END";
    public static final String OPERATION_CHANGE_DEVICE = "CHANGE_DEVICE";

    /**
     * 操作，取值见 OPERATION_* 常量
     */
    public String operation;
    /**
     * 房间方式
     */
    public int roomType;
    /**
     * 房间号
     */
    public String roomId;


    /**
     * 发送方的客户端标识
     */
    public String fclient;

    /**
     * 当前房间 的成员列表
     */
    public List<String> targetUserIds;


    /**
     * 拉人时的 拉人成员列表
     */
    public List<String> targetClients;


    /**
     * Left null when unset, so iterating it without a null check fails on a body that carried no
     * member list.
     */
    public List<String> getTargetUserIds() {
        return targetUserIds;
    }

    public void setTargetUserIds(List<String> targetUserIds) {
        this.targetUserIds = targetUserIds;
    }


    public String getFclient() {
        return fclient;
    }

    public void setFclient(String fclient) {
        this.fclient = fclient;
    }

    /**
     * Also null when unset; it is kept apart from targetUserIds, so a reader picks the list that
     * matches the operation.
     */
    public List<String> getTargetClients() {
        return targetClients;
    }

    public void setTargetClients(List<String> targetClients) {
        this.targetClients = targetClients;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public int getRoomType() {
        return roomType;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
