package com.tencent.wemeet.sdk.util

import android.content.Context
import android.content.pm.PackageManager

/**
 * Installed-package facts.
 */
object PackageUtil {

    /** The label of [packageName] (this app by default), or [default] when it is not installed. */
    @JvmOverloads
    fun getAppName(context: Context, packageName: String = context.packageName, default: String = ""): String {
        return try {
            val pm = context.packageManager
            pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString()
        } catch (e: PackageManager.NameNotFoundException) {
            default
        }
    }
}
