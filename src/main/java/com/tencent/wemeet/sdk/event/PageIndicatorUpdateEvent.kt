/*
 * As a data class it compares by value; videoMode defaults to 0 and currentPage defaults to -1.
 */
package com.tencent.wemeet.sdk.event

data class PageIndicatorUpdateEvent(val pageCount: Int, val videoMode: Int = 0, val currentPage: Int = -1)
