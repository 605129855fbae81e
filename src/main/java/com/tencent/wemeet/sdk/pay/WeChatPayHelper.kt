/*
 * Starts a WeChat payment from a map of order fields and reports the result through an optional
 * callback. launchWeChatCashier first checks that WeChat is installed, and shows a toast and
 * returns if it is not. Otherwise it registers a response listener with WechatSdk and then sends a
 * PayReq built from the map. The listener ignores responses of other command types. It passes the
 * pay error code and message to the caller and unregisters itself in a finally block, even when
 * the callback throws.
 */
package com.tencent.wemeet.sdk.pay

import android.content.Context
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.auth.R
import com.tencent.wemeet.sdk.base.WechatSdk
import com.tencent.wemeet.sdk.uikit.toast.WmToast
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

object WeChatPayHelper {

    // 成功
    const val PAY_CODE_SUCCESS = 0

    // 失败
    const val PAY_CODE_FAILED = -1

    // 取消
    const val PAY_CODE_CANCELLED = -2

    fun launchWeChatCashier(
        context: Context,
        params: Variant.Map,
        resultCallback: ((Int, String) -> Unit)?
    ) {
        // When WeChat is missing, no listener is registered and resultCallback is never invoked.
        if (!WechatSdk.isWXAppInstalled()) {
            WmToast.makeText(context, R.string.wm_wechat_not_installed)
            return
        }
        LoggerHolder.log(6, LogTag.DEFAULT.name, "launch wechat pay param: $params", null, "unknown_file", "unknown_method", 0)
        // Removes itself from WechatSdk once the pay response has been handled
        val wxRespCallback = object : (BaseResp) -> Unit {
            override fun invoke(resp: BaseResp) {
                LoggerHolder.log(6, LogTag.DEFAULT.name, "on wx pay result resp $resp", null, "unknown_file", "unknown_method", 0)
                // Responses of other command types leave the listener registered, so it keeps
                // waiting for the pay response.
                if (resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
                    LoggerHolder.log(6, LogTag.DEFAULT.name, "on wx pay result, code = ${resp.errCode}, msg = ${resp.errStr}", null, "unknown_file", "unknown_method", 0)
                    try {
                        resultCallback?.invoke(resp.errCode, resp.errStr)
                    } catch (ex: Exception) {
                        LoggerHolder.log(3, LogTag.DEFAULT.name, null, ex, "unknown_file", "unknown_method", 0)
                    } finally {
                        WechatSdk.removeRespCallback(this)
                    }
                }
            }
        }
        // Registered before sendReq so that a response delivered right after sending is still
        // caught.
        WechatSdk.addRespCallback(wxRespCallback)
        WechatSdk.wxapi.sendReq(PayReq().apply {
            appId = params.getString("appid")
            partnerId = params.getString("partnerid")
            prepayId = params.getString("prepayid")
            nonceStr = params.getString("noncestr")
            // The timestamp is read as an integer and converted to its decimal text, because
            // PayReq holds it as a string.
            timeStamp = params.getInteger("timestamp").toString()
            packageValue = params.getString("package")
            signType = params.getString("sign_type")
            sign = params.getString("sign")
        })
        LoggerHolder.log(6, LogTag.DEFAULT.name, "launch wechat pay", null, "unknown_file", "unknown_method", 0)
    }

}
