package com.tencent.wemeet.uikit.widget.toast

import android.app.Activity
import android.content.Context
import androidx.annotation.IntDef
import androidx.annotation.StringRes
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * 轻提示，分为横向和纵向两种 UI。
 *
 * 横向：icon + 文本，居中
 *
 *  icon ---- 文本
 *
 * 纵向：icon在上，文本在下，全部居中
 *
 *    icon
 *   文本
 */
interface WMToast {
    /**
     * 显示 toast
     */
    fun show()

    /**
     * 取消 toast
     */
    fun dismiss()

    /**
     * Both implementations treat any value other than HORIZONTAL as vertical, through their else
     * branch.
     */
    @IntDef(HORIZONTAL, VERTICAL)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class ToastOrientation

    companion object {
        const val HORIZONTAL = 0
        const val VERTICAL = 1

        /**
         * 快捷创建 [WMToast]。
         *
         * @param context    Activity Context or Application Context。
         * @param text       文本
         * @param loading    是否展示 loading。如果展示 loading，则内部会自动循环执行 loading 动画。
         * @param orientation 排列方式
         * @param durationMs 文本显示的持续时间
         *
         * @return [WMToast] 如果 context 是 Activity Context，则返回 [WMDialogToast]，否则返回 [WMSystemToast]。
         */
        fun make(
            context: Context,
            text: String,
            loading: Boolean,
            @ToastOrientation orientation: Int,
            durationMs: Long = 3000
        ): WMToast {
            // This only logs. A non-Activity context still gets a WMSystemToast, whose loading
            // ends with the system duration.
            if (loading && context !is Activity) {
                LoggerHolder.log(
                    1, LogTag.DEFAULT.name, "loading toast should use an activity context to show!", null,
                    "unknown_file", "unknown_method", 0
                )
            }
            // This only logs. The vertical view is still built, and it always shows the loading
            // icon.
            if (!loading && orientation == VERTICAL) {
                LoggerHolder.log(
                    1, LogTag.DEFAULT.name, "vertical toast must has loading state", null,
                    "unknown_file", "unknown_method", 0
                )
            }
            // A dialog needs an Activity window, so any other context falls back to the system
            // Toast.
            return if (context is Activity) {
                WMDialogToast(context, text, durationMs, loading, orientation)
            } else {
                WMSystemToast(context, text, durationMs, loading, orientation)
            }
        }

        /**
         * 快捷创建普通的 toast，无 loading。<p>
         */
        fun makeText(context: Context, @StringRes textRes: Int, durationMs: Long = 3000): WMToast {
            return makeText(context, context.getString(textRes), durationMs)
        }

        /**
         * 快捷创建普通的 toast，无 loading。<p>
         */
        fun makeText(context: Context, text: String, durationMs: Long = 3000): WMToast {
            // Plain text toasts are always horizontal and have no loading, so neither warning in
            // make() is triggered.
            return make(context, text, false, HORIZONTAL, durationMs)
        }
    }
}
