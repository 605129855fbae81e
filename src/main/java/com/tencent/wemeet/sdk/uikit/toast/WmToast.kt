package com.tencent.wemeet.sdk.uikit.toast

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.Toast
import androidx.annotation.IntDef
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.tencent.wemeet.sdk.util.R

/**
 * A toast of the meeting SDK. makeText builds one shown in a dialog over the given context, so it
 * also works where system toasts are suppressed.
 */
interface WmToast {

    fun show()

    fun cancel()

    @IntDef(Toast.LENGTH_SHORT, Toast.LENGTH_LONG)
    @Retention(AnnotationRetention.SOURCE)
    annotation class Duration

    companion object {

        const val ICON_NONE = 0

        fun makeText(
            context: Context,
            text: String,
            @Duration duration: Int = Toast.LENGTH_SHORT,
            @ToastStyle style: Int = ToastStyle.THIN
        ): WmToast = DialogToast.makeText(context, text, duration, style)

        fun makeText(
            context: Context,
            @StringRes textId: Int,
            @Duration duration: Int = Toast.LENGTH_SHORT,
            @ToastStyle style: Int = ToastStyle.THIN
        ): WmToast = makeText(context, context.getString(textId), duration, style)

        /**
         * A toast with an icon; icon 0 shows none.
         */
        fun makeText(context: Context, icon: Int, text: String, @Duration duration: Int): WmToast {
            val drawable: Drawable? = if (icon == ICON_NONE) null else ContextCompat.getDrawable(context, R.drawable.wm_toast_icon)
            return DialogToast.makeText(context, text, duration, ToastStyle.FAT, drawable)
        }

        /**
         * The core gives durations in milliseconds; anything longer than a short toast is long.
         */
        @Duration
        fun toDurationType(duration: Int): Int =
            if (duration == Toast.LENGTH_LONG || duration > DialogToast.DURATION_SHORT) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
    }
}
