/*
 * Runs an Alipay payment on a new thread and broadcasts the result map, restricted to this app's
 * package. It uses the same action as the authorization task, so receivers of that action get both
 * kinds of result.
 */
package app.pay

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.util.Log

import com.alipay.sdk.app.PayTask

import java.util.HashMap

/**
 * The Class AlipayPayTask.
 */
class AlipayPayTask(activity: Activity) : AlipayTask {
    /** The m application.  */
    @JvmField
    val mApplication: Application = activity.application

    override fun startTask(activity: Activity, params: String?) {
        val runnable = Runnable {
            val alipay = PayTask(activity)
            // payV2 runs on the worker thread, and sendResult is then called there rather than on
            // the caller's thread.
            val result = alipay.payV2(params, true)
            sendResult(result)
        }
        val thread = Thread(runnable)
        thread.start()
    }

    override fun sendResult(result: Map<String, String>) {
        Log.d("AlipayPayTask", result.toString())
        val intent = Intent()
        // The action is the package name plus .alipayResult, so com.example gives
        // com.example.alipayResult.
        intent.action = mApplication.packageName + ".alipayResult"
        intent.setPackage(mApplication.packageName)
        val bundle = Bundle()
        // The result must be a HashMap or this cast throws ClassCastException. The bundle added
        // next is empty.
        intent.putExtra("result", result as HashMap<String, String>)
        intent.putExtras(bundle)
        mApplication.sendBroadcast(intent)
    }
}
