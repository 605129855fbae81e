package com.tencent.wemeet.sdk.modules

/**
 * Sends one statistics event; LoadStatistics reports module install and load results through it.
 */
interface StatReporter {
    fun stat(eventKey: String, params: Map<String, String>)
}
