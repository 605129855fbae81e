/*
 * Describes one log record (level, source, function, line, content) and carries it as a
 * Parcelable, for example to InternalService.logRemote. Fields are written and read in one fixed
 * order.
 */
package com.tencent.wemeet.tmsdk.data

import android.os.Parcel
import android.os.Parcelable

class LogInfo() : Parcelable {

    /**
     * The Android framework rebuilds instances from a Parcel through this CREATOR object.
     */
    companion object CREATOR : Parcelable.Creator<LogInfo> {
        override fun createFromParcel(parcel: Parcel): LogInfo {
            return LogInfo(parcel)
        }

        override fun newArray(size: Int): Array<LogInfo?> {
            return arrayOfNulls(size)
        }
    }

    var level: Int = 0

    var src: String = ""

    var func: String = ""

    var line: Int = 0

    /**
     * content stays nullable across the parcel, while src and func turn a null read into "".
     */
    var content: String? = null

    /**
     * Order is level, src, func, line, content, and the Parcel constructor must read it in exactly
     * that order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(level)
        parcel.writeString(src)
        parcel.writeString(func)
        parcel.writeInt(line)
        parcel.writeString(content)
    }

    constructor(parcel: Parcel) : this() {
        level = parcel.readInt()
        src = parcel.readString() ?: ""
        func = parcel.readString() ?: ""
        line = parcel.readInt()
        content = parcel.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

}
