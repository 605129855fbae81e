/*
 * Provides the shared send flow for WeChat requests that subclasses build in the suspending
 * onMakeRequest. send launches a coroutine on the main dispatcher. The coroutine checks that
 * WeChat is installed, asks onMakeRequest for a request, registers a one-shot response listener
 * with WechatSdk, and then sends the request. Every outcome reaches the single resultCallback as a
 * code and message: local codes for early exits, or WeChat's errCode and errStr from the response.
 */
package com.tencent.wemeet.sdk.sharing.impl

import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.wemeet.sdk.base.WechatSdk
import com.tencent.wemeet.sdk.sharing.SharingParams
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

abstract class WechatPrivateMeetingSharingBase(
    val activityId: String?,
    val params: SharingParams?,
) {

    fun buildTransaction(type: String?): String {
        // Example: type "share" at time 1700 gives "share1700"; a null type gives just "1700".
        val value = System.currentTimeMillis()
        return if (type == null) {
            value.toString()
        } else {
            type + value
        }
    }

    fun isAppInstalled(): Boolean {
        return WechatSdk.wxapi.isWXAppInstalled
    }

    fun send(resultCallback: ((code: Int, errorMsg: String) -> Unit)?): Job {
        // Switch to main thread to launch the coroutine
        return MainScope().launch(Dispatchers.Main.immediate) {

            // check if wechat app is installed
            if (!isAppInstalled()) {
                // Early exit with code 3; no listener is registered and nothing is sent.
                resultCallback?.invoke(3, "app not installed")
                return@launch
            }
            LoggerHolder.log(6, LogTag.DEFAULT.name, "wxAppSupportAPI:${WechatSdk.wxapi.wxAppSupportAPI}", null, "unknown_file", "unknown_method", 0)
            LoggerHolder.log(6, LogTag.DEFAULT.name, "SUPPORTED_SEND_MINIPROGRAM_SECRET_MESSAGE:654315776", null, "unknown_file", "unknown_method", 0)
            val req = onMakeRequest()
            if (req == null) {
                // A null request from onMakeRequest is reported as code 4 and stops the flow
                // before any listener is registered.
                resultCallback?.invoke(4, "cloud record share error, WechatSdk not support")
                return@launch
            }

            WechatSdk.addRespCallback(object : (BaseResp) -> Unit {
                override fun invoke(resp: BaseResp) {
                    try {
                        LoggerHolder.log(6, LogTag.DEFAULT.name, "COMMAND_PRELOAD_MINI_PROGRAM, code = ${resp.errCode}, msg = ${resp.errStr} ,code = ${resp.type}", null, "unknown_file", "unknown_method", 0)
                        // Exceptions thrown by resultCallback are logged and swallowed; finally
                        // unregisters the listener after its first response.
                        resultCallback?.invoke(resp.errCode, resp.errStr)
                    } catch (e: Exception) {
                        LoggerHolder.log(3, LogTag.DEFAULT.name, null, e, "unknown_file", "unknown_method", 0)
                    } finally {
                        WechatSdk.removeRespCallback(this)
                    }
                }
            })
            WechatSdk.wxapi.sendReq(req)
        }
    }

    /**
     * Subclasses return the request to send, or null when it cannot be built. It runs on the main
     * dispatcher and may suspend.
     */
    abstract suspend fun onMakeRequest(): BaseReq?
}
