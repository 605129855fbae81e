package com.tencent.wemeet.sdk.appcommon

/**
 * Event reports, handed to the native core's statistics.
 */
object Statistics {

    @JvmStatic
    @JvmOverloads
    fun stat(event: String, params: Map<String, *>? = null) {
        nativeStat(event, Variant.ofMap(params), false)
    }

    /** A report the core keeps until it can send it, even across a restart. */
    @JvmStatic
    @JvmOverloads
    fun statSticky(event: String, params: Map<String, *>? = null) {
        nativeStat(event, Variant.ofMap(params), true)
    }

    @JvmStatic
    private external fun nativeStat(event: String, params: Variant, sticky: Boolean)
}
