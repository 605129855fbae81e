/*
 * Logs every activity result it receives, and when the request code equals
 * BaseActivity.START_DETAIL_SETTING_REQUEST_CODE it asks the web view activity to handle external
 * action 145 for DevicePlugin; any other result is only logged.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting

import android.content.Intent
import android.util.Log

import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.JsWebViewActivity

/**
 * requestCode 为 2020 时通知 DevicePlugin 处理外部动作
 */
class ActivityResultLazyCallback(private val activity: UIWebViewActivity) :
    BaseActivity.ActivityResultCallback {
    override fun onBaseActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Log.i("UIWebViewActivity", "$requestCode, $resultCode, $data")
        if (requestCode == BaseActivity.START_DETAIL_SETTING_REQUEST_CODE) {
            activity.handleExternalAction("DevicePlugin", 145)
        }
    }
}
