/*
 * Inflates one of three toast layouts by style into this frame and keeps its text view for
 * setContent and getContent; a given icon is drawn above the text.
 */
package com.tencent.wemeet.sdk.uikit.toast

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.tencent.wemeet.sdk.util.R

/**
 * The view of a toast: the style's layout with the text and, when given, the icon above it.
 */
@SuppressLint("ViewConstructor")
class ToastLayout(
    context: Context,
    iconDrawable: Drawable?,
    @ToastStyle style: Int
) : FrameLayout(context) {

    private val contentView: TextView

    init {
        // THIN and any value outside the three styles get the thin layout.
        val layoutId = when (style) {
            ToastStyle.FAT -> R.layout.wm_layout_toast_fat
            ToastStyle.SEMICIRCLE -> R.layout.wm_layout_toast_semicircle
            else -> R.layout.wm_layout_toast_thin
        }
        LayoutInflater.from(context).inflate(layoutId, this, true)
        contentView = findViewById(R.id.tvContent)
        iconDrawable?.let {
            // setCompoundDrawables draws at the drawable's bounds, so they are set to its natural
            // size first.
            it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
            contentView.setCompoundDrawables(null, it, null, null)
        }
    }

    fun setContent(text: CharSequence) {
        contentView.text = text
    }

    fun getContent(): CharSequence = contentView.text
}
