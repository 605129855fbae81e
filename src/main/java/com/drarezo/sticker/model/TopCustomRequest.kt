/*
 * Wraps a list of string ids so it can cross a Parcel. writeToParcel writes the list, and the
 * Parcel constructor reads it back in the same order.
 */
package com.drarezo.sticker.model

import android.os.Parcel
import android.os.Parcelable

/**
     * 置顶自定义表情请求
     */
data class TopCustomRequest(val ids: List<String>):Parcelable {
    /**
     * A null list read from the parcel becomes an empty list.
     */
    constructor(parcel: Parcel) : this(parcel.createStringArrayList() ?: emptyList()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(ids)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TopCustomRequest> {
        override fun createFromParcel(parcel: Parcel): TopCustomRequest {
            return TopCustomRequest(parcel)
        }

        override fun newArray(size: Int): Array<TopCustomRequest?> {
            return arrayOfNulls(size)
        }
    }
}
