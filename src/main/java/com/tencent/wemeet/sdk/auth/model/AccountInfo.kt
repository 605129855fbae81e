/*
 * Holds a user's account profile and passes it between Android components as a Parcelable. It
 * writes and reads its six fields in one fixed order.
 */
package com.tencent.wemeet.sdk.auth.model

import android.os.Parcel
import android.os.Parcelable

class AccountInfo(var nickname:String="", var gender :Int=-1, var toid:String = "",var avatarUrl:String = "" ,var authMode:Int = 0,var authType:Int = 1 ) : Parcelable {

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Changing one order without
     * the other shifts every later value. A null string in the parcel throws here.
     */
    constructor(parcel: Parcel) : this() {
        nickname = parcel.readString()!!
        gender = parcel.readInt()
        toid = parcel.readString()!!
        avatarUrl = parcel.readString()!!
        authMode = parcel.readInt()
        authType = parcel.readInt()
    }

    override fun toString(): String {
        return "AccountInfo(nickname='$nickname', gender=$gender, toid='$toid', authMode='$authMode', authType='${authType}, avatarUrl='$avatarUrl')"
    }

    /**
     * The order must stay nickname, gender, toid, avatarUrl, authMode, authType.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(nickname)
        parcel.writeInt(gender)
        parcel.writeString(toid)
        parcel.writeString(avatarUrl)
        parcel.writeInt(authMode)
        parcel.writeInt(authType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AccountInfo> {
        /**
         * Equals the authMode default of 0.
         */
        const val AUTH_MODE_NONE: Int = 0

        override fun createFromParcel(parcel: Parcel): AccountInfo {
            return AccountInfo(parcel)
        }

        override fun newArray(size: Int): Array<AccountInfo?> {
            return arrayOfNulls(size)
        }
    }
}
