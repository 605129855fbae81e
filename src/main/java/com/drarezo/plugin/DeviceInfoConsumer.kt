/*
 * Passes a permission result on to the plugin callback by building the device JSON from the owning
 * CommonPluginImpl and sending it as the result.
 */
package com.drarezo.plugin

import app.events.callback.PluginCallback
import io.reactivex.functions.Consumer

internal class DeviceInfoConsumer(
    private val impl: CommonPluginImpl,
    private val pluginCallback: PluginCallback
) : Consumer<Boolean> {

    private fun sendDeviceInfo(b: Boolean) {
        // The fragment must still be attached; a null context throws.
        val context = impl.context!!

        pluginCallback.onResult(impl.getDeviceInfoJson(context))
    }

    override fun accept(t: Boolean) {
        this.sendDeviceInfo(t)
    }

}
