/*
 * Holds the channel name and SDK credentials in a single process-wide object, seeded from an
 * EncryptedChannelInfo. setSdkInfo can later replace the ID, secret and token together, but
 * channel always comes from the decrypted data.
 */
package com.tencent.wemeet.sdk.channel

import com.tencent.wemeet.sdk.app.AppGlobals
import j.r.a.b.a_2

/**
 * 应用渠道信息，提供全局的单例SDK信息获取和赋值
 */
object AppChannelInfo {
    /**
     * Though declared lazy, this is computed as soon as the object is first initialized, because
     * the sdkId and sdkSecret initializers below read it.
     */
    private val channelInfo by lazy {
        EncryptedChannelInfo(base64Data = a_2.d(AppGlobals.application))
    }

    /**
     * 应用渠道号，和应用渠道号一致
     */
    val channel: String get() = channelInfo.channel

    /**
     * SDK ID, WeMeet SDK用于验证应用合法性的ID
     */
    var sdkId: String = channelInfo.sdkId

    /**
     * SDK Secret，WeMeet SDK用于验证应用合法性的密钥
     */
    var sdkSecret: String = channelInfo.sdkSecret

    /**
     * SDK Token，WeMeet SDK用于验证应用合法性的Token
     */
    var sdkToken: String = ""

    fun setSdkInfo(sdkId: String, sdkSecret: String, sdkToken: String) {
        this.sdkId = sdkId
        this.sdkSecret = sdkSecret
        this.sdkToken = sdkToken
    }
}
