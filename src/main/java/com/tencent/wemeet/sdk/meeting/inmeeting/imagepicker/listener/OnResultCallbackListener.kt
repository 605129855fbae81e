package com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.listener

/**
 * Gets what the user picked, or that the picker was left without a pick.
 */
interface OnResultCallbackListener<T> {
    fun onResult(result: MutableList<T>)

    fun onCancel()
}
