/*
 * Connects the host's LoginProcessor flow to an external app through the IWWAPI client. It sends
 * auth, create-chat, open-chat and pick-contact requests, then turns the asynchronous responses
 * into LoginProcessor notifications or caller callbacks. Login and pick-contact responses are
 * posted to the main-thread Handler before any notify call. The create-chat and open-chat
 * callbacks run directly inside the client's callback. The chat and contact calls pass their
 * session key through setSessionKeyIfNeeded, which keeps mSessionKey equal to the key last pushed
 * into the client, so that field is state shared across calls.
 */
package com.tencent.wemeet.sdk.auth.impl

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.auth.AuthConstants
import com.tencent.wemeet.sdk.auth.LoginProcessor
import com.tencent.wemeet.sdk.auth.LoginSessionKeyUpdateCallback
import com.tencent.wemeet.sdk.auth.R
import com.tencent.wemeet.sdk.auth.impl.wechat.WeworkOpenChatCallback
import com.tencent.wemeet.sdk.auth.model.OAuth2Param
import com.tencent.wemeet.sdk.base.WeworkSdk
import com.tencent.wemeet.sdk.sharing.thumb.Thumb
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.util.log.logDebug
import com.tencent.wemeet.sdk.util.log.logFault
import com.tencent.wework.api.IWWAPI
import com.tencent.wework.api.model.BaseMessage
import com.tencent.wework.api.model.OpenData
import com.tencent.wework.api.model.WWAuthMessage
import com.tencent.wework.api.model.WWCreateChatWithMsg
import com.tencent.wework.api.model.WWMediaLink
import com.tencent.wework.api.model.WWOpenExistedChatWithMsg
import com.tencent.wework.api.model.WWPickContactMessage

