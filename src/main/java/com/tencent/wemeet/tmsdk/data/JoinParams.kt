/*
 * Holds meeting join options and carries them as a Parcelable. A Builder takes the required
 * meeting code and optional display name, password, invite URL and mic, camera, speaker and
 * face-beauty switches, and build assigns the code. Fields are internal, so they can be read only
 * inside this module. Parcel writing and reading share one fixed order in which each boolean
 * travels as a single byte.
 */
package com.tencent.wemeet.tmsdk.data

import android.os.Parcel
import android.os.Parcelable

class JoinParams() : Parcelable {

    /**
     * The Android framework rebuilds instances from a Parcel through this CREATOR object.
     */
    companion object CREATOR : Parcelable.Creator<JoinParams> {
        override fun createFromParcel(parcel: Parcel): JoinParams {
            return JoinParams(parcel)
        }

        override fun newArray(size: Int): Array<JoinParams?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * meetingCode is fixed at construction, and build copies it into the params, which overwrites
     * any earlier value.
     */
    class Builder(val meetingCode: String) {
        var params: JoinParams = JoinParams()

        fun setUserDisplayName(userDisplayName: String): Builder {
            params.userDisplayName = userDisplayName
            return this
        }

        fun setPassword(password: String): Builder {
            params.password = password
            return this
        }

        fun setInviteUrl(inviteUrl: String): Builder {
            params.inviteUrl = inviteUrl
            return this
        }

        fun setMicOn(isOn: Boolean): Builder {
            params.micOn = isOn
            return this
        }

        fun setCameraOn(isOn: Boolean): Builder {
            params.cameraOn = isOn
            return this
        }

        fun setSpeakerOn(isOn: Boolean): Builder {
            params.speakerOn = isOn
            return this
        }

        fun setFaceBeautyOn(isOn: Boolean): Builder {
            params.faceBeautyOn = isOn
            return this
        }

        /**
         * No copy is made, so repeated build calls return the same instance, and later setter
         * calls change it.
         */
        fun build(): JoinParams {
            var result = params
            result.meetingCode = meetingCode
            return result
        }
    }

    internal var meetingCode: String = ""

    internal var userDisplayName: String = ""

    internal var password: String = ""

    internal var inviteUrl: String = ""

    /**
     * All four switches default to off when the builder does not set them.
     */
    internal var micOn: Boolean = false

    internal var cameraOn: Boolean = false

    internal var speakerOn: Boolean = false

    internal var faceBeautyOn: Boolean = false

    /**
     * Order is meetingCode, userDisplayName, password, four flag bytes, then inviteUrl last. For
     * example, micOn true writes byte 1. The constructor must mirror this order exactly.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(meetingCode)
        parcel.writeString(userDisplayName)
        parcel.writeString(password)
        parcel.writeByte(if (micOn) 1 else 0)
        parcel.writeByte(if (cameraOn) 1 else 0)
        parcel.writeByte(if (speakerOn) 1 else 0)
        parcel.writeByte(if (faceBeautyOn) 1 else 0)
        parcel.writeString(inviteUrl)
    }

    constructor(parcel: Parcel) : this() {
        meetingCode = parcel.readString() ?: ""
        userDisplayName = parcel.readString() ?: ""
        password = parcel.readString() ?: ""
        // Any nonzero byte reads as true, so the written 1 becomes true and 0 becomes false.
        micOn = parcel.readByte() != 0.toByte()
        cameraOn = parcel.readByte() != 0.toByte()
        speakerOn = parcel.readByte() != 0.toByte()
        faceBeautyOn = parcel.readByte() != 0.toByte()
        // inviteUrl is read last because it is written after the flag bytes, and a null string
        // becomes "".
        inviteUrl = parcel.readString() ?: ""
    }

    override fun describeContents(): Int {
        return 0
    }
}
