/*
 * Asks the IM interface for the group id list and forwards it, possibly null, to the callback as
 * success data; errors thrown while starting the call go to error.
 */
package com.drarezo.plugin

import com.branoro.web.WebAidlManger
import com.branoro.web.cb.IGetTeamIdCallback
import app.events.callback.PluginCallback

class GetListGroupIdAction(
    private val pluginCallback: PluginCallback,
) : Function0<Unit> {
    override fun invoke() {
        try {
            WebAidlManger.getInterface().iim?.getListGroupId(object : IGetTeamIdCallback.Stub() {
                override fun call(listId: MutableList<String>?) {
                    pluginCallback.successWithData(listId)
                }
            })
        } catch (e: Throwable) {
            pluginCallback.error(e.message)
        }
    }
}
