/*
 * Reports the IM online edit URL under the "url" key, or the thrown error's message.
 */
package com.drarezo.plugin

import com.branoro.web.WebAidlManger
import app.events.callback.PluginCallback
import org.json.JSONObject

class GetOnlineEditUrlAction(
    private val pluginCallback: PluginCallback,
) : Function0<Unit> {
    override fun invoke() {
        try {
            pluginCallback.successWithData(JSONObject().apply {
                // In org.json, putting null removes the key, so a missing URL yields an empty
                // object.
                put("url", WebAidlManger.getInterface().iim?.onLineEditUrl)
            })
        } catch (e: Throwable) {
            pluginCallback.error(e.message)
        }
    }
}
