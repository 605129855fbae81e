/*
 * Opens the WeChat app's launcher activity on request and reports the result to the view model as
 * action 31. The code is 2 when WeChat is not installed, 0 after the activity is started, and 1
 * when the top activity is not a BaseActivity.
 */
package com.tencent.wemeet.sdk

import android.content.ComponentName
import android.content.Intent
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.ActivityStackManager
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.WechatSdk
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

class WechatOpenHandler(val model: StatefulViewModel) : StatefulViewModel.MapPropChangedHandler {
    override fun handlePropChanged(newValue: Variant.Map, oldValue: Variant.Map) {
        val top = ActivityStackManager.top()
        // The install check runs before the top activity is examined, so a missing app reports 2
        // even when no BaseActivity is on top.
        if (!WechatSdk.isWXAppInstalled()) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "wechat is not installed", null, "unknown_file", "unknown_method", 0)
            val outMap = Variant.ofMap(
                "code" to 2,
            )
            model.handle(31, outMap)
            return
        }
        if (top is BaseActivity) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "do open wechat", null, "unknown_file", "unknown_method", 0)
            val intent = Intent()
            val cmp = ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
            intent.action = Intent.ACTION_MAIN
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            // NEW_TASK starts WeChat in a task of its own rather than on the caller's back stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.component = cmp
            top.startActivity(intent)
            val outMap = Variant.ofMap(
                "code" to 0,
            )
            // Code 0 is sent as soon as startActivity returns, without waiting for any result from
            // WeChat.
            model.handle(31, outMap)
        } else {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "topActivity is $top", null, "unknown_file", "unknown_method", 0)
            val outMap = Variant.ofMap(
                "code" to 1,
            )
            model.handle(31, outMap)
        }
    }
}
