/*
 * Routes the app's push registration to one device-specific push client chosen at run time by ROM
 * checks and reflection, or to a REST bind endpoint when no such client is loaded. initContext
 * must run first: it stores the application context and config, restores the cached token from
 * shared preferences, builds the Retrofit client with a Basic-auth interceptor, and loads the
 * vendor client plus, in the main process only, an IM client. register and unRegister then choose
 * among the vendor client, mFcmPushClient and the companion bind call, which posts a
 * PushBindRequest and reports the outcome through UnifiedPushDispatcher.
 */
package com.drarezo.push.core

import android.annotation.SuppressLint
import android.content.Context
import android.os.Process
import android.text.TextUtils
import android.util.Base64
import app.events.logging.util.Logger
import com.drarezo.push.R
import com.drarezo.util.ProcessUtils
import com.drarezo.util.RomUtils
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 *
 * push 推送客户端
 */
class UnifiedPush : IPushClient {
    companion object {
        const val TAG = "UnifiedPush"
        const val PREF_NAME = "push_pref"
        const val PREF_TOKEN = "pushToken"

        /**
         * The lint suppression covers the context held by this static instance; initContext stores
         * only the application context, which lives as long as the process.
         */
        @SuppressLint("StaticFieldLeak")
        @JvmField
        @Volatile
        var INSTANCE: UnifiedPush? = null

        @JvmStatic
        fun getInstance(): UnifiedPush? {
            if (INSTANCE == null) {
                synchronized(UnifiedPush::class.java) {
                    if (INSTANCE == null) {
                        INSTANCE = UnifiedPush()
                    }
                }
            }
            return INSTANCE
        }

        /**
         * Sends a bind request to the REST endpoint and dispatches the outcome asynchronously; a
         * null token sends an empty string, which is how unRegister detaches the device.
         */
        fun bind(token: String?) {
            // mInitialized becomes true at the start of initContext, so any call before
            // initContext only logs and returns.
            if (getInstance() == null || !getInstance()?.mInitialized!!) {
                Logger.instance.e(TAG, "bind before init")
                return
            }
            // The previously cached token is read before caching the new one, so the request
            // carries both: the old value as curToken and the new value as token.
            val curToken = getInstance()?.getToken()
            if (null != token) {
                getInstance()?.cacheToken(token)
            }
            getInstance()?.mPushRestClient?.let { client ->
                val pushRequest: PushBindRequest =
                    PushBindRequest.PushBindRequestBuilder(
                        getInstance()?.mConfig?.account,
                        token ?: "",
                        getInstance()?.mConfig?.model,
                        getInstance()?.mLang
                    )
                        .icon(getInstance()?.mConfig?.icon)
                        .channelId(getInstance()?.mConfig?.channelId)
                        .curToken(curToken)
                        .build()
                // enqueue runs the call off the calling thread; both callbacks read INSTANCE again
                // and skip dispatch when the context is null.
                client.bind(pushRequest)?.enqueue(object : Callback<PushResult> {
                    // Retrofit calls onResponse for every HTTP response received, so 200 is
                    // dispatched here whatever status the server returned.
                    override fun onResponse(
                        call: Call<PushResult>,
                        response: Response<PushResult>
                    ) {
                        Logger.instance.i(TAG, response.message() + ":" + token)
                        INSTANCE?.context?.let {
                            // 2028: bind command result
                            UnifiedPushDispatcher.dispatchCommandResult(
                                it,
                                2028,
                                200,
                                token,
                                response.toString(),
                                null
                            )
                        }
                    }

                    // Reached on network or conversion errors; the throwable's message is
                    // forwarded as the error text with code 400.
                    override fun onFailure(call: Call<PushResult>, t: Throwable) {
                        Logger.instance.e(TAG, "bind error", t)
                        INSTANCE?.context?.let {
                            UnifiedPushDispatcher.dispatchCommandResult(
                                it,
                                2028,
                                400,
                                token,
                                null,
                                t.message
                            )
                        }
                    }
                })
            }
        }
    }

