/*
 * Carries the alias, language and Android device fields of a bind request, built through
 * PushBindRequestBuilder and moved as a Parcelable. The outer object writes its two strings and
 * then the nested Android object. Each Parcel constructor reads the fields in exactly the order
 * its writeToParcel writes them, so changing one side alone would shift values into the wrong
 * fields.
 */
package com.drarezo.push.core

import android.os.Parcel
import android.os.Parcelable

/**
 * The constructor is private, so instances come only from PushBindRequestBuilder.build or from a
 * Parcel.
 */
class PushBindRequest private constructor(
    val alias: String?,
    val lang: String?,
    val android: Android?
) : Parcelable {
    /**
     * Reads alias, then lang, then the nested Android using that class's class loader.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(Android::class.java.classLoader)) {
    }

    /**
     * With a null parcel every safe call is skipped, so nothing is written and nothing is thrown.
     */
    override fun writeToParcel(parcel: Parcel?, flags: Int) {
        parcel?.writeString(alias)
        parcel?.writeString(lang)
        parcel?.writeParcelable(android, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PushBindRequest> {
        override fun createFromParcel(parcel: Parcel): PushBindRequest {
            return PushBindRequest(parcel)
        }

        override fun newArray(size: Int): Array<PushBindRequest?> {
            return arrayOfNulls(size)
        }
    }

    class Android(
        val token: String?,
        val model: String?
    ) : Parcelable {
        var channel_id: String? = null
        var icon: String? = null
        var cur_token:String?=null
        /**
         * The primary constructor takes token and model first, then the body reads channel_id,
         * icon and cur_token in the order they were written.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString()) {
            channel_id = parcel.readString()
            icon = parcel.readString()
            cur_token = parcel.readString()
        }

        override fun writeToParcel(parcel: Parcel?, flags: Int) {
            parcel?.writeString(token)
            parcel?.writeString(model)
            parcel?.writeString(channel_id)
            parcel?.writeString(icon)
            parcel?.writeString(cur_token)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Android> {
            override fun createFromParcel(parcel: Parcel): Android {
                return Android(parcel)
            }

            override fun newArray(size: Int): Array<Android?> {
                return arrayOfNulls(size)
            }
        }
    }

    class PushBindRequestBuilder(val alias: String?, val token: String?, val model: String?, val lang: String? = null) {
        private var channelId: String? = null
        private var icon: String? = null
        private var curToken:String? =null

        fun channelId(channelId: String?):PushBindRequestBuilder{
            this.channelId = channelId
            return this
        }

        fun curToken(curToken: String?) :PushBindRequestBuilder{
            this.curToken = curToken
            return this
        }
        fun icon(icon:String?):PushBindRequestBuilder{
            this.icon = icon
            return this
        }

        /**
         * Copies the builder values into a new Android object. For example, a null or empty token
         * with curToken set gives cur_token set, while a non-empty token leaves cur_token null
         * whatever curToken holds.
         */
        fun build():PushBindRequest{
            val android = Android(token,model)
            android.channel_id = channelId
            android.icon = icon
            // cur_token is only sent when there is no token
            if (android.token.isNullOrEmpty()){
                android.cur_token = curToken
            }
            return PushBindRequest(alias,lang,android)
        }
    }
}
