/*
 * Lays out one chat message header as a row of sender name, private-chat label, send-to label,
 * receiver name and time. Measuring reorders the children so the fixed labels are measured first
 * and the two names share what is left. If a private chat leaves either name ellipsized, a second
 * pass splits that width between the names in proportion to their full text widths. The split
 * reaches measureChildWithMargins through the clamp fields.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.chat

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.View.MeasureSpec
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.view.visible
import kotlin.math.min

/**
 * 聊天消息条目的头部组件
 */
@WemeetModule(name = "app")
class ChatItemHeaderView @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null, style: Int = 0) :
    LinearLayout(ctx, attrs, style) {

    /**
     * The header layout is inflated into this view before the findViewById field initializers
     * below run, since Kotlin runs them in declaration order.
     */
    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL

        inflate(context, R.layout.wm_chat_item_header, this)
    }

    val senderName: TextView = findViewById(R.id.senderName)
    val privateChatLabel: TextView = findViewById(R.id.privateChatLabel)
    val sendToLabel: TextView = findViewById(R.id.sendToLabel)
    val receiverName: TextView = findViewById(R.id.receiverName)
    val timeLabel: TextView = findViewById(R.id.timeLabel)

    /**
     * Width caps for the two names, nonzero only during the second measure pass; 0 means no cap.
     */
    private var senderClampWidth: Int = 0
    private var receiverClampWidth: Int = 0

    override fun measureChildWithMargins(
        child: View?,
        parentWidthMeasureSpec: Int,
        widthUsed: Int,
        parentHeightMeasureSpec: Int,
        heightUsed: Int
    ) {
        var widthSpec = parentWidthMeasureSpec
        when (child) {
            // Adding widthUsed back offsets LinearLayout subtracting it, so the name's limit lands
            // near the clamp width itself.
            senderName -> if (senderClampWidth > 0) widthSpec = resolveClampSpec(widthSpec, senderClampWidth + widthUsed)
            receiverName -> if (receiverClampWidth > 0) widthSpec =
                resolveClampSpec(widthSpec, receiverClampWidth + widthUsed)
        }
        super.measureChildWithMargins(child, widthSpec, widthUsed, parentHeightMeasureSpec, heightUsed)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        fun isEllipsized(view: TextView): Boolean {
            // A view not yet laid out counts as not ellipsized, and only its last line is checked.
            val l = view.layout ?: return false
            val i = l.lineCount - 1
            if (i < 0) return false
            return l.getEllipsisCount(i) > 0
        }

        // 移出所有子View, 按测量顺序重新添加
        detachAllViewsFromParent()
        // LinearLayout measures in child order, so the labels and time take their width first,
        // then the receiver, then the sender.
        attachViewToParent(privateChatLabel)
        attachViewToParent(sendToLabel)
        attachViewToParent(timeLabel)
        attachViewToParent(receiverName)
        attachViewToParent(senderName)

        // 测量一次, 判定是否需要二次测量
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Only a private chat shows both names; without clamps the sender, measured last, gets
        // whatever the receiver left.
        if (privateChatLabel.visible && (isEllipsized(senderName) || isEllipsized(receiverName))) {
            val availableWidth = senderName.measuredWidth + receiverName.measuredWidth
            val senderMaxWidth = measureMaxWidth(senderName)
            val receiverMaxWidth = measureMaxWidth(receiverName)
            val totalMaxWidth = senderMaxWidth + receiverMaxWidth
            // Example: names measured at 120 and 80 give 200 to share, and full widths of 300 and
            // 100 give the sender 200*300/400 = 150 and the receiver 50.
            val senderClampWidth = availableWidth * senderMaxWidth / totalMaxWidth
            val receiverClampWidth = availableWidth * receiverMaxWidth / totalMaxWidth

            this.senderClampWidth = senderClampWidth
            this.receiverClampWidth = receiverClampWidth
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            // Later measures stay uncapped unless this check triggers again.
            this.senderClampWidth = 0
            this.receiverClampWidth = 0
        }

        // 恢复子View的显示顺序
        detachAllViewsFromParent()
        attachViewToParent(senderName)
        attachViewToParent(privateChatLabel)
        attachViewToParent(sendToLabel)
        attachViewToParent(receiverName)
        attachViewToParent(timeLabel)
    }

    private fun attachViewToParent(child: View) {
        attachViewToParent(child, childCount, child.layoutParams)
    }

    /**
     * 更新内容
     */
    private fun update(view: TextView, text: String?, color: Int? = null) {
        view.text = text
        // Null or empty text hides the view, removing it from the row's width.
        view.visible = !text.isNullOrEmpty()
        if (null != color) view.setTextColor(color)
    }

    fun setPrivateChatLabel(text: String) {
        update(privateChatLabel, text)
    }

    fun setReceiverName(text: String, color: Int) {
        update(receiverName, text, color)
    }

    fun setSendToLabel(text: String) {
        update(sendToLabel, text)
    }

    fun setSenderName(text: String, color: Int) {
        update(senderName, text, color)
    }

    fun setTimeLabel(text: String) {
        update(timeLabel, text)
    }

}

private fun resolveClampSpec(spec: Int, size: Int): Int {
    val mode = MeasureSpec.getMode(spec)
    val availableSize = MeasureSpec.getSize(spec)
    return when (mode) {
        // With no parent limit the cap becomes the limit; otherwise the smaller one wins, as
        // AT_MOST so short names stay short.
        MeasureSpec.UNSPECIFIED -> MeasureSpec.makeMeasureSpec(size, MeasureSpec.AT_MOST)
        MeasureSpec.AT_MOST, MeasureSpec.EXACTLY -> MeasureSpec.makeMeasureSpec(
            min(size, availableSize),
            MeasureSpec.AT_MOST
        )
        else -> spec
    }
}

private fun measureMaxWidth(view: TextView): Int {
    // An UNSPECIFIED width makes the text report its unconstrained width.
    val spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
    view.measure(spec, spec)
    return view.measuredWidth
}
