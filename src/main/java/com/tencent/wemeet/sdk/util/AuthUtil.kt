/*
 * Holds an application Context and checks whether any of several packages is installed. The
 * context field can be set directly from Java, and otherwise appContext resolves it through
 * reflection on android.app.AppGlobals.getInitialApplication.
 */
package com.tencent.wemeet.sdk.util

import android.annotation.SuppressLint
import android.content.Context

@SuppressLint("StaticFieldLeak")
object AuthUtil {

    // 此处引用 java 层 Application
    @JvmField
    var context: Context? = null

    /**
     * Reflection runs only while context is null, and its result is stored so later reads skip it.
     * A failure is rethrown as a RuntimeException.
     */
    val appContext: Context
        get() {
            if (context == null) {
                try {
                    val globalsClazz = Class.forName("android.app.AppGlobals")
                    val getInitialApplication =
                        globalsClazz.getMethod("getInitialApplication").invoke(null)
                    context = getInitialApplication as Context

                } catch (e: Exception) {
                    e.printStackTrace()
                    throw RuntimeException(e)
                }
            }
            return context as Context
        }

    @JvmStatic
    fun isAppInstalled(context: Context, vararg packageNames: String): Boolean {
        val packageManager = context.packageManager
        for (packageName in packageNames) {
            try {
                packageManager.getPackageInfo(packageName, 0)
                return true
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return false
    }
}
