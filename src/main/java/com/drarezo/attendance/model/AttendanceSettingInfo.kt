/*
 * Carries the attendance notification switch and the clock-in and clock-out time strings as a
 * Parcelable, so the object can be written to a Parcel and rebuilt from it.
 */
package com.drarezo.attendance.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
class AttendanceSettingInfo(var enableNotify: Boolean, var clockInTime: String?, var clockOutTime: String?) : Parcelable {
    /**
     * Reads the fields in the same order that writeToParcel writes them. The boolean travels as a
     * byte, so any non-zero byte restores true.
     */
    constructor(parcel: Parcel) : this(parcel.readByte() != 0.toByte(), parcel.readString(), parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Stores the flag as one byte: 1 when enabled, 0 otherwise.
        parcel.writeByte(if (enableNotify) 1 else 0)
        parcel.writeString(clockInTime)
        parcel.writeString(clockOutTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AttendanceSettingInfo> {
        override fun createFromParcel(parcel: Parcel): AttendanceSettingInfo {
            return AttendanceSettingInfo(parcel)
        }

        override fun newArray(size: Int): Array<AttendanceSettingInfo?> {
            return arrayOfNulls(size)
        }
    }

}
