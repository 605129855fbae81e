package com.tencent.wemeet.sdk.appcommon.mvvm.annotation

/**
 * Binds a function (or a Kotlin property's setter) of an MVVM view to the view model's
 * properties [name]: it is called with each new value (and, with two parameters, the old one).
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY)
annotation class VMProperty(val name: Int)
