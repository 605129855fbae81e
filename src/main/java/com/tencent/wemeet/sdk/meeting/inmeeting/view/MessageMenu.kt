package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.util.DimenUtil

/**
 * The long-press menu over a message: a row of actions above the pressed view. A tap on an action
 * reports it and closes the menu; the listener also hears when the menu closes.
 */
class MessageMenu private constructor(context: Context, private val listener: OnMenuListener) :
    PopupWindow(context) {

    interface OnMenuListener {
        /** An action of a menu built from the core's items (each with "type" and "title"). */
        fun onMenuItemClick(item: Variant.Map) {}

        /** An action of a fixed menu, by its type (1: copy). */
        fun onMenuItemClick(type: Int) {}

        fun onMenuDismiss() {}
    }

    private val row = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        setBackgroundColor(Color.parseColor("#E6000000"))
    }

    init {
        contentView = row
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isOutsideTouchable = true
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setOnDismissListener { listener.onMenuDismiss() }
    }

    private fun addAction(title: CharSequence, onClick: () -> Unit) {
        val pad = DimenUtil.dp2px(12f)
        row.addView(TextView(row.context).apply {
            text = title
            setTextColor(Color.WHITE)
            setPadding(pad, pad / 2, pad, pad / 2)
            setOnClickListener {
                onClick()
                dismiss()
            }
        })
    }

    private var anchor: View? = null

    private fun position(anchor: View): Pair<Int, Int> {
        row.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val location = IntArray(2)
        anchor.getLocationOnScreen(location)
        val x = location[0] + (anchor.width - row.measuredWidth) / 2
        val y = location[1] - row.measuredHeight
        return x.coerceAtLeast(0) to y.coerceAtLeast(0)
    }

    private fun showAbove(anchor: View): MessageMenu {
        this.anchor = anchor
        val (x, y) = position(anchor)
        showAtLocation(anchor, Gravity.NO_GRAVITY, x, y)
        return this
    }

    /**
     * Moves an open menu back over its message once the new configuration is laid out.
     */
    fun onConfigChange(newConfig: Configuration) {
        val view = anchor ?: return
        if (!isShowing) return
        view.post {
            val (x, y) = position(view)
            update(x, y, -1, -1)
        }
    }

    companion object {
        const val TYPE_COPY = 1

        fun showMessageMenu(anchor: View, items: Variant.List, listener: OnMenuListener): MessageMenu {
            val menu = MessageMenu(anchor.context, listener)
            for (i in 0 until items.size) {
                val item = items[i].asMap().copy()
                menu.addAction(item.getString("title")) { listener.onMenuItemClick(item) }
            }
            return menu.showAbove(anchor)
        }

        fun showMessageMenu(anchor: View, type: Int, listener: OnMenuListener): MessageMenu {
            val menu = MessageMenu(anchor.context, listener)
            if (type == TYPE_COPY) {
                menu.addAction(anchor.context.getString(android.R.string.copy)) { listener.onMenuItemClick(TYPE_COPY) }
            }
            return menu.showAbove(anchor)
        }
    }
}