internal class WWLoginProcessor(context: Context?) :
    LoginProcessor<OAuth2Param>() {
    private val TAG = WWLoginProcessor::class.java.simpleName
    /**
     * Taken once at construction and used for every request and for the session-key update
     * callback.
     */
    private var mIWWXApi: IWWAPI = WeworkSdk.getWwapi()
    /**
     * Bound to the main looper, so work posted here runs on the UI thread whichever thread the
     * client answers on.
     */
    private val mHandler: Handler = Handler(Looper.getMainLooper())
    private val WEWORK_PKG_NAME = "com.tencent.wework"
    /**
     * isAppVersionSupport compares the installed version code against this threshold: 12619 gives
     * false, while 12620 and above give true.
     */
    private val WEWORK_MIN_VERSION_CODE = 12620
    private val DEBUG_WEWORK_MIN_VERSION_CODE = 10036

    /**
     * 第三方应用未安装
     */
    private val WEWORK_ERROR_MSG_AUTH_3RD_APP_NOT_INSTATLLED = "3rdapp_not_installed"

    /**
     * 当前用户不在应用的可见范围，鉴权失败。
     */
    private val WEWORK_ERROR_MSG_AUTH_USER_NOT_IN_3RD_APP_RANGE = "user_not_in_3rdapp_range"

    /**
     * 最近一次设置给企业微信 SDK 的 sessionKey
     */
    var mSessionKey: String = ""

    /**
     * 登录回调后调用
     */
    private fun doLoginCompleted(resp: BaseMessage) {
        LoggerHolder.log(7, LogTag.DEFAULT.name, "doLoginCompleted " + resp.toString(), null, "unknown_file", "unknown_method", 0)
        // Responses of any other type are dropped here, so no notify call follows for them.
        if (resp is WWAuthMessage.Resp) {
            // The auth code is logged only as "empty" or "***", never as its value.
            LoggerHolder.log(7, LogTag.DEFAULT.name, "doLoginCompleted resp.code = " + (if (resp.code.isNullOrEmpty()) "empty" else "***") + ", resp.state = " + resp.state.toString() + ", resp.errCode = " + resp.errCode + " ", null, "unknown_file", "unknown_method", 0)
            // The errMsg checks run before errCode, so a response carrying either string reports 5
            // or 6 even when errCode is 0.
            mHandler.post {
                if (resp.errMsg == WEWORK_ERROR_MSG_AUTH_3RD_APP_NOT_INSTATLLED) {
                    notifyAuthError(5, resp.errMsg)
                    return@post
                }
                if (resp.errMsg == WEWORK_ERROR_MSG_AUTH_USER_NOT_IN_3RD_APP_RANGE) {
                    notifyAuthError(6, resp.errMsg)
                    return@post
                }
                // errCode 2 and every unlisted value both end in notifyAuthError(1, ""). For
                // example, errCode 3 reports 1 with an empty message.
                when (resp.errCode) {
                    0 -> // 登录成功
                        notifyAuthSuccess(OAuth2Param(resp.code, "WW"))
                    1 -> // 用户取消
                        notifyAuthCancel()
                    2 -> // 失败
                        notifyAuthError(1, "")
                    else -> notifyAuthError(1, "")
                }
            }
        }
    }

    private fun doPickContactCompleted(resp: BaseMessage, callback: PickWeWorkContactCallback) {
        if (resp is WWPickContactMessage.Resp) {
            // Only contacts whose type is 1 are kept as (id, name) pairs; all other contacts are
            // logged but left out of the list.
            val contactList: MutableList<Pair<String, String>> = ArrayList()
            for (contactObj in resp.contacts) {
                val contact = contactObj as OpenData
                if (contact.type == 1) {
                    contactList.add(Pair(contact.id, contact.name))
                }
                LoggerHolder.log(7, LogTag.DEFAULT.name, "contact.id = " + contact.id + "    contact.name = " + contact.name, null, "unknown_file", "unknown_method", 0)
            }
            // The list is built on the client's thread, and the results are then delivered on the
            // main thread.
            mHandler.post {
                when (resp.errCode) {
                    0 -> {
                        // The caller's callback gets the filtered list before notifyAuthSuccess,
                        // which carries the response's toString() rather than an auth code.
                        callback.onCompleted(0, contactList)
                        // 拉起成功
                        notifyAuthSuccess(OAuth2Param(resp.toString(), "WW"))
                    }
                    1 -> // 用户取消
                    {
                        // On cancel or error only the LoginProcessor notifications fire; the
                        // PickWeWorkContactCallback is not called.
                        notifyAuthCancel()
                    }
                    else -> onError(resp.errCode)
                }
            }
        }
    }

    /**
     * Returns 0 when the package is missing or the lookup throws, so callers treat that the same
     * as a too-old version.
     */
    private fun getVersioncode(context: Context): Int {
        try {
            val packageInfo =
                context.packageManager.getPackageInfo(WEWORK_PKG_NAME, PackageManager.GET_META_DATA)
            if (packageInfo != null) {
                // This is the integer version code, not the display version name, which is why it
                // can be compared with the threshold.
                return packageInfo.versionCode
            }
        } catch (ex: Exception) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, ex.message, null, "unknown_file", "unknown_method", 0)
        }
        return 0
    }

    override fun isAppInstalled(): Boolean {
        // Asks the client, while isAppVersionSupport queries PackageManager for the package
        // directly.
        return mIWWXApi.isWWAppInstalled
    }

    override fun isAppVersionSupport(context: Context): Boolean {
        val versioncode = getVersioncode(context)
        return versioncode >= WEWORK_MIN_VERSION_CODE
    }

    override fun isLogin(): Boolean {
        // Always reports not logged in, so callers cannot skip the login flow on that basis.
        return false
    }

    override fun login(activity: Activity, arguments: Bundle?): Int {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "AUTH_WEWORK_SCHEMA = " + AuthConstants.AUTH_WEWORK_SCHEMA + " , id = " + AuthConstants.AUTH_WEWORK_ENTERPRISE_ID, null, "unknown_file", "unknown_method", 0)
        val req = WWAuthMessage.Req()
        req.sch = AuthConstants.AUTH_WEWORK_SCHEMA
        req.appId = AuthConstants.AUTH_WEWORK_ENTERPRISE_ID
        req.state = "wwapitest"
        // notifyAuth fires before the send, so a failed send reaches listeners as notifyAuth
        // followed by notifyAuthError.
        notifyAuth()
        // The real outcome arrives later through doLoginCompleted; ret only says whether the
        // client accepted the request.
        val ret = mIWWXApi.sendMessage(req) { resp -> doLoginCompleted(resp) }
        LoggerHolder.log(7, LogTag.DEFAULT.name, "login ret = $ret", null, "unknown_file", "unknown_method", 0)
        if (!ret) notifyAuthError(1, "wework send auth request failed")
        // Returns 0 when the request was handed off and -1 when it was not.
        return if (ret) 0 else -1
    }

    override fun logout(): Int {
        return 0
    }

    /**
     * Maps an error code to a string resource id, with 0 meaning no message: 5 and 1 give 0, 8
     * gives the session-expired string, and any other code gives the invited string.
     */
    private fun getErrorMessage(errorCode: Int): Int {
        LoggerHolder.log(7, LogTag.DEFAULT.name, "errorCode = $errorCode", null, "unknown_file", "unknown_method", 0)
        when (errorCode) {
            5 -> return 0
            8 -> return R.string.wm_error_session_exprire
            1 -> return 0
            else ->
                return R.string.wm_error_invited
        }
    }

    private fun onError(errorCode: Int) {
        // A resource id of 0 means nothing is reported. For example, errCode 8 gives
        // notifyError(4, the session-expired string), and errCode 2 gives notifyError(1, the
        // invited string).
        when (val errStringResId = getErrorMessage(errorCode)) {
            0 -> {
            }
            else -> {
                when (errorCode) {
                    5 -> notifyError(1, errStringResId)
                    8 -> notifyError(4, errStringResId)
                    1 -> notifyError(2, errStringResId)
                    2 -> notifyError(1, errStringResId)
                    else -> notifyError(1, errStringResId)
                }
            }
        }
    }

    /**
     * 在调企业微信接口前，设置 sessionKey （如果需要）
     */
    private fun setSessionKeyIfNeeded(sessionKey: String) {
        // Compares against the key last pushed, so repeated calls with the same key skip
        // setSessionKey on the client.
        if (sessionKey != mSessionKey) {
            mIWWXApi.setSessionKey(sessionKey)
            mSessionKey = sessionKey
        }
    }

    fun createGroupChat(
        sessionKey: String,
        chatName: String,
        loginOpenUserid: String,
        webPageUrl: String,
        thumb: Thumb,
        selectedOpenUserIdList: List<String>?,
        selectedTicketList: List<String>?,
        callback: WeworkCreateChatCallback?
    ) {
        if (sessionKey.isEmpty()) logFault("sessionKey is empty")
        if (AuthConstants.AUTH_WEWORK_SCHEMA.isNullOrEmpty()) logFault("AUTH_WEWORK_SCHEMA is empty")
        if (loginOpenUserid.isEmpty()) logFault("loginOpenUserid is empty")
        // The session key must be in place before sendMessage, so this runs before the request is
        // built.
        setSessionKeyIfNeeded(sessionKey)

        LoggerHolder.log(7, LogTag.DEFAULT.name, "sessionKey = " + (if (sessionKey.isEmpty()) "empty" else "***"), null, "unknown_file", "unknown_method", 0)

        var sessionKeyStore =
            AppGlobals.application.getSharedPreferences("wxwork_wwapi_store", Context.MODE_PRIVATE)
                .getString("sk", "")
        LoggerHolder.log(7, LogTag.DEFAULT.name, "sessionKey from sp = " + (if (sessionKeyStore.isNullOrEmpty()) "empty" else "***"), null, "unknown_file", "unknown_method", 0)

        val req: WWCreateChatWithMsg.Req = WWCreateChatWithMsg.Req()
        req.appId = AuthConstants.AUTH_WEWORK_ENTERPRISE_ID
        req.schema = AuthConstants.AUTH_WEWORK_SCHEMA
        req.loginOpenUserid = loginOpenUserid
        req.selectedOpenUserIdList = selectedOpenUserIdList
        req.selectedTicketList = selectedTicketList
        req.chatName = chatName
        req.appPkg = AppGlobals.application.packageName
        req.appName = AppGlobals.appName
        // The link attachment copies app id, package, name, schema and chat name from req, so
        // those req fields must be assigned first.
        val msg = WWMediaLink() // 链接类型消息
        msg.thumbData = thumb.data //封面图片
        msg.webpageUrl = webPageUrl  //分享链接
        msg.appName = req.appName
        msg.appPkg = req.appPkg
        msg.appId = req.appId
        msg.title = req.chatName
        msg.schema = req.schema
        req.attachment = msg
        LoggerHolder.log(6, LogTag.DEFAULT.name, "schema = " + req.schema + ", userid = " + loginOpenUserid + ", thumbData = " + thumb.data, null, "unknown_file", "unknown_method", 0)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "appId = " + req.appId + ", chatName = " + chatName + ", appPkg = " + req.appPkg + ", appName = " + req.appName + " , webUrl = " + webPageUrl, null, "unknown_file", "unknown_method", 0)

        // The response is cast to WWCreateChatWithMsg.Resp unchecked. When callback is null, the
        // result is only logged.
        mIWWXApi.sendMessage(req) { message ->
            val resp = message as WWCreateChatWithMsg.Resp
            logDebug("error code = " + resp.errCode)
            callback?.onCreateChatComplete(resp.chatId, resp.errCode, resp.errMsg)
        }
    }

    fun setSessionKeyUpdateCallback(callback: LoginSessionKeyUpdateCallback) {
        // Each key update is logged masked and forwarded unchanged. mSessionKey is not updated
        // here, so a later call that passes the new key pushes it to the client again.
        mIWWXApi.setSessionKeyUpdateCallack { key ->
            LoggerHolder.log(7, LogTag.DEFAULT.name, "SessionKey update : " + (if (key.isNullOrEmpty()) "empty" else "***") + " ", null, "unknown_file", "unknown_method", 0)
            callback.onResult(key)
        }
    }

    fun openExistedChat(
        sessionKey: String,
        chatId: String,
        loginOpenUserid: String,
        callback: WeworkOpenChatCallback?
    ) {
        // Unlike createGroupChat and pickContact, this method runs no empty checks before pushing
        // the key and sending.
        setSessionKeyIfNeeded(sessionKey)
        val req = WWOpenExistedChatWithMsg.Req()
        req.chatId = chatId
        req.loginOpenUserid = loginOpenUserid
        req.appId = AuthConstants.AUTH_WEWORK_ENTERPRISE_ID
        req.schema = AuthConstants.AUTH_WEWORK_SCHEMA
        mIWWXApi.sendMessage(req) { message ->
            val resp = message as WWOpenExistedChatWithMsg.Resp
            // The callback is nullable; when it is absent, only the error code is logged.
            callback?.onOpenChatComplete(resp.errCode, resp.errMsg)
            logDebug("error code = " + resp.errCode)
        }
    }

    fun pickContact(sessionKey: String, openUserId: String, callback: PickWeWorkContactCallback) {
        if (sessionKey.isEmpty()) logFault("sessionKey is empty")
        if (AuthConstants.AUTH_WEWORK_SCHEMA.isNullOrEmpty()) logFault("AUTH_WEWORK_SCHEMA is empty")
        if (openUserId.isEmpty()) logFault("loginOpenUserid is empty")

        setSessionKeyIfNeeded(sessionKey)
        val req = WWPickContactMessage.Req()
        req.appId = AuthConstants.AUTH_WEWORK_ENTERPRISE_ID
        req.openUserID = openUserId
        req.schema = AuthConstants.AUTH_WEWORK_SCHEMA

        // The response goes through doPickContactCompleted, which filters the contacts and reports
        // on the main thread.
        val ret = mIWWXApi.sendMessage(req) { resp -> doPickContactCompleted(resp, callback) }
        LoggerHolder.log(7, LogTag.DEFAULT.name, "pick contact ret = $ret", null, "unknown_file", "unknown_method", 0)
    }

}
