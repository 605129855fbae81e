/*
 * Holds SDK initialization settings and carries them between Android components as a Parcelable. A
 * Builder fills SaaS fields (sdkId, sdkToken) or private-deployment fields (serverAddress,
 * serverDomain) and applies appName when build is called. Parcel writing and reading use one fixed
 * field order. Equality and hashing depend only on sdkId.
 */
package com.tencent.wemeet.tmsdk.data

import android.os.Parcel
import android.os.Parcelable
import java.util.Objects

class InitParams() : Parcelable {
    /**
     * The Android framework rebuilds instances from a Parcel through this CREATOR object.
     */
    companion object CREATOR : Parcelable.Creator<InitParams> {
        override fun createFromParcel(parcel: Parcel): InitParams {
            return InitParams(parcel)
        }

        override fun newArray(size: Int): Array<InitParams?> {
            return arrayOfNulls(size)
        }
    }

    class Builder @JvmOverloads constructor(val appName:String? = "") {
        /**
         * Each builder owns one instance, so repeated build calls return that same object, and
         * setter calls made after build still change it.
         */
        val param = InitParams()

        fun setSaasParams(
            sdkId: String,
            sdkToken: String
        ) : Builder {
            param.sdkId = sdkId
            param.sdkToken = sdkToken
            return this
        }

        fun setPrivateParams(
            serverHost: String,
            serverDomain: String
        ) : Builder {
            param.serverAddress = serverHost
            param.serverDomain = serverDomain
            return this
        }


        fun build() : InitParams{
            // appName is assigned here rather than in a setter, so build always overwrites it with
            // the constructor value.
            param.appName = this.appName
            return param
        }
    }

    internal var sdkId: String = ""

    internal var sdkToken: String = ""

    internal var serverAddress: String = ""

    internal var serverDomain: String = ""

    var appName: String? = ""

    /**
     * Only sdkId is compared, so two params that differ only in token or server settings are
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null) return false
        val param = other as? InitParams ?: return false
        return param.sdkId == sdkId;
    }

    override fun hashCode(): Int {
        return Objects.hash(sdkId)
    }

    override fun toString(): String {
        return "$sdkId;$sdkToken;$appName;"
    }

    /**
     * Order is sdkId, sdkToken, appName, serverAddress, serverDomain, and the Parcel constructor
     * must read it in exactly that order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sdkId)
        parcel.writeString(sdkToken)
        parcel.writeString(appName)
        parcel.writeString(serverAddress)
        parcel.writeString(serverDomain)
    }

    /**
     * A null string read back becomes an empty string, so a null appName returns as "".
     */
    constructor(parcel: Parcel) : this() {
        this.sdkId = parcel.readString() ?: ""
        this.sdkToken = parcel.readString() ?: ""
        this.appName = parcel.readString() ?: ""
        this.serverAddress = parcel.readString() ?: ""
        this.serverDomain = parcel.readString() ?: ""
    }

    override fun describeContents(): Int {
        return 0
    }

}
