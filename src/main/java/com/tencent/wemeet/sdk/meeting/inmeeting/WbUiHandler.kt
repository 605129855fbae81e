package com.tencent.wemeet.sdk.meeting.inmeeting

/**
 * What the swipe gesture layout asks of the web page it wraps: close it, go back a page, get it
 * ready to be dragged away, and show or hide its bottom bar.
 */
interface WbUiHandler {
    fun exit()
    fun goPreviousPage()
    fun prepareCloseActivity(): Boolean
    fun toggleNavBar(show: Boolean)
}
