package com.tencent.wemeet.uikit.annotation

/**
 * Marks an Int field that UiKitParser fills with the colour under colorKey of a component's
 * config map, combined with the opacity under opacityKey when one is named.
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class UiKitColor(
    val colorKey: String,
    val opacityKey: String = "",
    val defaultValue: Int = 0
)
