/*
 * Adapts PluginCallback answers to a Weex JSCallback. Success answers wrap their data, text or
 * Boolean in a WXSuccessResult, and failures wrap their message in a WXErrorResult. Only update
 * calls invokeAndKeepAlive, so the JavaScript side can receive later results; every other answer
 * uses invoke, a single reply. failWithResult sends the result's text, or null when the result is
 * null, and failWithCode passes the code along with the message.
 */
package weex.plugin.bridge

import app.events.callback.PluginCallback
import com.drarezo.weex.WXErrorResult
import com.drarezo.weex.WXSuccessResult
import com.taobao.weex.bridge.JSCallback

/**
 * Lets a plugin fragment answer a Weex module call: each PluginCallback answer becomes a
 * WXSuccessResult or WXErrorResult on the JSCallback; update keeps the callback alive.
 */
open class JSCallbackWrapper(private val jsCallback: JSCallback) : PluginCallback {
    override fun success() = jsCallback.invoke(WXSuccessResult())

    override fun success(data: Any?) = jsCallback.invoke(WXSuccessResult(data))

    override fun successWithData(data: Any?) = jsCallback.invoke(WXSuccessResult(data))

    override fun successWithText(text: String?) = jsCallback.invoke(WXSuccessResult(text))

    override fun onSuccess(data: Any?) = jsCallback.invoke(WXSuccessResult(data))

    override fun onFail(message: String?) = jsCallback.invoke(WXErrorResult(message))

    override fun result(value: Boolean) = jsCallback.invoke(WXSuccessResult(value))

    override fun onResult(data: Any?) = jsCallback.invoke(WXSuccessResult(data))

    override fun onClose() = jsCallback.invoke(WXSuccessResult())

    override fun update(data: Any?) = jsCallback.invokeAndKeepAlive(WXSuccessResult(data))

    override fun complete() = jsCallback.invoke(WXSuccessResult())

    override fun error(message: String?) = jsCallback.invoke(WXErrorResult(message))

    override fun fail(message: String?) = jsCallback.invoke(WXErrorResult(message))

    override fun failWithResult(result: Any?) = jsCallback.invoke(WXErrorResult(result?.toString()))

    override fun failWithCode(code: Int, message: String?) = jsCallback.invoke(WXErrorResult(code, message))
}
