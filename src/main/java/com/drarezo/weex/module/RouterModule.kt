/*
 * Routes a Weex page's jump request to a mail screen, a web page or an H5 module, chosen by an
 * exact match on the path string, and reports the outcome through the JS callback. A null path or
 * an unmatched path does nothing and never answers the callback. Exceptions from any branch other
 * than mail.detail reach the outer catch, which reports UNKNOWN_WX_ERROR_RESULT. In the web branch
 * with a sid, the reply comes later from an asynchronous subscription, after jump has returned.
 */
package com.drarezo.weex.module

import android.text.TextUtils

import com.alibaba.fastjson.JSONObject
import com.google.gson.Gson
import com.drarezo.CoreMailHelper
import com.drarezo.log.MLog
import com.drarezo.mail.MailAuthException
import com.drarezo.util.ToastUtils
import com.drarezo.weex.UNKNOWN_WX_ERROR_RESULT
import com.drarezo.weex.WXErrorResult
import com.drarezo.weex.WXSuccessResult
import com.branoro.commonui.type.From
import com.branoro.commonui.util.WebHelper
import com.branoro.utils.MailUtil
import com.branoro.web.WebAidlManger
import com.branoro.wrap.R
import com.taobao.weex.annotation.JSMethod
import com.taobao.weex.bridge.JSCallback
import com.taobao.weex.common.WXModule

class RouterModule : WXModule() {

    @JSMethod(uiThread = true)
    fun jump(path: String?, params: JSONObject?, jsCallback: JSCallback?) {
        // Without a context it returns silently, and the callback is never invoked.
        if (mWXSDKInstance?.context == null) return
        MLog.i("weex routerModule jump: $path , params:$params")
        if (path != null) {
            try {
                when (path) {
                    "mail.detail" -> {
                        // This branch catches everything itself: a MailAuthException keeps its
                        // code and message, and any other Throwable becomes the generic unknown
                        // error.
                        try {
                            val id = params?.getString("id")
                            val accountUuid = params?.getString("accountUuid")
                            val folderName = params?.getString("folderName")
                            MailUtil.detail(mWXSDKInstance.context, id, accountUuid, folderName)
                            jsCallback?.invoke(WXSuccessResult())
                        } catch (e: MailAuthException) {
                            e.printStackTrace()
                            jsCallback?.invoke(WXErrorResult(e.code, e.message))
                        } catch (t: Throwable) {
                            t.printStackTrace()
                            jsCallback?.invoke(UNKNOWN_WX_ERROR_RESULT)
                        }
                    }
                    "mail.list" -> {
                        MailUtil.openMail(mWXSDKInstance.context)
                        jsCallback?.invoke(WXSuccessResult())
                    }
                    "mail.sendList" -> {
                        MailUtil.openSentMail(mWXSDKInstance.context)
                        jsCallback?.invoke(WXSuccessResult())
                    }
                    "mail.send" -> {
                        // With null params, null is passed for both name and email.
                        MailUtil.sendMail(mWXSDKInstance.context, params?.getString("name"), params?.getString("email"))
                        jsCallback?.invoke(WXSuccessResult())
                    }
                    "web" -> {
                        val url = params?.getString("url")
                        // An empty or null url ends the whole jump call with a localized error.
                        if (TextUtils.isEmpty(url)) {
                            jsCallback?.invoke(WXErrorResult(mWXSDKInstance.context.getString(com.branoro.connect.R.string.mc_hit_url_empty)))
                            return
                        }
                        MLog.i("params: ${Gson().toJson(params)}")
                        val sid = params?.getString("sid")
                        // The sid value from params is only checked for presence; the web screen
                        // receives the sid fetched from CoreMailHelper, not this one.
                        if (sid.isNullOrEmpty()) {
                            WebHelper.intent(mWXSDKInstance.context)
                                    .from(From.WEB)
                                    .url(url)
                                    .start()
                            jsCallback?.invoke(WXSuccessResult())
                        } else {
                            // Here the callback is answered only inside the subscription. Success
                            // opens the page with the fetched sid, and any error shows a network
                            // toast and sends the generic error.
                            CoreMailHelper.fetchCoreMailSid().subscribe({ coreMailSid ->
                                WebHelper.intent(mWXSDKInstance.context)
                                        .from(From.WEB)
                                        .url(url)
                                        .coreMailSid(coreMailSid)
                                        .start()
                                jsCallback?.invoke(WXSuccessResult())
                            }, {
                                ToastUtils.showShort(mWXSDKInstance.context, com.branoro.connect.R.string.mc_no_network_error)
                                jsCallback?.invoke(UNKNOWN_WX_ERROR_RESULT)
                            })

                        }
                    }
                    "h5" -> {
                        val identifier = params?.getString("identifier")
                        // A blank identifier and one the registry cannot find both produce the
                        // same message; if iModule is null, the !! throws and the outer catch
                        // reports the unknown error.
                        if (TextUtils.isEmpty(identifier)) {
                            jsCallback?.invoke(WXErrorResult(mWXSDKInstance.context.getString(R.string.tips_module_id_null)))
                            return
                        }
                        if (WebAidlManger.getInterface().iModule!!.queryForIdentifier(identifier) == null) {
                            jsCallback?.invoke(WXErrorResult(mWXSDKInstance.context.getString(R.string.tips_module_id_null)))
                            return
                        }
                        if (params?.get("extra") != null) {
                            // Example: extra {"a":1} is stored as {"showWidgetKey":{"a":1}} for
                            // that identifier; this step is skipped without notice when iPlugin is
                            // null.
                            val json = JSONObject()
                            json["showWidgetKey"] = params["extra"]
                            WebAidlManger.getInterface().iPlugin?.setExtraByIdentifier(identifier, json.toString())

                        }

                        WebHelper.intent(mWXSDKInstance.context).identifier(identifier).from(From.MAIN).start()
                        jsCallback?.invoke(WXSuccessResult())
                    }
                    else -> {
                    }
                }
            } catch (e: Exception) {

                // This catch covers every branch except mail.detail and the asynchronous sid
                // subscription.
                e.printStackTrace()
                jsCallback?.invoke(UNKNOWN_WX_ERROR_RESULT)
            }
        }
    }
}
