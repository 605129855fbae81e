/*
 * Handles the Cordova action "startScroll" by reading offset, duration and speed from the
 * arguments and posting them as a WebViewScrollEvent on the default EventBus. Any other action
 * returns false so Cordova can report it as unknown.
 */
package com.branoro.web.plugin

import com.drarezo.app.event.WebViewScrollEvent
import org.apache.cordova.CallbackContext
import org.apache.cordova.CordovaPlugin
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONException

class WebViewScrollEventPlugin : CordovaPlugin() {
    @Throws(JSONException::class)
    override fun execute(action: String, args: JSONArray, callbackContext: CallbackContext): Boolean {
        when (action) {
            "startScroll" -> {
                // With fewer than three arguments it reports an error with a message and returns
                // true, posting no event.
                if (args.length() < 3){
                    callbackContext.error("参数不对")
                    return true
                }
                // Speed may arrive as Int, Float or Double; for example 1.5 comes in as Double and
                // becomes 1.5f. Any other type leaves it at 0.
                var speed = 0.0f
                if (args[2] is Int) {
                    speed = (args[2] as Int).toFloat()
                }
                if (args[2] is Float) {
                    speed = args[2] as Float
                }
                if (args[2] is Double) {
                    speed = (args[2] as Double).toFloat()
                }
                // Offset and duration must be JSON integers; any other value throws
                // ClassCastException before an event is posted.
                val offset = args[0] as Int
                val duration = args[1] as Int
                EventBus.getDefault().post(WebViewScrollEvent("startScroll", offset, duration, speed))
                return true
            }
            else -> return false
        }
    }
}
