/*
 * Deletes the remote IM messages given as JSON text under "msgs" and reports the result through
 * the plugin callback. The result comes from the remote delete callback, or from the catch when
 * parsing or starting the call throws.
 */
package com.drarezo.plugin

import com.google.gson.reflect.TypeToken
import com.drarezo.im.api.model.IMMessage
import com.branoro.web.WebAidlManger
import app.events.callback.PluginCallback
import org.json.JSONObject

class DeleteMsgFileAction(
    private val args: JSONObject,
    private val pluginCallback: PluginCallback,
) : Function0<Unit> {
    override fun invoke() {
        val gson = IMMessage.getGson()
        val listType = object : TypeToken<Array<IMMessage>>() {
        }.type
        val content = args.optString("msgs")
        try {
            val msgs = gson.fromJson<Array<IMMessage>>(content, listType)
            // When iim is null, nothing runs and no callback fires.
            WebAidlManger.getInterface().iim?.deleteRemoteMsg(
                msgs,
                object : IDeleteRemoteFileCallback.Stub() {
                    override fun onError(errorCode: String?, errorMsg: String?) {
                        // Null parts print as null, so code 500 with message busy gives
                        // "500:busy".
                        pluginCallback.error(errorCode + ":" + errorMsg)
                    }

                    override fun onSuccess() {
                        pluginCallback.success()
                    }
                }
            )
        } catch (e: Throwable) {
            pluginCallback.error(e.message)
        }
    }
}
