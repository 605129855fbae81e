package app.events.callback

/**
 * The answer channel of an H5 plugin call: a Cordova plugin hands one over its CallbackContext, a
 * Weex module over its JSCallback. success/update/result keep the call open only where the
 * implementation says so; error/fail end it.
 */
interface PluginCallback {
    fun success()

    fun success(data: Any?)

    fun successWithData(data: Any?)

    fun successWithText(text: String?)

    fun onSuccess(data: Any?)

    fun onFail(message: String?)

    fun result(value: Boolean)

    fun onResult(data: Any?)

    fun onClose()

    fun update(data: Any?)

    fun complete()

    fun error(message: String?)

    fun fail(message: String?)

    fun failWithResult(result: Any?)

    fun failWithCode(code: Int, message: String?)
}
