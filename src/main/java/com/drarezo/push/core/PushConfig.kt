/*
 * Holds the server url and secret plus optional provider keys, an IM host and port, and an OkHttp
 * builder, and is passed to IPushClient.initContext. Builder collects the values and build copies
 * them into a new PushConfig. The fields account, model and imToken have no Builder setter, so
 * they stay null until they are assigned on the config directly.
 */
package com.drarezo.push.core

import okhttp3.OkHttpClient

/**
 * Only Builder.build can call this constructor. The url and secret are fixed after construction,
 * while every other field is a mutable var.
 */
class PushConfig private constructor(val url: String, val secret: String) {
    var channelId: String? = null
    var icon: String? = null
    var oppoAppKey: String? = null
    var oppoAppSecret: String? = null
    var xiaomiAppId: String? = null
    var xiaomiAppKey: String? = null
    var jpushAppKey: String? = null
    var imHost: String? = null
    /**
     * Defaults to 80 here and in the builder, so a port that is never set stays 80.
     */
    var imPort: Int = 80
    var account:String? = null
    var model:String? = null
    var appKey:String? = null
    var imToken:String? = null
    /**
     * Stores the builder object itself, so code holding this config and the caller that passed the
     * builder share one mutable instance.
     */
    var okHttpClientBuilder:OkHttpClient.Builder? = null

    class Builder{
        private var mUrl: String? = null
        private var mSecret: String? = null
        private var mChannelId: String? = null
        private var mIcon: String? = null
        private var mOkHttpClientBuilder:OkHttpClient.Builder? = null
        private var mOppoAppKey: String? = null
        private var mOppoAppSecret: String? = null
        private var mXiaomiAppId: String? = null
        private var mXiaomiAppKey: String? = null
        private var mJpushAppKey: String? = null
        private var mImHost: String? = null
        private var mImPort: Int = 80
        private var mAppKey:String? = null


        fun setUrl(url: String): Builder {
            mUrl = url
            return this
        }

        fun setSecret(secret: String): Builder {
            mSecret = secret
            return this
        }
        fun setChannelId(channelId: String): Builder{
            mChannelId = channelId
            return  this
        }

        fun setIcon(icon: String):Builder{
            mIcon = icon
            return this
        }

        fun setOkHttpClientBuilder(okHttpClientBuilder: OkHttpClient.Builder):Builder{
            mOkHttpClientBuilder = okHttpClientBuilder
            return this
        }

        fun setOppoAppKey(oppoAppKey: String):Builder{
            mOppoAppKey = oppoAppKey
            return this
        }
        fun setOppoAppSecret(oppoAppSecret: String):Builder{
            mOppoAppSecret = oppoAppSecret
            return this
        }

        fun setXiaomiAppId(xiaomiAppId:String):Builder{
            mXiaomiAppId = xiaomiAppId
            return this
        }

        fun setXiaomiAppKey(xiaomiAppKey:String):Builder{
            mXiaomiAppKey = xiaomiAppKey
            return this
        }

        fun setJpushAppKey(jpushAppKey: String):Builder{
            mJpushAppKey =jpushAppKey
            return this
        }

        fun setImHost(host: String):Builder{
            mImHost = host
            return this
        }

        fun setImPort(port: Int):Builder{
            mImPort = port
            return this
        }

        fun setAppKey(appkey: String):Builder{
            mAppKey = appkey
            return this
        }

        fun build():PushConfig{
            // Both setUrl and setSecret must be called before build; if either value is still
            // null, the !! throws NullPointerException.
            val config = PushConfig(mUrl!!, mSecret!!)
            // Inside run the config is the receiver, so the names on the left are the config's
            // properties and the m-prefixed values on the right are the builder's fields.
            config.run {
                channelId = mChannelId
                icon = mIcon
                okHttpClientBuilder = mOkHttpClientBuilder
                oppoAppKey = mOppoAppKey
                oppoAppSecret = mOppoAppSecret
                xiaomiAppId = mXiaomiAppId
                xiaomiAppKey = mXiaomiAppKey
                jpushAppKey = mJpushAppKey
                imHost =mImHost
                imPort = mImPort
                appKey = mAppKey
            }
            return config
        }


    }
}
