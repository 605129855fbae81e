package com.tencent.wemeet.uikit.annotation

/**
 * Marks a String field that UiKitParser fills with the image or font path under key.
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class UiKitPath(
    val key: String,
    val defaultValue: String = ""
)
