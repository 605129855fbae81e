package com.tencent.wemeet.sdk.appcommon.mvvm.annotation

/**
 * Marks a function of an MVVM view that the view model calls by [name]; its result (Boolean,
 * Variant, ... or nothing) goes back to the view model.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class VMCall(val name: Int)
