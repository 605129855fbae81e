package com.tencent.wemeet.sdk.provider

/**
 * Supplies one object that an activity offers to the views it hosts (see [ProviderRegistry]).
 */
fun interface Provider<T> {
    fun provide(): T
}
