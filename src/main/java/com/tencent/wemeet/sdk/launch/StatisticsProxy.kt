package com.tencent.wemeet.sdk.launch

import com.tencent.wemeet.sdk.appcommon.Statistics

/**
 * Sends the module system's events (StatisticsUtil) through the app's Statistics.
 */
class StatisticsProxy : com.tencent.wemeet.sdk.module.StatisticsProxy {
    override fun stat(eventKey: String, params: Map<String, String>) {
        Statistics.stat(eventKey, params)
    }
}
