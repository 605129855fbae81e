/*
 * Adapts the PluginCallback answers to a Cordova CallbackContext. Plain success, close and
 * complete answers call success() with no payload, and message failures call error() with the
 * text. The answers that carry data go through send, which picks a PluginResult constructor by the
 * payload's runtime type, and failWithCode sends a JSON object with code and msg. Only update sets
 * keepCallback, so the page's callback stays registered for later results; the other answers send
 * one result that ends the call.
 */
package core.web.callback

import app.events.callback.PluginCallback
import org.apache.cordova.CallbackContext
import org.apache.cordova.PluginResult
import org.json.JSONArray
import org.json.JSONObject

/**
 * Lets a plugin fragment answer a Cordova plugin call: each PluginCallback answer becomes a
 * PluginResult on the CallbackContext; update keeps the callback for further answers.
 */
class WebCallBackProxy(private val callbackContext: CallbackContext) : PluginCallback {
    override fun success() = callbackContext.success()

    override fun success(data: Any?) = send(PluginResult.Status.OK, data, false)

    override fun successWithData(data: Any?) = send(PluginResult.Status.OK, data, false)

    override fun successWithText(text: String?) = callbackContext.success(text)

    override fun onSuccess(data: Any?) = send(PluginResult.Status.OK, data, false)

    override fun onFail(message: String?) = callbackContext.error(message)

    override fun result(value: Boolean) = callbackContext.sendPluginResult(PluginResult(PluginResult.Status.OK, value))

    override fun onResult(data: Any?) = send(PluginResult.Status.OK, data, false)

    override fun onClose() = callbackContext.success()

    override fun update(data: Any?) = send(PluginResult.Status.OK, data, true)

    override fun complete() = callbackContext.success()

    override fun error(message: String?) = callbackContext.error(message)

    override fun fail(message: String?) = callbackContext.error(message)

    override fun failWithResult(result: Any?) = send(PluginResult.Status.ERROR, result, false)

    override fun failWithCode(code: Int, message: String?) =
        callbackContext.error(JSONObject().put("code", code).put("msg", message))

    /**
     * The branches are checked in order, so a Boolean or Int meets its own case before the Number
     * fallback. For example, a Short 5 becomes the float 5.0, and a List of two strings becomes a
     * two-element JSONArray.
     */
    private fun send(status: PluginResult.Status, data: Any?, keep: Boolean) {
        val result = when (data) {
            null -> PluginResult(status)
            is JSONObject -> PluginResult(status, data)
            is JSONArray -> PluginResult(status, data)
            is Collection<*> -> PluginResult(status, JSONArray(data))
            is Boolean -> PluginResult(status, data)
            is Int -> PluginResult(status, data)
            // Cordova carries no long or double number: these go as their exact text, not rounded to a float
            is Long, is Double -> PluginResult(status, data.toString())
            is Number -> PluginResult(status, data.toFloat())
            else -> PluginResult(status, data.toString())
        }
        result.keepCallback = keep
        callbackContext.sendPluginResult(result)
    }
}
