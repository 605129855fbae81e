/*
 * Adapts JPush to the shared push-client interface, using JPush's UPS manager for token
 * registration and JPushInterface for the registration id, alias and tags. initContext resolves
 * the app key from PushConfig, or from manifest meta-data if that is empty, then starts the SDK.
 * register needs that key and a stored context. Results arrive asynchronously in RegisterCallback
 * and UnRegisterCallback, which report through UnifiedPushDispatcher with commands 2021 and 2022
 * and statuses 200 or 400.
 */
package com.drarezo.push.jpush

import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils
import app.events.log.util.ULog
import cn.jpush.android.api.JPushInterface
import cn.jpush.android.ups.JPushUPSManager
import cn.jpush.android.ups.TokenResult
import cn.jpush.android.ups.UPSRegisterCallBack
import cn.jpush.android.ups.UPSUnRegisterCallBack
import com.drarezo.push.core.IPushClient
import com.drarezo.push.core.PushConfig
import com.drarezo.push.core.UnifiedPush
import com.drarezo.push.core.UnifiedPushDispatcher
import com.drarezo.util.McPreferences

class JPushClient : IPushClient {

    private var mContext: Context? = null
    private var mConfig: PushConfig? = null

    private var mAppKey: String? = null
    /**
     * Set by register and handed to RegisterCallback, which binds it as the JPush alias once
     * registration succeeds.
     */
    private var mAccount: String? = null

    override fun getAccount(): String? {
        return mAccount
    }

    override fun getRegistrationID(): String? {
        return JPushInterface.getRegistrationID(mContext)


    }

    override fun getToken(): String? {
        return super.getToken();
    }

    override fun getName(): String {
        return JPUSH
    }

    override fun isOem(): Boolean {
        return false
    }

    override fun initContext(context: Context, config: PushConfig) {
        mContext = context.applicationContext
        mConfig = config
        // Any exception here, for example from a missing package entry or an absent meta-data
        // bundle, is only logged. mAppKey may then stay empty, and a later register throws.
        try {
            mAppKey = config.jpushAppKey

            // fall back to the app key declared in the manifest meta-data
            if (TextUtils.isEmpty(mAppKey)) {
                val ai = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                mAppKey = ai.metaData.getString(JPUSH_APP_KEY)?.trim();
            }
            JPushInterface.init(context)
            JPushInterface.setDebugMode(true)
        } catch (ex: java.lang.Exception) {
            ULog.e(JPUSH, "JPushClient initContext error", ex)
        }
    }

    override fun isSupport(context: Context): Boolean {
        return true;
    }

    override fun register(account: String, token: String?, lang: String?) {
        mAccount = account;
        // Throws before reaching the SDK when neither the config nor the manifest supplied a key.
        if (TextUtils.isEmpty(mAppKey)) {
            throw  IllegalArgumentException("jpush appId or appKey is not init,check you AndroidManifest.xml is  JPUSH_APP_KEY meta-data flag please")
        }
        // Records this client's name in the shared config's model field before the request is
        // sent.
        mConfig?.model = getName()
        if (mContext != null) {
            JPushUPSManager.registerToken(mContext, mAppKey, null, null, RegisterCallback(mContext!!,this,account))
        }
    }

    override fun unRegister() {
        if (mContext != null) {
            JPushUPSManager.unRegisterToken(mContext, UnRegisterCallback(mContext!!))
        }
    }

    override fun bindAlias(alias: String) {
        // The fixed numbers 2023 to 2026 are passed as sequence arguments to the alias and tag
        // calls; the tag calls wrap the single tag in a one-element set.
        JPushInterface.setAlias(mContext, 2025, alias)
    }

    override fun unBindAlias(alias: String) {
        JPushInterface.deleteAlias(mContext, 2026)
    }

    override fun addTag(tag: String) {
        JPushInterface.addTags(mContext, 2023, setOf(tag))
    }

    override fun deleteTag(tag: String) {
        JPushInterface.deleteTags(mContext, 2024, setOf(tag))
    }

    class RegisterCallback(private val context: Context,private  val client: JPushClient,private val account:String) : UPSRegisterCallBack {
        override fun onResult(tokenResult: TokenResult?) {
            // On success the token is reported but not bound here; binding is left to
            // JPushReceiver, which binds on command 10000. The registration id is read with the
            // UnifiedPush instance's context and stored under TOKEN_JPUSH.
            if (tokenResult?.returnCode == JPushInterface.ErrorCode.SUCCESS) {
                UnifiedPushDispatcher.dispatchCommandResult(context, 2021, 200, tokenResult?.token, null, null)
                val  registrationID = JPushInterface.getRegistrationID(UnifiedPush.getInstance()?.context)
                client.bindAlias(account)
                McPreferences.getDefault().putString(TOKEN_JPUSH,registrationID);
            } else {
                // On failure any token goes in the fourth argument rather than the third. The
                // message carries the return code, such as "errorCode:" followed by that code, and
                // the binding is cleared.
                UnifiedPushDispatcher.dispatchCommandResult(context, 2021, 400, null, tokenResult?.token, "errorCode:" + tokenResult?.returnCode)
                UnifiedPush.bind(null)
            }
        }
    }

    class UnRegisterCallback(private val context: Context) : UPSUnRegisterCallBack {
        override fun onResult(tokenResult: TokenResult?) {
            if (tokenResult?.returnCode == JPushInterface.ErrorCode.SUCCESS) {
                UnifiedPushDispatcher.dispatchCommandResult(context, 2022, 200, null, null, null)
            } else {
                UnifiedPushDispatcher.dispatchCommandResult(context, 2022, 400, null, null, "errorCode:" + tokenResult?.returnCode)
            }
            // The binding is cleared whether or not unregistration succeeded.
            UnifiedPush.bind(null)
        }
    }

    companion object {
        const val JPUSH = "JPUSH"
        const val JPUSH_APP_KEY = "JPUSH_APPKEY"

        /**
         * Preference keys: TOKEN_JPUSH holds the JPush registration id, and TOKEN_THIRD holds the
         * vendor token saved by JPushReceiver.
         */
        const val TOKEN_JPUSH = "TOKEN_JPUSH"
        const val TOKEN_THIRD="TOKEN_THIRD"
    }
}
