package com.tencent.wemeet.sdk.loginutlis

import android.app.Activity
import android.os.Bundle
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.toBundle
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.auth.AuthCallback
import com.tencent.wemeet.sdk.auth.AuthService
import com.tencent.wemeet.sdk.auth.LoginProcessor
import com.tencent.wemeet.sdk.auth.impl.PickWeWorkContactCallback
import com.tencent.wemeet.sdk.auth.impl.WWLoginProcessor
import com.tencent.wemeet.sdk.auth.impl.WeworkCreateChatCallback
import com.tencent.wemeet.sdk.auth.impl.wechat.WeworkOpenChatCallback
import com.tencent.wemeet.sdk.auth.model.AuthParam
import com.tencent.wemeet.sdk.auth.model.OAuth2Param
import com.tencent.wemeet.sdk.sharing.thumb.Thumb
import com.tencent.wemeet.sdk.uikit.toast.WmToast

/**
 * Sign-in from a screen: the chosen method's login processor (AuthService) runs once; its answer
 * goes to login's block (the OAuth2 result with the auth code), onFailure (the error code; 3 when
 * the sign-in app is not installed, with a toast unless suppressed) or onCancel. The sign-in apps
 * themselves are hosts: the processors talk to them through their SDKs.
 */
class AuthController private constructor(private val activity: Activity) {

    private var method = AuthService.METHOD_WECHAT
    private var checkToast = true
    private var failure: (Int) -> Unit = {}
    private var cancel: () -> Unit = {}
    private var arguments: Bundle? = null

    fun byWeChat(): AuthController = apply { method = AuthService.METHOD_WECHAT }

    fun byWeWork(): AuthController = apply { method = AuthService.METHOD_WEWORK }

    /** Single sign-on with the parameters the SSO page handed back (its ticket under "sso_auth_code"). */
    fun bySSO(param: Variant.Map?): AuthController = apply {
        method = AuthService.METHOD_SSO
        arguments = param?.toBundle()
    }

    fun suppressCheckToast(): AuthController = apply { checkToast = false }

    fun onFailure(block: (Int) -> Unit): AuthController = apply { failure = block }

    fun onCancel(block: () -> Unit): AuthController = apply { cancel = block }

    /**
     * WeWork's contact picker (byWeWork): the picked contacts go to [callback]; [started] runs once
     * the picker was asked for.
     */
    fun pickContacts(sessionKey: String, openUserId: String, callback: PickWeWorkContactCallback, started: () -> Unit = {}) {
        val processor = AuthService.getLoginMethod(method) as? WWLoginProcessor ?: return failure(1)
        if (!appInstalled(processor)) return
        processor.pickContact(sessionKey, openUserId, callback)
        started()
    }

    /** WeWork's group chat for the meeting (byWeWork): created in the WeWork app, its id goes to [callback]. */
    fun createGroupChat(sessionKey: String, chatName: String, loginOpenUserid: String, webPageUrl: String, thumb: Thumb,
                        selectedOpenUserIdList: List<String>?, selectedTicketList: List<String>?, callback: WeworkCreateChatCallback?) {
        val processor = AuthService.getLoginMethod(method) as? WWLoginProcessor ?: return failure(1)
        if (!appInstalled(processor)) return
        processor.createGroupChat(sessionKey, chatName, loginOpenUserid, webPageUrl, thumb, selectedOpenUserIdList, selectedTicketList, callback)
    }

    /** Opens the meeting's existing WeWork group chat [chatId] (byWeWork). */
    fun openExistedChat(sessionKey: String, chatId: String, loginOpenUserid: String, callback: WeworkOpenChatCallback?) {
        val processor = AuthService.getLoginMethod(method) as? WWLoginProcessor ?: return failure(1)
        if (!appInstalled(processor)) return
        processor.openExistedChat(sessionKey, chatId, loginOpenUserid, callback)
    }

    private fun appInstalled(processor: LoginProcessor<*>): Boolean {
        if (processor.isAppInstalled()) return true
        if (checkToast) {
            val tip = if (method == AuthService.METHOD_WEWORK) R.string.wm_wework_not_installed else R.string.wm_wechat_not_installed
            WmToast.makeText(activity, tip).show()
        }
        failure(APP_NOT_INSTALLED)
        return false
    }

    fun login(success: (OAuth2Param) -> Unit) {
        val processor = AuthService.getLoginMethod(method)
        if (!appInstalled(processor)) return
        processor.registerLoginCallback(object : AuthCallback<AuthParam> {
            override fun onAuthSuccess(accountInfo: AuthParam?) {
                processor.unregisterLoginCallback(this)
                val result = accountInfo as? OAuth2Param
                if (result != null) success(result) else failure(1)
            }

            override fun onAuth() {}

            override fun onAuthError(code: Int, detail: String) {
                processor.unregisterLoginCallback(this)
                failure(code)
            }

            override fun onError(errorCode: Int, messageResId: Int) {
                processor.unregisterLoginCallback(this)
                failure(errorCode)
            }

            override fun onUnauthorized() {}

            override fun onAuthCancel() {
                processor.unregisterLoginCallback(this)
                cancel()
            }
        })
        processor.login(activity, arguments)
    }

    companion object {
        const val APP_NOT_INSTALLED = 3

        fun withView(view: MVVMView<*>): AuthController = AuthController(view.getActivity())

        /** The view model is the one the caller answers; the sign-in runs on the activity. */
        fun withViewModel(activity: Activity, model: StatefulViewModel): AuthController = AuthController(activity)
    }
}
