package com.tencent.wemeet.sdk.base.widget.wheel.listener

/** The duration picked in a schedule duration picker, in milliseconds. */
fun interface OnScheduleDurationSelectListener {
    fun onTimeSelect(duration: Long)
}
