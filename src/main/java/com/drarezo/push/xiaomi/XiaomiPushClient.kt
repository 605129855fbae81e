package com.drarezo.push.xiaomi

import android.content.Context
import com.drarezo.push.core.IPushClient
import com.drarezo.push.core.PushConfig
import com.drarezo.push.core.UnifiedPush
import com.xiaomi.mipush.sdk.MiPushClient

/**
 * The MiPush channel UnifiedPush loads by name on MIUI. The register result reaches
 * XiaomiPushReceiver, which binds the registration id. Tags and aliases are no-ops for this client.
 */
class XiaomiPushClient : IPushClient {
    private var mAccount: String? = null
    private var mContext: Context? = null
    private var mConfig: PushConfig? = null

    override fun getName(): String = "XIAOMI"

    override fun getAccount(): String? = mAccount

    override fun isOem(): Boolean = true

    override fun addTag(tag: String) {
        // Do nothing.
    }

    override fun deleteTag(tag: String) {
        // Do nothing.
    }

    override fun bindAlias(alias: String) {
        // Do nothing.
    }

    override fun unBindAlias(alias: String) {
        // Do nothing.
    }

    override fun initContext(context: Context, config: PushConfig) {
        mContext = context.applicationContext
        mConfig = config
    }

    override fun register(account: String, token: String?, lang: String?) {
        mAccount = account
        mConfig?.model = getName()
        mContext?.let { MiPushClient.registerPush(it, mConfig?.xiaomiAppId, mConfig?.xiaomiAppKey) }
    }

    override fun unRegister() {
        mContext?.let { MiPushClient.unregisterPush(it) }
        UnifiedPush.bind(null)
    }
}
