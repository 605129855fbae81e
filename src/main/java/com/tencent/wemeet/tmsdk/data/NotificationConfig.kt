/*
 * Holds the icon settings for a notification (small icon, whether to show a large icon, and the
 * large icon) and carries them across process or component boundaries as a Parcelable.
 * writeToParcel writes an int, a byte and an int, and the Parcel constructor reads them back in
 * that same order, so the two must always change together. Builder is the usual way to make an
 * instance: its setters chain, and build passes the collected values to the primary constructor.
 */
package com.tencent.wemeet.tmsdk.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.DrawableRes

/**
 * notification config.
 */
class NotificationConfig(@DrawableRes val smallIconResId: Int, private val showLargeIcon: Boolean,
                         @DrawableRes val largeIconResId: Int) : Parcelable {

    fun showLargeIcon(): Boolean {
        return showLargeIcon
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(smallIconResId)
        // The Boolean is stored as a byte, 1 for true and 0 for false; the Parcel constructor
        // treats any nonzero byte as true.
        parcel.writeByte(if (showLargeIcon) 1 else 0)
        parcel.writeInt(largeIconResId)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Android's
     * Parcelable mechanism looks up to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<NotificationConfig> {
        override fun createFromParcel(parcel: Parcel): NotificationConfig {
            return NotificationConfig(parcel)
        }

        override fun newArray(size: Int): Array<NotificationConfig?> {
            return arrayOfNulls(size)
        }

    }

    constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readByte() != 0.toByte(), parcel.readInt())

    class Builder() {
        private var smallIconResId: Int = 0
        // By default the large icon is shown, and both icon ids stay 0 until their setters are
        // called.
        private var showLargeIcon: Boolean = true
        private var largeIconResId: Int = 0

        /**
         * notification with large icon or not
         */
        fun showNotificationLargeIcon(show: Boolean): Builder {
            showLargeIcon = show
            return this
        }

        fun setNotificationSmallIconResId(@DrawableRes resId: Int): Builder {
            smallIconResId = resId
            return this
        }

        fun setNotificationLargeIconResId(@DrawableRes resId: Int): Builder {
            largeIconResId = resId
            return this
        }

        fun build(): NotificationConfig {
            return NotificationConfig(smallIconResId, showLargeIcon, largeIconResId)
        }
    }
}
