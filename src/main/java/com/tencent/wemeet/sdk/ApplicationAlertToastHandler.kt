/*
 * Answers a UI alert request from the view model by showing its parameters as a toast on the
 * application context instead of building a dialog.
 */
package com.tencent.wemeet.sdk

import android.app.Dialog
import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.util.ToastUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

class ApplicationAlertToastHandler(private val model: StatefulViewModel) : StatefulViewModel.UIAlertHandler() {
    override fun onBuild(param: Variant.Map, callback: Long): Dialog? {
        val application = AppGlobals.application
        LoggerHolder.log(7, LogTag.DEFAULT.name, "${application::class.java.simpleName}: param = $param, callback =$callback, " +
                "visible = ${model.visible()}, vm = $this", null, "unknown_file", "unknown_method", 0)
        ToastUtil.show(application, param)
        // No Dialog is returned; the request is answered only by the toast shown above.
        return null
    }
}