    /**
     * Set by initContext and checked by bind to reject calls made before setup.
     */
    private var mInitialized = false
    /**
     * The vendor client loaded by reflection in initContext; null when no class was found or it
     * failed to construct or init.
     */
    private var mIPushClient: IPushClient? = null
    /**
     * Loaded only in the main process, and registered or unregistered alongside whichever client
     * register or unRegister chooses.
     */
    private var mImPushClient: IPushClient? = null
    private var mFcmPushClient: IPushClient? = null
    private var mPushRestClient: PushRestClient? = null

    private var mConfig: PushConfig? = null
    var context: Context? = null
        private set
    /**
     * In-memory copy of the token; loaded from preferences in initContext and replaced by
     * cacheToken.
     */
    var mToken: String? = null
    private var mLang: String? = null


    /**
     * Updates the field and persists the token asynchronously via apply; without a context only
     * the field changes.
     */
    private fun cacheToken(token: String) {
        mToken = token
        context?.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)?.edit()
            ?.putString(PREF_TOKEN, token)?.apply()
    }

    override fun initContext(context: Context, config: PushConfig) {
        mInitialized = true
        // The application context is kept instead of the caller's, so the static instance does not
        // hold an activity.
        this.context = context.applicationContext
        this.mConfig = config
        mToken = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .getString(PREF_TOKEN, null)

        val clientBuilder = config.okHttpClientBuilder ?: OkHttpClient.Builder()
        // The header is computed on each request from mConfig, not from the config argument, so a
        // later initContext changes the credentials used by this client.
        clientBuilder.addInterceptor { chain ->
            chain.proceed(
                chain.request().newBuilder()
                    .addHeader(
                        "Authorization",
                        "Basic " + Base64.encodeToString(
                            (mConfig?.appKey + ":" + mConfig?.secret).toByteArray(),
                            Base64.NO_WRAP
                        )
                    )
                    //TODO  header需要哪些使用哪些
                    .addHeader("Content-Type", "application/json")
                    .build()
            )
        }
        mPushRestClient = Retrofit.Builder()
            .baseUrl(config.url)
            .client(clientBuilder.build())
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(PushRestClient::class.java)

        // Classes are looked up by name so each vendor module can be absent from the build; a
        // missing class leaves currentClz null.
        var currentClz: Class<*>? = null
        try {
            if (RomUtils.isEmuiRom()) {
                // hms huawei
                currentClz = Class.forName("com.drarezo.push.hms.HmsPushClient")
                Logger.instance.i(TAG, "push find huawei")
            } else if (RomUtils.isXiaomi()) {
                // mipush xiaomi
                currentClz = Class.forName("com.drarezo.push.xiaomi.XiaomiPushClient")
                Logger.instance.i(TAG, "push find xiaomi")
            } else if (RomUtils.isVivoRom() || RomUtils.isOppoRom()) {
                // vivo and oppo fall back to jpush below
            } else {
                // Devices matching no ROM check use a class named in a string resource; an empty
                // value leaves currentClz null.
                val className = context.getString(R.string.default_oem_client)
                if (!TextUtils.isEmpty(className)) {
                    currentClz = Class.forName(className)
                }
            }

        } catch (e: ClassNotFoundException) {
            // One catch covers every branch, so a missing vendor class still falls through to the
            // fallback below.
            Logger.instance.e(TAG, "oem push client not found")
        }
        Logger.instance.i(TAG, "push currentClz ${currentClz?.simpleName}")
        // Reached when no ROM branch found a class, including the vivo and oppo branch, which
        // never sets one.
        if (null == currentClz) {
            try {
                // jpush
                currentClz = Class.forName("com.drarezo.push.jpush.JPushClient")
                Logger.instance.i(TAG, "push find jpush")
            } catch (e: ClassNotFoundException) {
                Logger.instance.e(TAG, "com.drarezo.push.jpush.JPushClient not found")
            }
        }

        runCatching {
            currentClz?.let { clz ->
                Logger.instance.i(TAG, "currentClz:" + clz.name)
                // newInstance needs a public no-argument constructor; runCatching also absorbs a
                // failed cast or an exception thrown by the client's own initContext.
                mIPushClient = clz.newInstance() as IPushClient
                mIPushClient?.initContext(context, config)
            }
        }.onFailure {
            Logger.instance.e(TAG, "im push initContext error", it)
        }

        // The IM client loads only when the current process name equals the package name, that is,
        // in the app's main process.
        if (context.packageName == ProcessUtils.getProcessName(Process.myPid())) {
            runCatching {
                var clz = Class.forName("com.drarezo.push.im.ImPushClient")
                mImPushClient = clz.newInstance() as IPushClient
                mImPushClient?.initContext(context, config)
            }.onFailure {
                Logger.instance.e(TAG, "initContext error:${it.message}")
            }
        }
    }

    /**
     * Account, IM token and language are stored on the config first because bind reads them when
     * building its request; each branch also records the chosen client's name as the model.
     */
    override fun register(account: String, token: String?, lang: String?) {
        mLang = lang
        mConfig?.account = account
        mConfig?.imToken = token
        val ctx = context
        // With no vendor client, FCM is used if it reports support; otherwise the REST bind runs
        // with model "OTHER" and the account passed as the token.
        if (mIPushClient == null) {
            if (ctx != null && mFcmPushClient?.isSupport(ctx) == true) {
                mConfig?.model = mFcmPushClient?.getName()
                mFcmPushClient?.register(account, token, lang)
            } else {
                mConfig?.model = getName()
                bind(account)
            }
        } else if (TextUtils.equals(
                mIPushClient?.getName(),
                "JPUSH"
            ) || TextUtils.equals(mIPushClient?.getName(), "ALIYUN")
        ) {
            mConfig?.model = mIPushClient?.getName()
            mIPushClient?.register(account, token, lang)
        } else {
            // Any other vendor client yields to FCM when FCM supports the device, and is used only
            // as the fallback.
            if (ctx != null && mFcmPushClient?.isSupport(ctx) == true) {
                mConfig?.model = mFcmPushClient?.getName()
                mFcmPushClient?.register(account, token, lang)
            } else {
                mConfig?.model = mIPushClient?.getName()
                mIPushClient?.register(account, token, lang)
            }
        }
        if (null != mImPushClient) {
            mImPushClient?.register(account, token, lang)
        }
    }

    /**
     * Unregistration follows the same priority as register, but any loaded vendor client wins here
     * without checking FCM.
     */
    override fun unRegister() {
        val ctx = context
        if (mIPushClient != null) {
            mIPushClient?.unRegister()
        } else if (ctx != null && mFcmPushClient?.isSupport(ctx) == true) {
            mFcmPushClient?.unRegister()
        } else {
            bind(null)
        }
        if (null != mImPushClient) {
            mImPushClient?.unRegister()
        }
        // Only the persisted token is removed; mToken keeps its value until cacheToken or
        // initContext replaces it.
        context?.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)?.edit()
            ?.remove(PREF_TOKEN)?.apply()
    }

    /**
     * Tag and alias calls go only to the vendor client and do nothing when none was loaded.
     */
    override fun addTag(tag: String) {
        mIPushClient?.addTag(tag)
    }

    override fun deleteTag(tag: String) {
        mIPushClient?.deleteTag(tag)
    }

    override fun bindAlias(alias: String) {
        mIPushClient?.bindAlias(alias)
    }

    override fun unBindAlias(alias: String) {
        mIPushClient?.unBindAlias(alias)
    }

    /**
     * Used as the model value when register falls back to the REST bind.
     */
    override fun getName(): String {
        return "OTHER"
    }

    override fun isSupport(context: Context): Boolean {
        return true
    }

    override fun isOem(): Boolean {
        return false
    }

    override fun getToken(): String? {
        return mToken
    }

    override fun getAccount(): String? {
        return mConfig?.account
    }

    /**
     * Null when no vendor client was loaded, even if a token was bound through the REST path.
     */
    override fun getRegistrationID(): String? {
        return mIPushClient?.getRegistrationID()
    }
}
