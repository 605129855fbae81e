package com.tencent.wemeet.sdk.base.widget

/**
 * Shows which page of how many is current.
 */
interface PageIndicator {
    fun update(data: IndicatorData)
}
