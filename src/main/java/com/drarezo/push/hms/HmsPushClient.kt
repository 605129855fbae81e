/*
 * Wraps the HMS token service behind the shared push-client interface. register and unRegister
 * each start a one-shot background thread that fetches or deletes the HMS token, using the app id
 * read from the AGConnect config. Each thread reports its outcome through UnifiedPushDispatcher:
 * command 2021 is registration and 2022 is deletion, with status 200 or 400. It then passes the
 * token, or null, to UnifiedPush.bind. initContext must run first, because register and unRegister
 * do nothing without a stored context.
 */
package com.drarezo.push.hms

import android.content.Context
import com.huawei.agconnect.config.AGConnectServicesConfig
import com.huawei.hms.aaid.HmsInstanceId
import com.drarezo.push.core.IPushClient
import com.drarezo.push.core.PushConfig
import com.drarezo.push.core.UnifiedPush
import com.drarezo.push.core.UnifiedPushDispatcher

class HmsPushClient : IPushClient {

    private var mContext: Context? = null
    private var mConfig: PushConfig? = null

    /**
     * Holds the account from the last register call; getAccount only echoes it back, and it is
     * never sent to HMS.
     */
    private var mAccount: String? = null

    override fun initContext(context: Context, config: PushConfig) {
        mContext = context.applicationContext
        mConfig = config
    }

    override fun isSupport(context: Context): Boolean {
        return super.isSupport(context)
    }

    /**
     * token and lang are ignored; the HMS token is fetched by the thread instead.
     */
    override fun register(account: String, token: String?, lang: String?) {
        mAccount = account
        if (mContext != null) {
            TokenRegisterThread(mContext!!).start()
        }
    }

    override fun unRegister() {
        if (mContext != null) {
            TokenDeleteThread(mContext!!).start()
        }
    }

    override fun bindAlias(alias: String) {

    }

    override fun unBindAlias(alias: String) {

    }

    override fun addTag(tag: String) {

    }

    override fun deleteTag(tag: String) {

    }

    override fun getAccount(): String? {
        return mAccount
    }

    override fun getRegistrationID(): String? {
        return super.getRegistrationID()
    }

    override fun getToken(): String? {
        return super.getToken()
    }

    override fun getName(): String? {
        return "EMUI"
    }

    override fun isOem(): Boolean {
        return true
    }

    class TokenRegisterThread(private val context: Context) : Thread() {
        override fun run() {
            try {
                val appId = AGConnectServicesConfig.fromContext(context).getString("client/app_id")
                // getToken blocks, which is why it runs on its own thread; any exception lands in
                // the catch, which reports status 400 with the message and binds null.
                val token = HmsInstanceId.getInstance(context).getToken(appId, "HCM")
                UnifiedPushDispatcher.dispatchCommandResult(context, 2021, 200, token, null, null)
                UnifiedPush.bind(token)
            } catch (ex: Exception) {
                UnifiedPushDispatcher.dispatchCommandResult(context, 2021, 400, null, null, ex.message)
                UnifiedPush.bind(null)
            }

        }
    }

    class TokenDeleteThread(private val context: Context) : Thread() {
        override fun run() {
            try {
                val appId = AGConnectServicesConfig.fromContext(context).getString("client/app_id")
                HmsInstanceId.getInstance(context).deleteToken(appId, "HCM")
                UnifiedPushDispatcher.dispatchCommandResult(context, 2022, 200, null, null, null)
            } catch (ex: Exception) {
                UnifiedPushDispatcher.dispatchCommandResult(context, 2022, 400, null, null, ex.message)
            } finally {
                // Runs after both success and failure, so the binding is cleared either way.
                UnifiedPush.bind(null)
            }

        }
    }
}
