package com.branoro.map.sdk.bean

import android.content.Context
import android.net.Uri
import org.json.JSONArray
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

    /** Extras for the page opened next without a module identifier (an H5 page opened by its address). */
    fun createExtra(extra: Map<String, String>) {
        setExtras(null, JSONObject(extra))
    }

    /** Extras a scanned code handed to the module that scans; read once by the barcode module. */
    var scanExtras: String? = null

    /** The result a page opened for a result hands back (see the container's mc_open_url). */
    var openUrlObj: JSONObject? = null

    /** The extras kept for the module args[0] names (the open module when args is empty). */
    fun getExtra(context: Context?, args: JSONArray?): JSONObject {
        val identifier = args?.optString(0).takeUnless { it.isNullOrEmpty() }
            ?: com.branoro.web.WebAidlManger.getInterface().iPlugin?.openIdentifier
        return extras[identifier.orEmpty()]?.let { JSONObject(it) } ?: JSONObject()
    }

    /** The query parameters of a link as a JSON object. */
    fun getUrlExtras(url: String?): JSONObject {
        val json = JSONObject()
        val uri = url?.let { Uri.parse(it) } ?: return json
        if (uri.isOpaque) return json
        uri.queryParameterNames.forEach { json.put(it, uri.getQueryParameter(it)) }
        return json
    }

    companion object {
        private val instance = PluginBean()

        @JvmStatic
        fun getInstance(context: Context?): PluginBean = instance
    }
}
