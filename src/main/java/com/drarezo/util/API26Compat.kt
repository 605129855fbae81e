/*
 * Reflection helpers for Android 8.0 (API 26) activities. One reads whether the activity's window
 * theme is translucent or floating. The other rewrites the activity's stored screen orientation to
 * unspecified. Both reach into non-public framework members, catch any exception and return false
 * when it fails. Neither calls the other.
 */
package com.drarezo.util

import android.annotation.TargetApi
import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.TypedArray
import android.os.Build
import com.drarezo.log.MLog

@TargetApi(Build.VERSION_CODES.O)
class API26Compat {
    companion object {
        /**
         * 修复重写显示方向API26 crash
         * 适用于API26
         *
         * @param activity activity
         * @return true修复成功
         */
        @JvmStatic
        fun fixOrientation(activity: Activity): Boolean {
            // Reads the private mActivityInfo field of the framework Activity class. The object is
            // changed in place, so the new orientation applies to this activity without any setter
            // call.
            try {
                val field = Activity::class.java.getDeclaredField("mActivityInfo")
                field.isAccessible = true
                val o = field[activity] as ActivityInfo
                //修改方向为不固定
                o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                field.isAccessible = false
                return true
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return false
        }

        /**
         * 是否透明
         * @param activity activity
         * @return true透明
         */
        @JvmStatic
        fun isTranslucentOrFloating(activity: Activity): Boolean {
            var isTranslucentOrFloating = false
            try {
                // Fetches the hidden Window styleable array by reflection. If the lookup fails or
                // the value is not an IntArray, the outer catch logs the error and false is
                // returned.
                val styleableRes =
                    Class.forName("com.android.internal.R\$styleable").getField("Window")
                        .get(null) as IntArray
                val ta = activity.obtainStyledAttributes(styleableRes)
                try {
                    val m = ActivityInfo::class.java.getMethod(
                        "isTranslucentOrFloating", TypedArray::class.java
                    )
                    m.isAccessible = true
                    // The receiver is null because the hidden ActivityInfo method is static. It
                    // decides from the theme attributes held in ta.
                    isTranslucentOrFloating = m.invoke(null, ta) as Boolean
                    m.isAccessible = false
                } finally {
                    // Recycled in finally so that the TypedArray is released even when the method
                    // lookup or invoke throws.
                    ta.recycle()
                }
            } catch (e: Exception) {
                MLog.e(e)
            }

            return isTranslucentOrFloating
        }
    }
}
