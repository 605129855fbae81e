package com.branoro.map.sdk.bean

import android.content.Context
import org.json.JSONObject

/**
 * Extras handed to an H5 module when it is opened, kept per module identifier.
 */
class PluginBean private constructor() {
    private val extras = HashMap<String, String>()

    fun setExtrasStr(identifier: String?, extras: String) {
        this.extras[identifier.orEmpty()] = extras
    }

    fun setExtras(identifier: String?, extras: JSONObject) {
        setExtrasStr(identifier, extras.toString())
    }

    companion object {
        private val instance = PluginBean()

        @JvmStatic
        fun getInstance(context: Context?): PluginBean = instance
    }
}
