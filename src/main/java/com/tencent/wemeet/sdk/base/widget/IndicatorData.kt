/*
 * Holds a page total and the current page, both mutable.
 */
package com.tencent.wemeet.sdk.base.widget

data class IndicatorData (
    var totalPages: Int,
    var currentPage: Int
)
