/*
 * Starts a WeChat login from the top activity when a property changes and sends each outcome back
 * to the view model as action 30 with a result map. The code key is 0 on success, along with the
 * auth code. It is 1 for a general failure or when the top activity is not a BaseActivity, 2 for a
 * cancel, and 3 when the failure code is 3.
 */
package com.tencent.wemeet.sdk

import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.ActivityStackManager
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.loginutlis.AuthController
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

class WechatLoginHandler(val model: StatefulViewModel) : StatefulViewModel.MapPropChangedHandler {
    override fun handlePropChanged(newValue: Variant.Map, oldValue: Variant.Map) {
        val topA = ActivityStackManager.top()
        if (topA is BaseActivity) {
            // The failure and cancel callbacks are attached to the chain before byWeChat and login
            // start the flow. Only the success callback is passed to login itself.
            AuthController
                .withViewModel(topA, model)
                .suppressCheckToast()
                .onFailure { loginFailed(model, it) }
                .onCancel { loginCancelled(model) }
                .byWeChat()
                .login {
                    loginSucceeded(model, it.authCode)
                }
        } else {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "topActivity is $topA", null, "unknown_file", "unknown_method", 0)
            val outMap = Variant.ofMap(
                "code" to 1,
            )
            // Without a BaseActivity no login is tried, and the model gets the same code 1 as a
            // general failure.
            model.handle(30, outMap)
        }
    }

    private fun loginFailed(model: StatefulViewModel, errorCode: Int) {
        LoggerHolder.log(3, LogTag.DEFAULT.name, "login wechat failed: $errorCode", null, "unknown_file", "unknown_method", 0)
        // Only failure code 3 passes through unchanged, and every other code becomes 1. For
        // example, error code 5 is reported as 1.
        val wechatLoginFailedCode = when (errorCode) {
            3 -> {
                3
            }
            else -> 1
        }

        val outMap = Variant.ofMap(
            "code" to wechatLoginFailedCode,
        )
        model.handle(30, outMap)
    }

    private fun loginCancelled(model: StatefulViewModel) {
        val outMap = Variant.ofMap(
            "code" to 2,
        )
        model.handle(30, outMap)
    }

    private fun loginSucceeded(model: StatefulViewModel, authCode: String) {
        val outMap = Variant.ofMap(
            "code" to 0,
            "auth_code" to authCode
        )
        model.handle(30, outMap)
    }
}
