/*
 * Tries to make an activity translucent at run time by calling Activity's non-public
 * convertToTranslucent method through reflection, choosing the overload by API level. Both paths
 * find the nested listener type by matching its simple name and pass a null listener. Each returns
 * true only if the call completes; anything thrown is printed and turned into false.
 */
package com.tencent.wemeet.sdk.util

import android.app.Activity
import android.app.ActivityOptions
import android.os.Build
import java.lang.reflect.Method

object ActivityTranslucentUtil {

    private fun convertToTranslucentAfterL(activity: Activity): Boolean {
        return try {
            // The two-argument overload also takes ActivityOptions, so the activity's own options
            // are read reflectively and passed back to it.
            val getActivityOptions: Method = Activity::class.java.getDeclaredMethod("getActivityOptions")
            getActivityOptions.isAccessible = true
            val options = getActivityOptions.invoke(activity)
            var translucentConversionListenerClazz: Class<*>? = null
            // There is no break, so the last nested class whose name matches is kept; with no
            // match, the type stays null.
            for (clazz in Activity::class.java.declaredClasses) {
                if (clazz.simpleName.contains("TranslucentConversionListener")) {
                    translucentConversionListenerClazz = clazz
                }
            }
            val convertToTranslucent: Method = Activity::class.java.getDeclaredMethod(
                "convertToTranslucent", translucentConversionListenerClazz, ActivityOptions::class.java
            )
            convertToTranslucent.isAccessible = true
            convertToTranslucent.invoke(activity, null, options)
            true
        } catch (t: Throwable) {
            t.printStackTrace()
            false
        }
    }

    private fun convertToTranslucentBeforeL(activity: Activity): Boolean {
        return try {
            var translucentConversionListenerClazz: Class<*>? = null
            for (clazz in Activity::class.java.declaredClasses) {
                if (clazz.simpleName.contains("TranslucentConversionListener")) {
                    translucentConversionListenerClazz = clazz
                }
            }
            val convertToTranslucent: Method = Activity::class.java.getDeclaredMethod(
                "convertToTranslucent", translucentConversionListenerClazz
            )
            convertToTranslucent.isAccessible = true
            // The cast passes a single null element for the listener parameter.
            convertToTranslucent.invoke(activity, null as Any?)
            true
        } catch (t: Throwable) {
            t.printStackTrace()
            false
        }
    }

    fun convertToTranslucent(activity: Activity): Boolean {
        // API 21 and above use the overload that takes options.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) convertToTranslucentAfterL(activity)
        else convertToTranslucentBeforeL(activity)
    }
}
