package com.tencent.wemeet.sdk.webview

import org.json.JSONArray
import org.json.JSONObject

/**
 * Builds the scripts through which the app calls the page: a page function with its arguments,
 * or the answer to a call the page made (its call id, callback name, success and data).
 */
object JavaCallJSMgr {

    /** `method(arg1, arg2, ...)`, every argument as a JSON value. */
    fun wrapJCallJS(method: String, vararg args: Any?): String =
        args.joinToString(separator = ",", prefix = "$method(", postfix = ")") { toJs(it) }

    /**
     * The answer to the page's call [callId]: `callback(callId, {"result": 0|1, "data": ...})`,
     * result 0 on success.
     */
    @JvmOverloads
    fun wrapBaseJCallJS(callId: String, callback: String, isSuccess: Boolean, data: JSONObject? = null): String {
        val answer = JSONObject()
            .put("result", if (isSuccess) 0 else 1)
            .put("data", data ?: JSONObject())
        return wrapJCallJS(callback, callId, answer)
    }

    private fun toJs(value: Any?): String = when (value) {
        null -> "null"
        is JSONObject, is JSONArray -> value.toString()
        is Number, is Boolean -> value.toString()
        is Map<*, *> -> JSONObject(value).toString()
        is Collection<*> -> JSONArray(value).toString()
        else -> JSONObject.quote(value.toString())
    }
}
