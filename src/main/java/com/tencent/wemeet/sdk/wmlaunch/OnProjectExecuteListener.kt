package com.tencent.wemeet.sdk.wmlaunch

interface OnProjectExecuteListener {
    fun onProjectStart()

    /** result is Task.RESULT_SUCCESS or Task.RESULT_FAILED. */
    fun onTaskFinish(taskName: String?, result: Int)

    fun onProjectFinish()
}
