/*
 * Turns a push notification uri into PushParams: three integer query values plus a custom_data map
 * decoded from Base64 JSON. parsePushParam builds it through PushParams.fromUriQueryParams and
 * passes it to a callback, logging when parsing fails.
 */
package com.tencent.wemeet.sdk.push

import android.net.Uri
import android.util.Base64
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import org.json.JSONObject

fun parsePushDataByQueryKey(uri: Uri?, key: String = "custom_data"): Variant.Map {
    val customData = uri?.getQueryParameter(key)
    // A null uri, missing key or blank value returns an empty map without decoding anything.
    if (customData.isNullOrBlank()) return Variant.newMap()

    try {
        val decodeData = Base64.decode(customData, Base64.DEFAULT)
        val jsonData = String(decodeData, Charsets.UTF_8)

        val customMap = Variant.newMap()

        JSONObject(jsonData).apply {
            // Only is_need_auth is read as an int; every other key goes through getString, so
            // numbers and booleans arrive as text.
            this.keys().forEach { key ->
                when (key) {
                    "is_need_auth" -> customMap.set(key, this.getInt(key))
                    else -> customMap.set(key, this.getString(key))
                }
            }
        }

        return customMap
    } catch (exception: Exception) {
        LoggerHolder.log(3, LogTag.DEFAULT.name, "parse push data error = $exception", null, "unknown_file", "unknown_method", 0)
        return Variant.newMap()
    }
}

fun parsePushParam(uri: Uri, callback: ((PushParams) -> Unit)? = null) {
    // Without a callback the uri is never parsed.
    if (callback == null) return
    try {
        val pushParams = PushParams.fromUriQueryParams(uri)
        callback.invoke(pushParams)
    } catch (e: Exception) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "parse Int error $uri Exception:${e.message}", null, "unknown_file", "unknown_method", 0)
    }
}

/**
 * What a pushed notification's uri carries: its kind (MessageReceiver's TYPE_* / MESSAGE_*), when it
 * may show (MessageDisplayTypeHandler) and when it is removed again (MessageRemoveFlagHandler), and
 * its custom data. A query value that is not a number throws NumberFormatException.
 */
class PushParams(
    val type: Int,
    val displayType: Int,
    val removeFlag: Int,
    val customData: Variant.Map
) {
    companion object {
        /**
         * An absent query value becomes 0, but a present non-numeric one throws.
         */
        fun fromUriQueryParams(uri: Uri): PushParams = PushParams(
            type = uri.getQueryParameter("type")?.toInt() ?: 0,
            displayType = uri.getQueryParameter("display_type")?.toInt() ?: 0,
            removeFlag = uri.getQueryParameter("remove_flag")?.toInt() ?: 0,
            customData = parsePushDataByQueryKey(uri)
        )
    }

    override fun toString(): String = "PushParams(type=$type, displayType=$displayType, removeFlag=$removeFlag)"
}
