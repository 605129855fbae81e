/*
 * Adapts the vivo push SDK to IPushClient. initContext stores the application context and
 * initializes the SDK. Each later command fetches the SDK client through that context and hands it
 * a listener that reports the outcome to UnifiedPushDispatcher. Commands issued before initContext
 * do nothing, because the stored context is still null.
 */
package com.drarezo.push.vivo

import android.content.Context

import com.drarezo.push.core.IPushClient
import com.drarezo.push.core.PushConfig
import com.vivo.push.PushClient
import com.vivo.push.util.VivoPushException

/**
 * 平台适配-- vivo推送的IPushClient实现类
 */
class VivoPushClient : IPushClient {

    private var mAccount: String? = null
    /**
     * TurnOnPushListener reads this field to fetch the SDK client. It stays null until initContext
     * runs.
     */
    internal var mContext: Context? = null


    override fun isOem(): Boolean = true

    override fun getAccount(): String? = mAccount

    override fun getName(): String = "VIVO"

    @Throws(VivoPushException::class)
    override fun initContext(context: Context, config: PushConfig) {
        mContext = context.applicationContext
        val pushClient = PushClient.getInstance(context)
        pushClient.initialize()
    }

    override fun register(account: String, token: String?, lang: String?) {
        // The account is stored before the context check, so getAccount returns it even when
        // registration never starts; token and lang are not used here.
        mAccount = account
        mContext?.let {
            PushClient.getInstance(it).turnOnPush(TurnOnPushListener(it, this))
        }

    }

    override fun unRegister() {
        mContext?.let {
            PushClient.getInstance(it).turnOffPush(TurnOffPushListener(it))
        }
    }

    override fun bindAlias(alias: String) {
        mContext?.let {
            PushClient.getInstance(it).bindAlias(alias, AliasBindListener(it, alias))
        }
    }

    override fun unBindAlias(alias: String) {
        mContext?.let {
            PushClient.getInstance(it).unBindAlias(alias, AliasUnbindListener(it, alias))
        }
    }

    override fun addTag(tag: String) {
        mContext?.let {
            PushClient.getInstance(it).setTopic(tag, TopicSubscribeListener(it, tag))
        }
    }

    override fun deleteTag(tag: String) {
        mContext?.let {
            PushClient.getInstance(it).delTopic(tag, TopicUnsubscribeListener(it, tag))
        }
    }

    /**
     * This uses the given context rather than the stored one, so it works before initContext.
     */
    override fun isSupport(context: Context): Boolean {
        return PushClient.getInstance(context).isSupport
    }

}
