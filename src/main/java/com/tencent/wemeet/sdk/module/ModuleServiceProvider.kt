/*
 * Each lambda must be assigned by the host before a module first reads it.
 */
package com.tencent.wemeet.sdk.module

/**
 * 提供一些hook点给模块使用
 */
@Suppress("unused")
object ModuleServiceProvider {

    /**
     * 获取当前locale
     */
    lateinit var queryCurrentLocale: () -> (String)

    /**
     * Reading it before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var debug: () -> Boolean
}
