/*
 * Loads a JSON description of the build from the app's assets and exposes its string fields by
 * key. The JSON is produced by a Lazy1 that takes a Context, and each getter reads it through
 * buildInfo.get(ctx). Reads use JSONObject.getString, so a missing key throws a JSONException.
 */
package com.tencent.wemeet.sdk.wmp

import android.content.Context
import com.tencent.wemeet.sdk.util.Lazy1
import com.tencent.wemeet.sdk.util.lazy1
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import org.json.JSONObject

object BuildInfo {

    @JvmField
    val buildInfo: Lazy1<Context, JSONObject> =
        lazy1 { ctx ->
            val path = "$RAW_PATH${File.separator}build_info.json"

            val inputStream = ctx.resources.assets.open(path)
            val reader = BufferedReader(InputStreamReader(inputStream))
            // use closes the reader, and with it the asset stream, even when parsing throws.
            reader.use { JSONObject(it.readText()) }
        }

    const val APP_VERSION = "app_version"
    const val BUILD_NO = "build_id"
    const val QCI_BUILD_ID = "qci_build_id"
    const val GIT_COMMIT = "commit_id"
    const val BRANCH = "branch"

    const val RAW_PATH = "raw"

    /**
     * Joins the two fields with a dot, so app_version "3.2" and build_id "100" give "3.2.100".
     */
    internal fun getAppVersion(ctx: Context): String =
        buildInfo.get(ctx).getString(APP_VERSION) + "." + buildInfo.get(ctx).getString(BUILD_NO)

    fun getBuildProp(ctx: Context, key: String): String = buildInfo.get(ctx).getString(key)
}
