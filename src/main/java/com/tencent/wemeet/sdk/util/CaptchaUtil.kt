/*
 * Shows a captcha dialog and routes its JSON result to one of three callbacks. A ret of 0 passes
 * the ticket, app id and random string to onSuccess. Any other ret goes to onError with the code
 * and the whole JSON text. Cancelling the dialog calls onCancel when one is given.
 */
package com.tencent.wemeet.sdk.util

import android.content.Context
import android.content.DialogInterface
import com.tencent.captchasdk.TCaptchaDialog

object CaptchaUtil {

    const val CAPTCHA_APPID = "YOUR_CAPTCHA_APPID"

    fun doCaptchaCheck(
        context: Context,
        appId: String,
        param: String?,
        onSuccess: (ticket: String, appId: String, randStr: String) -> Unit,
        onError: (code: Int, message: String) -> Unit,
        onCancel: (() -> Unit)? = null) {
        TCaptchaDialog(
            context,
            appId
            , { result ->
                val ret = result.optInt("ret")
                if (ret == 0) {
                    onSuccess(
                        result.optString("ticket"),
                        result.optString("appid"),
                        result.optString("randstr"))
                } else {
                    onError(ret, result.toString())
                }
            },
            param
        ).apply {
            setOnCancelListener(DialogInterface.OnCancelListener { onCancel?.invoke() }) }.show()
    }
}
