package com.tencent.wemeet.sdk.uikit.toast

import androidx.annotation.IntDef

/**
 * Shape of a toast: FAT (an icon above the text), THIN (one text line), SEMICIRCLE (pill).
 */
@IntDef(ToastStyle.FAT, ToastStyle.THIN, ToastStyle.SEMICIRCLE)
@Retention(AnnotationRetention.SOURCE)
annotation class ToastStyle {
    companion object {
        const val FAT = 0
        const val THIN = 1
        const val SEMICIRCLE = 2
    }
}
