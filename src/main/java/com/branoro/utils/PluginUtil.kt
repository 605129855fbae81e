package com.branoro.utils

import android.content.Context
import com.branoro.map.sdk.bean.PluginBean
import org.json.JSONObject

/** The extras handed to the module open in the container (kept by PluginBean). */
class PluginUtil private constructor(private val context: Context?) {
    val extras: JSONObject
        get() = PluginBean.getInstance(context).getExtra(context, null)

    companion object {
        @JvmStatic
        fun getInstance(context: Context?) = PluginUtil(context)
    }
}
