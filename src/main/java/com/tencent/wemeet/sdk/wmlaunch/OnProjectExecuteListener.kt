package com.tencent.wemeet.sdk.wmlaunch

interface OnProjectExecuteListener {
    fun onProjectStart()

    /** result is Task.RESULT_SUCCESS, RESULT_FAILED or RESULT_SKIPPED. */
    fun onTaskFinish(taskName: String?, result: Int)

    fun onProjectFinish()
}
