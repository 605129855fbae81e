package com.tencent.wemeet.uikit.annotation

/**
 * Marks a Float field that UiKitParser fills with the number under key.
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class UiKitSize(
    val key: String,
    val defaultValue: Float = 0f
)
