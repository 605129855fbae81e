/*
 * Reports the IM app access info under "data", or the thrown error's message.
 */
package com.drarezo.plugin

import com.google.gson.Gson
import com.branoro.web.WebAidlManger
import app.events.callback.PluginCallback
import org.json.JSONObject

class GetImAppAccessAction(
    private val pluginCallback: PluginCallback,
) : Function0<Unit> {
    override fun invoke() {
        try {
            pluginCallback.successWithData(JSONObject().apply {
                // A null result becomes the text null, which JSONObject rejects, so that case ends
                // in the catch.
                put("data", JSONObject(Gson().toJson(WebAidlManger.getInterface().iim?.getImAppAccess())))
            })
        } catch (e: Throwable) {
            pluginCallback.error(e.message)
        }
    }
}
