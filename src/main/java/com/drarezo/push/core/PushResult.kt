/*
 * A Parcelable holder of a mutable integer status and an optional message. The Parcel constructor
 * reads the int and then the string, matching the order writeToParcel uses.
 */
package com.drarezo.push.core

import android.os.Parcel
import android.os.Parcelable

class PushResult(var status:Int,var msg:String?):Parcelable {
    constructor(parcel: Parcel) : this(parcel.readInt(),parcel.readString())

    /**
     * A null parcel makes both writes no-ops.
     */
    override fun writeToParcel(parcel: Parcel?, flags: Int) {
        parcel?.writeInt(status)
        parcel?.writeString(msg)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PushResult> {
        override fun createFromParcel(parcel: Parcel): PushResult {
            return PushResult(parcel)
        }

        override fun newArray(size: Int): Array<PushResult?> {
            return arrayOfNulls(size)
        }
    }
}
