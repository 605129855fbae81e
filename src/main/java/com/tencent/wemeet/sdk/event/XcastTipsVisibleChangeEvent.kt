package com.tencent.wemeet.sdk.event

/**
 * Posted when the renderer's tips in the video area are shown or hidden, so the panels relayout.
 */
class XcastTipsVisibleChangeEvent
