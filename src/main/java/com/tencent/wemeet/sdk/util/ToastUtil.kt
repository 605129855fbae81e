package com.tencent.wemeet.sdk.util

import android.content.Context
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.uikit.toast.WmToast

/** Shows a toast the core describes: its text ("toast_content", else "content") and duration ("toast_duration"). */
object ToastUtil {
    fun show(context: Context, param: Variant.Map) {
        val text = if (param.has("toast_content")) param.getString("toast_content") else if (param.has("content")) param.getString("content") else ""
        if (text.isEmpty()) return
        val duration = if (param.has("toast_duration")) param.getInt("toast_duration") else 0
        WmToast.makeText(context, text, WmToast.toDurationType(duration)).show()
    }
}
