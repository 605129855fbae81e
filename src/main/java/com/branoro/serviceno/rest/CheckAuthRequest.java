/*
 * A request body for an access-authorization check. It carries a URL, an intranet flag, a mobile
 * flag held as a string, and task and node ids. As a Parcelable it can pass between Android
 * components: CREATOR rebuilds instances through the Parcel constructor. That constructor must
 * read the five fields in exactly the order writeToParcel writes them.
 */
package com.branoro.serviceno.rest;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 鉴权的model
 */
public class CheckAuthRequest implements Parcelable {
    //访问的地址
    public String accessUrl;
    //是否内网，true 内网，false为外网
    public boolean isIntranet;
    public String isMobile;

    /**
     * taskId and nodeId default to empty strings, while accessUrl and isMobile default to null.
     */
    public String taskId = "";
    public String nodeId = "";

    public CheckAuthRequest() {
    }

    public CheckAuthRequest(Parcel in) {
        accessUrl = in.readString();
        // The boolean travels as a byte, 1 for true and 0 for false, matching writeToParcel.
        isIntranet = in.readByte() != 0;
        isMobile = in.readString();
        // A null written by writeToParcel reads back as null here, replacing the empty-string
        // default.
        taskId = in.readString();
        nodeId = in.readString();
    }

    public static final Creator<CheckAuthRequest> CREATOR = new Creator<CheckAuthRequest>() {
        @Override
        public CheckAuthRequest createFromParcel(Parcel in) {
            return new CheckAuthRequest(in);
        }

        @Override
        public CheckAuthRequest[] newArray(int size) {
            return new CheckAuthRequest[size];
        }
    };

    public String getAccessUrl() {
        return accessUrl;
    }

    public void setAccessUrl(String accessUrl) {
        this.accessUrl = accessUrl;
    }

    public boolean getIsIntranet() {
        return isIntranet;
    }

    public void setIsIntranet(boolean isIntranet) {
        this.isIntranet = isIntranet;
    }

    public String getIsMobile() {
        return isMobile;
    }

    public void setIsMobile(String isMobile) {
        this.isMobile = isMobile;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    @Override
    public String toString() {
        return "CheckAuthRequest{" +
                "accessUrl='" + accessUrl + '\'' +
                ", isIntranet=" + isIntranet +
                ", isMobile='" + isMobile + '\'' +
                ", taskId='" + taskId + '\'' +
                ", nodeId='" + nodeId + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor; a new field has to be added at the same
        // position in both places.
        dest.writeString(accessUrl);
        dest.writeByte((byte) (isIntranet ? 1 : 0));
        dest.writeString(isMobile);
        dest.writeString(taskId);
        dest.writeString(nodeId);
    }
}
