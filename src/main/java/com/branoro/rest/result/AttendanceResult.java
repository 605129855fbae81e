/*
 * Parcelable holder for an attendance record: id, name, clock-in and clock-out notify times as
 * strings, an enable flag and a uid, plus accessors and a debug toString. A Parcel stores values
 * by position, so the constructor and writeToParcel must keep the same field order.
 */
package com.branoro.rest.result;

import android.os.Parcel;
import android.os.Parcelable;

public class AttendanceResult implements Parcelable {
    /**
     * Android calls this creator to rebuild instances from a Parcel and to allocate typed arrays.
     */
    public static final Parcelable.Creator<AttendanceResult> CREATOR = new Parcelable.Creator<AttendanceResult>() {
        @Override
        public AttendanceResult createFromParcel(Parcel source) {
            return new AttendanceResult(source);
        }

        @Override
        public AttendanceResult[] newArray(int size) {
            return new AttendanceResult[size];
        }
    };
    public String id;
    public String name;
    public String clockInNotifyTime;
    public String clockOutNotifyTime;
    public boolean enableNotify;

    public String getClockInNotifyTime() {
        return clockInNotifyTime;
    }

    public String getClockOutNotifyTime() {
        return clockOutNotifyTime;
    }

    public boolean getEnableNotify() {
        return enableNotify;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUid() {
        return uid;
    }

    /**
     * Declared after the accessors, but written and read last in the parcel, after the flag byte.
     */
    public String uid;

    /**
     * Reads the fields in the exact order writeToParcel writes them: id, name, clockInNotifyTime,
     * clockOutNotifyTime, the flag byte, then uid.
     */
    public AttendanceResult(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.clockInNotifyTime = in.readString();
        this.clockOutNotifyTime = in.readString();
        // Any non-zero byte reads back as true; writeToParcel only ever writes 1 or 0.
        this.enableNotify = in.readByte() != 0;
        this.uid = in.readString();
    }

    public void setClockInNotifyTime(String clockInNotifyTime) {
        this.clockInNotifyTime = clockInNotifyTime;
    }

    public void setClockOutNotifyTime(String clockOutNotifyTime) {
        this.clockOutNotifyTime = clockOutNotifyTime;
    }

    public void setEnableNotify(boolean enableNotify) {
        this.enableNotify = enableNotify;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.clockInNotifyTime);
        dest.writeString(this.clockOutNotifyTime);
        dest.writeByte(this.enableNotify ? (byte) 1 : (byte) 0);
        dest.writeString(this.uid);
    }

    @Override
    public String toString() {
        // The boolean is printed in quotes like the strings, for example enableNotify='true'.
        return "AttendanceResult{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", clockInNotifyTime='" + clockInNotifyTime + '\'' +
                ", clockOutNotifyTime='" + clockOutNotifyTime + '\'' +
                ", enableNotify='" + enableNotify + '\'' +
                ", uid='" + uid + '\'' +
                '}';
    }
}
