/*
 * Connects the app to OPPO push through the Heytap SDK. initContext must run before register,
 * because it stores the application context, config, app key and secret that register reads.
 * register then hands the SDK a PushResultCallback holding this client, and that callback reports
 * results and binds the registration ID. Tag and alias operations do nothing for this vendor.
 */
package com.drarezo.push.oppo

import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils
import app.events.push.log.PushLogger
import com.heytap.msp.push.HeytapPushManager
import com.drarezo.push.core.IPushClient
import com.drarezo.push.core.PushConfig

class OppoPushClient : IPushClient {
    /**
     * Kept public so PushResultCallback can tag its log lines with this client's name.
     */
    val TAG = OppoPushClient::class.java.simpleName
    private var mAccount: String? = null
    private var mContext: Context? = null
    private var mConfig: PushConfig? = null
    private var mAppKey: String? = null
    private var mAppSecret: String? = null

    override fun getName(): String = "OPPO"

    override fun getAccount(): String? = mAccount

    override fun isOem():Boolean = true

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
        this.mContext = context.applicationContext
        this.mConfig = config
        try {
            mAppKey = config.oppoAppKey
            mAppSecret = config.oppoAppSecret

            // If either value is empty or null in the config, both are re-read from manifest
            // meta-data, which overwrites the one that was set.
            if (TextUtils.isEmpty(mAppKey) || TextUtils.isEmpty(mAppSecret)) {
                val applicationInfo = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                val bundle = applicationInfo.metaData
                // A leading "OP-" is stripped and whitespace trimmed, and a missing meta-data key
                // yields null.
                mAppSecret = bundle.getString(OPPO_PUSH_APP_SECRET)?.removePrefix("OP-")?.trim()
                mAppKey = bundle.getString(OPPO_PUSH_APP_KEY)?.removePrefix("OP-")?.trim()
            }
        } catch (e: Exception) {
            // Also reached when the package has no meta-data bundle, which leaves the key and
            // secret as the config gave them.
            PushLogger.INSTANCE.i(TAG, "can't find $OPPO_PUSH_APP_KEY or $OPPO_PUSH_APP_SECRET in AndroidManifest.xml")
        }
    }

    override fun register(account: String, token: String?, lang: String?) {
        this.mAccount = account
        mConfig?.model = "OPPO"
        // Without a prior initContext the context is null and no registration is attempted, though
        // the account is still stored.
        mContext?.apply {
            HeytapPushManager.isSupportPush(this@apply)
            HeytapPushManager.register(this@apply, mAppKey, mAppSecret, PushResultCallback(this@apply, this@OppoPushClient))
        }
    }

    override fun unRegister() {
        HeytapPushManager.unRegister()
    }

    companion object {
        /**
         * OPPO_PUSH_APP_KEY和OPPO_PUSH_APP_SECRET是Oppo推送的必要参数
         */
        const val OPPO_PUSH_APP_KEY = "OPPO_PUSH_APP_KEY"
        const val OPPO_PUSH_APP_SECRET = "OPPO_PUSH_APP_SECRET"
    }
}
