package app.pay

import android.app.Activity

/**
 * The Interface AlipayTask.
 */
interface AlipayTask {
    /**
     * Start task.
     *
     * @param activity the activity
     * @param params   the params
     */
    fun startTask(activity: Activity, params: String?)

    /**
     * Send result.
     *
     * @param result the result
     */
    fun sendResult(result: Map<String, String>)
}
