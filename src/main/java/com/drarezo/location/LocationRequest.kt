/*
 * Parcelable location request carrying a mode, a single-shot flag and an update interval in
 * milliseconds, with a Builder that supplies defaults. Fields are written to and read from a
 * Parcel in the same order: mode as int, the flag as int, then interval as long. The reading
 * constructor must keep this order.
 */
package com.drarezo.location

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.IntDef
import androidx.annotation.IntRange
import kotlin.jvm.JvmField

class LocationRequest(val mode:Int, var singleShot:Boolean, val interval:Long) : Parcelable {
    companion object {
        const val Battery_Saving = 1
        const val Device_Sensors = 2
        const val High_Accuracy = 3
        const val DEFAULT_INTERVAL = 2000L
        @JvmField
        val CREATOR: Parcelable.Creator<LocationRequest> = object : Parcelable.Creator<LocationRequest> {
            override fun createFromParcel(source: Parcel): LocationRequest = LocationRequest(source)
            override fun newArray(size: Int): Array<LocationRequest?> = arrayOfNulls(size)
        }
    }

    constructor(source: Parcel) : this(
        source.readInt(),
        if (1 == source.readInt())true else false,
        source.readLong()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        this.writeInt(mode)
        this.writeInt(if (singleShot) 1 else 0)
        this.writeLong(interval)
    }

    override fun describeContents() = 0
    class Builder {

        private var singleShot:Boolean = false
        private var mode:Int = High_Accuracy
        /**
         * Builder defaults are High_Accuracy, not single-shot, and a 2000 ms interval.
         */
        private var interval = DEFAULT_INTERVAL
        fun setMode(mode:Int): Builder {
            this.apply {
                this.mode = mode
            }
            return this
        }


        fun setSingleShot(singleShot: Boolean): Builder {
            this.apply {
                this.singleShot = singleShot
            }
            return this
        }

        /**
         * IntRange only informs static checks. A value below 1000 is still stored and built as
         * given.
         */
        fun setInterval(@IntRange(from = 1000L) interval:Long): Builder {
            this.apply {
                this.interval = interval
            }
            return this
        }


        fun build():LocationRequest {
            return LocationRequest(mode, singleShot,interval)
        }


    }

    /**
     * Source-only annotation that lists the three mode constants for static checks.
     */
    @IntDef(Battery_Saving, Device_Sensors, High_Accuracy)
    @Retention(AnnotationRetention.SOURCE)
    annotation class Mode
}
