package com.tencent.wemeet.sdk.module

/**
 * Where StatisticsUtil sends the module events; the app sets it before modules are installed.
 */
interface StatisticsProxy {
    fun stat(eventKey: String, params: Map<String, String>)
}
