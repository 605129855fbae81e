package com.tencent.wemeet.sdk.ktextensions

import android.content.res.Resources

/**
 * Dp values converted to pixels with the screen density, rounded to the nearest pixel.
 */
val Int.dp: Int
    get() = toFloat().getDp()

val Float.dp: Int
    get() = getDp()

fun Number.getDp(): Int = (toFloat() * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
