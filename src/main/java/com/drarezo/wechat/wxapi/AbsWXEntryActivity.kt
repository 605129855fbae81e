package com.drarezo.wechat.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.TreeMap

/**
 * Base of the screens WeChat calls back into: registers the app id, hands each incoming intent
 * to the WeChat API, which answers through onReq/onResp.
 */
abstract class AbsWXEntryActivity : Activity(), IWXAPIEventHandler {

    abstract val appId: String

    lateinit var mWxApi: IWXAPI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mWxApi = WXAPIFactory.createWXAPI(this, appId, false)
        mWxApi.registerApp(appId)
        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleIntent(intent)
    }

    open fun handleIntent(intent: Intent) {
        mWxApi.handleIntent(intent, this)
    }

    /**
     * 32 random letters and digits for a request's nonceStr.
     */
    fun getRandomStr(): String {
        val chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"
        val random = SecureRandom()
        return (1..32).map { chars[random.nextInt(chars.length)] }.joinToString("")
    }

    /**
     * SHA1 (lower-case hex) of the parameters in name order as "k=v&..." followed by "&key=<key>".
     */
    fun calculateSign(params: TreeMap<String, String>, key: String): String {
        val text = params.entries.joinToString("&") { "${it.key}=${it.value}" } + "&key=" + key
        return MessageDigest.getInstance("SHA-1").digest(text.toByteArray())
            .joinToString("") { String.format("%02x", it) }
    }
}
