/*
 * Wraps the WeCom API in a singleton that is created and registered with the app's scheme on first
 * access. sendMessage logs the outgoing message and hands it to the API with a reply lambda. For
 * an auth reply, that lambda maps the error code to onSuccess, onCancel or onFail.
 */
package com.tencent.wemeet.sdk.base

import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.auth.AuthConstants
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wework.api.WWAPIFactory
import com.tencent.wework.api.model.BaseMessage
import com.tencent.wework.api.model.WWAuthMessage

object WeworkSdk {

    /**
     * The !! throws if the factory returns null, which fails initialization of the whole object.
     */
    private val wwapi = WWAPIFactory.createWWAPI(AppGlobals.application.applicationContext)!!

    fun getWwapi() = wwapi


    /**
     * Runs after wwapi is assigned; the registration result is not checked.
     */
    init {
        wwapi.registerApp(AuthConstants.AUTH_WEWORK_SCHEMA)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "AUTH_WEWORK_SCHEMA = ${AuthConstants.AUTH_WEWORK_SCHEMA}",
                null, "unknown_file", "unknown_method", 0)
    }

    fun isWWAppInstalled() = wwapi.isWWAppInstalled

    interface WeWorkSendCallback {

        fun onSuccess()

        fun onCancel(msg: String)

        fun onFail(code: Int, msg: String)
    }

    fun sendMessage(
        msg: BaseMessage,
        callback: WeWorkSendCallback? = null
    ) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "$msg", null, "unknown_file", "unknown_method", 0)
        wwapi.sendMessage(msg) { message ->
            LoggerHolder.log(6, LogTag.DEFAULT.name, "$message", null, "unknown_file", "unknown_method", 0)
            // Replies other than WWAuthMessage.Resp, and auth codes other than 0, 1 and 2, reach
            // no callback; with a null callback the reply is only logged.
            when (message) {
                is WWAuthMessage.Resp -> {
                    when (message.errCode) {
                        //成功
                        0 -> {
                            callback?.onSuccess()
                        }
                        //用户取消
                        1 -> {
                            callback?.onCancel(message.errMsg)
                        }
                        //错误
                        2 -> {
                            callback?.onFail(message.errCode, message.errMsg)
                        }
                    }
                }
            }
        }
    }
}
