/*
 * Runs Alipay authorization on a new thread, then broadcasts the result map to receivers within
 * the app's own package. The broadcast action is the package name plus .alipayResult.
 */
package app.pay

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.util.Log

import com.alipay.sdk.app.AuthTask

import java.util.HashMap

class AlipayAuthTask (activity: Activity) : AlipayTask {
    @JvmField
    val mApplication: Application = activity.application

    override fun startTask(activity: Activity, params: String?) {
        val runnable = Runnable {
            val authTask = AuthTask(activity)
            // The result is forwarded from the worker thread, not from the thread that called
            // startTask.
            val result = authTask.authV2(params, true)
            sendResult(result)
        }
        val thread = Thread(runnable)
        thread.start()
    }

    override fun sendResult(result: Map<String, String>) {
        Log.d("AlipayAuthTask", result.toString())
        val intent = Intent()
        // For example, package com.example gives the action com.example.alipayResult.
        intent.action = mApplication.packageName + ".alipayResult"
        intent.setPackage(mApplication.packageName)
        val bundle = Bundle()
        // The cast requires the SDK result to be a HashMap; any other Map type throws
        // ClassCastException. The empty bundle adds no extras.
        intent.putExtra("result", result as HashMap<String, String>)
        intent.putExtras(bundle)
        mApplication.sendBroadcast(intent)
    }

}
