package com.tencent.wemeet.uikit.annotation

import android.graphics.Typeface

/**
 * Marks an Int field that UiKitParser fills with the Typeface style for the font weight under key.
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class UiKitTextStyle(
    val key: String = "font-weight",
    val defaultValue: Int = Typeface.NORMAL
)
