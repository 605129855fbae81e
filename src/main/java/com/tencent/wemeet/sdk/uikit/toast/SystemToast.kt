/*
 * Wraps a platform Toast that shows a ToastLayout as its view, with the given gravity and offsets.
 * show() and cancel() pass straight through to it. The String factory picks ToastCompat on API 25,
 * with a listener that logs bad-token failures, and a plain SystemToast on every other level. The
 * string-resource factory resolves the text and delegates to the String factory.
 */
package com.tencent.wemeet.sdk.uikit.toast

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.Gravity
import android.widget.Toast
import androidx.annotation.StringRes
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * 默认的toast实现，基于系统Toast
 */
internal class SystemToast private constructor(
    context: Context,
    layout: ToastLayout,
    duration: Int,
    gravity: Int,
    offsetX: Int,
    offsetY: Int
) : WmToast {
    /**
     * Built once at construction. With the factory defaults, gravity CENTER and zero offsets place
     * the toast in the middle of the screen.
     */
    private val toast: Toast = Toast(context).apply {
        view = layout
        setDuration(duration)
        setGravity(gravity, offsetX, offsetY)
    }

    override fun show() = toast.show()

    override fun cancel() = toast.cancel()

    companion object {

        // Resolves the resource with getString and calls the String overload, so the icon stays
        // null and the gravity defaults to CENTER with zero offsets.
        fun makeText(
            context: Context,
            @StringRes text: Int,
            duration: Int = Toast.LENGTH_SHORT,
            @ToastStyle style: Int = 1
        ): WmToast = makeText(
            context = context,
            text = context.getString(text),
            duration = duration,
            style = style
        )

        /**
         * 默认使用系统toast
         * API 25 上改用 ToastCompat，并记录 bad token 异常
         */
        fun makeText(
            context: Context,
            text: String,
            duration: Int = Toast.LENGTH_SHORT,
            @ToastStyle style: Int = 1,
            iconDrawable: Drawable? = null,
            gravity: Int = Gravity.CENTER,
            offsetX: Int = 0,
            offsetY: Int = 0
        ): WmToast {
            // Only exactly API 25 takes this branch. API 24 or 26, for example, get a SystemToast.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                val layout = ToastLayout(context, iconDrawable, style)
                layout.setContent(text)
                return ToastCompat.makeText(context, layout, duration, gravity, offsetX, offsetY)
                    .setBadTokenListener(object : BadTokenListener {
                        override fun onBadTokenCaught(toast: Toast?) {
                            LoggerHolder.log(
                                3, LogTag.DEFAULT.name, "toast has a bad token", null,
                                "unknown_file", "unknown_method", 0
                            )
                        }
                    })
            } else {
                val layout = ToastLayout(context, iconDrawable, style)
                layout.setContent(text)
                // The constructor is private, so this factory is the only place a SystemToast is
                // created.
                return SystemToast(context, layout, duration, gravity, offsetX, offsetY)
            }
        }
    }
}
