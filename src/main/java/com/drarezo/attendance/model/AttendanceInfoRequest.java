/*
 * Holds clock-in and clock-out notify times as strings plus a notify on/off flag, and can be
 * written to and rebuilt from a Parcel. writeToParcel and the Parcel constructor use the same
 * field order, and CREATOR calls that constructor to rebuild instances.
 */
package com.drarezo.attendance.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AttendanceInfoRequest implements Parcelable {

    public String clockInNotifyTime;
    public String clockOutNotifyTime;
    public boolean enableNotify;

    public String getClockInNotifyTime() {
        return clockInNotifyTime;
    }

    public String getClockOutNotifyTime() {
        return clockOutNotifyTime;
    }

    public boolean isEnableNotify() {
        return enableNotify;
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

    public AttendanceInfoRequest() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings and a byte are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.clockInNotifyTime);
        dest.writeString(this.clockOutNotifyTime);
        // Stored as byte 1 or 0, since the boolean is written as a single byte.
        dest.writeByte(this.enableNotify ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads in the order writeToParcel wrote. Reordering either side would shift values into the
     * wrong fields.
     */
    public AttendanceInfoRequest(Parcel in) {
        this.clockInNotifyTime = in.readString();
        this.clockOutNotifyTime = in.readString();
        // Any nonzero byte reads back as true.
        this.enableNotify = in.readByte() != 0;
    }

    public static final Parcelable.Creator<AttendanceInfoRequest> CREATOR = new Parcelable.Creator<AttendanceInfoRequest>() {
        @Override
        public AttendanceInfoRequest createFromParcel(Parcel source) {
            return new AttendanceInfoRequest(source);
        }

        @Override
        public AttendanceInfoRequest[] newArray(int size) {
            return new AttendanceInfoRequest[size];
        }
    };
}
