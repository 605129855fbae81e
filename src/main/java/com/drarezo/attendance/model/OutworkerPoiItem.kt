/*
 * Carries a map point's coordinates, snippet and title between Android components as a Parcelable.
 */
package com.drarezo.attendance.model

import android.os.Parcel
import android.os.Parcelable

class OutworkerPoiItem() : Parcelable {
    var longitude: Double = 0.0
    var latitude: Double = 0.0
    var snippet: String? = ""
    var title: String? = ""


    /**
     * Reads fields in the same order writeToParcel writes them, so changing one order without the
     * other misassigns values.
     */
    constructor(parcel: Parcel) : this() {
        longitude = parcel.readDouble()
        latitude = parcel.readDouble()
        // readString may return null, so snippet and title can be null after unparceling despite
        // their "" defaults.
        snippet = parcel.readString()
        title = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(longitude)
        parcel.writeDouble(latitude)
        parcel.writeString(snippet)
        parcel.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The framework looks up this CREATOR to rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<OutworkerPoiItem> {
        override fun createFromParcel(parcel: Parcel): OutworkerPoiItem {
            return OutworkerPoiItem(parcel)
        }

        override fun newArray(size: Int): Array<OutworkerPoiItem?> {
            return arrayOfNulls(size)
        }
    }
}
