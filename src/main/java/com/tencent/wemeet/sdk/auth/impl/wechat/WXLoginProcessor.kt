/*
 * Signs in with WeChat in four steps. login first checks that WeChat is installed, then registers
 * respCallback with WechatSdk, then sends a SendAuth request. The answer comes back asynchronously
 * through WechatSdk into onResp. onResp drops its registration on the first auth response and
 * turns the error code into success, cancel or error for the registered callbacks.
 */
package com.tencent.wemeet.sdk.auth.impl.wechat

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.wemeet.sdk.auth.LoginProcessor
import com.tencent.wemeet.sdk.auth.model.OAuth2Param
import com.tencent.wemeet.sdk.base.WechatSdk
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * WeChat sign-in (AuthService.METHOD_WECHAT): sends an auth request to the WeChat app through
 * WechatSdk and reports its answer (the auth code) to the registered callbacks.
 */
internal class WXLoginProcessor : LoginProcessor<OAuth2Param>() {

    /**
     * One instance is kept so that the same object is passed to WechatSdk's add and remove calls.
     */
    private val respCallback: (BaseResp) -> Unit = ::onResp

    private fun onResp(resp: BaseResp) {
        // Other response types are ignored, and the callback stays registered until an auth
        // response arrives.
        if (resp is SendAuth.Resp) {
            WechatSdk.removeRespCallback(respCallback)
            LoggerHolder.log(7, LogTag.DEFAULT.name, "wechat auth errCode = ${resp.errCode}", null, "unknown_file", "unknown_method", 0)
            when (resp.errCode) {
                // A null code or state becomes an empty string in the OAuth2Param.
                BaseResp.ErrCode.ERR_OK -> notifyAuthSuccess(OAuth2Param(resp.code ?: "", "WX", resp.state ?: ""))
                BaseResp.ErrCode.ERR_USER_CANCEL -> notifyAuthCancel()
                else -> notifyAuthError(1, resp.errStr ?: "")
            }
        }
    }

    override fun login(activity: Activity, arguments: Bundle?): Int {
        // If WeChat is not installed, the method reports error code 5 and returns -1 without
        // registering anything with WechatSdk.
        if (!isAppInstalled()) {
            notifyAuthError(5, "wechat not installed")
            return -1
        }
        WechatSdk.addRespCallback(respCallback)
        val req = SendAuth.Req().apply {
            scope = "snsapi_userinfo"
            state = WechatSdk.buildTranscation("login")
        }
        // When the request cannot be sent, the callback is removed again so that no registration
        // is left behind. The method then reports error 1 and returns -1.
        if (WechatSdk.wxapi.sendReq(req)) return 0
        WechatSdk.removeRespCallback(respCallback)
        notifyAuthError(1, "wechat send auth request failed")
        return -1
    }

    override fun logout(): Int = 0

    override fun isLogin(): Boolean = false

    override fun isAppInstalled(): Boolean = WechatSdk.isWXAppInstalled()

    override fun isAppVersionSupport(context: Context): Boolean = WechatSdk.wxapi.wxAppSupportAPI > 0
}
