/*
 * Activity helpers for reading orientation, fading the content view, and colouring the status bar
 * from a color resource.
 */
package com.tencent.wemeet.ktextensions

import android.annotation.TargetApi
import android.app.Activity
import android.content.res.Configuration
import android.os.Build
import android.view.View
import android.view.WindowManager
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

val Activity.isLandScape
    get() = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

fun Activity.setContentAlpha(alpha: Float) {
    (findViewById<View>(android.R.id.content)).alpha = alpha
}

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
fun Activity.setStatusBarColor(@ColorRes color: Int) {
    // The translucent flag must be cleared and the system-bar-backgrounds flag added, or the
    // window does not paint statusBarColor.
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    window.statusBarColor = ContextCompat.getColor(this, color)
}
