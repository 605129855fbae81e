/*
 * An array list of Medal that can itself travel in a Parcel. writeToParcel writes the element
 * count followed by each medal as a parcelable. The Parcel constructor, reached through CREATOR,
 * reads them back in the same order.
 */
package com.drarezo.biz.model

import android.os.Parcel
import android.os.Parcelable

class MedalList:ArrayList<Medal>,Parcelable{
    override val size: Int
        get() = super.size

    override fun contains(element: Medal): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: Medal): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: Medal): Int {
        return super.lastIndexOf(element)
    }

    override fun removeAt(index: Int): Medal {
        return super.removeAt(index)
    }

    override fun remove(element: Medal): Boolean {
        return super.remove(element)
    }

    constructor():super()

    /**
     * Reads the count, then that many parcelables. A count of zero or less gives an empty list. An
     * entry that throws or reads as null is skipped, so the result can hold fewer medals than the
     * count said.
     */
    constructor(parcel: Parcel):this(){
        val size = parcel.readInt()
        if (size > 0) {
            for (i in 0 until size) {
                val item: Medal? = try {
                    parcel.readParcelable(MedalList::class.java.classLoader)
                } catch (e: Exception) {
                    null
                }
                if (item != null) {
                    add(item)
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel?, flags: Int) {
        dest?.writeInt(size)
        forEach {
            dest?.writeParcelable(it,flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<MedalList> {
        override fun createFromParcel(parcel: Parcel): MedalList {
            return MedalList(parcel)
        }

        override fun newArray(size: Int): Array<MedalList?> {
            return arrayOfNulls(size)
        }
    }


}
