/*
 * Builds a tooltip bubble that shows a WMPopupView inside a WMArrowPopupWindow, above or below an
 * anchor view. The property delegates pass text, visibility, icon and listener settings to views
 * in the popup's binding. The "known" text and the close icon both dismiss the window. show places
 * the window by the constructor gravity and schedules an auto-dismiss on a main-looper handler,
 * and dismiss cancels that pending callback before it closes the window.
 */
package com.tencent.wemeet.uikit.widget.popup

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import com.tencent.wemeet.uikit.loader.SizeLoader
import com.tencent.wemeet.uikit.util.UiKitLimitWidthTextViewDelegate
import com.tencent.wemeet.uikit.util.UiKitOnClickListenerPropDelegate
import com.tencent.wemeet.uikit.util.UiKitParentImageResPropDelegate
import com.tencent.wemeet.uikit.util.UiKitPopupWindowDismissDelegate
import com.tencent.wemeet.uikit.util.UiKitTextLinkStringDelegate
import com.tencent.wemeet.uikit.util.UiKitViewVisiblePropDelegate
import com.tencent.wemeet.uikit.widget.popup.WMPopupView.Companion.ARROW_ADJUST_WIDTH
import com.tencent.wemeet.uikit.widget.popup.WMPopupView.Companion.ARROW_HEIGHT_PADDING
import com.tencent.wemeet.uikit.widget.popup.WMPopupView.Companion.ARROW_VERTICAL_MARGIN
import com.tencent.wemeet.uikit.widget.popup.WMPopupView.Companion.ARROW_VIEW_HEIGHT
import com.tencent.wemeet.uikit.widget.popup.WMPopupView.Companion.ARROW_VIEW_WIDTH
import com.tencent.wemeet.uikit.widget.popup.WMPopupView.Companion.BG_IMAGE_LEFT_PADDING
import com.tencent.wemeet.uikit.widget.popup.WMPopupView.Companion.BG_IMAGE_RIGHT_PADDING
import com.tencent.wemeet.uikit.widget.popup.WMPopupView.Companion.BG_IMAGE_TOP_PADDING

/**
 * 气泡框
 */
class WMPopovers(
    val context: Context,
    private val gravity: Int = Gravity.TOP,
    val shouldInterceptTouch: Boolean = true,
) {
    companion object {
        /**
         * show skips the auto-dismiss when the timeout is this value or less.
         */
        const val NO_AUTO_DISMISS = 0L
        const val AUTO_DISMISS_TIMEOUT = 8000L
        /**
         * Width in dp, turned into pixels by SizeLoader.loadDp before the text delegate gets it.
         */
        const val MAX_TEXT_WIDTH = 240f
    }

    /** 气泡文本 */
    var popupText by UiKitLimitWidthTextViewDelegate(SizeLoader.loadDp(MAX_TEXT_WIDTH)) {
        contentView.binding.tvText
    }

    /** 是否显示“我知道了”文本 */
    var showKnownText by UiKitViewVisiblePropDelegate { contentView.binding.tvKnown }

    /** 是否显示关闭按钮 */
    var showCloseIcon by UiKitViewVisiblePropDelegate { contentView.binding.ivClose }

    /** "我知道了"文本 */
    var knownText by UiKitTextLinkStringDelegate({
        contentView.binding.tvKnown
    }, {
        // Clicking the link text closes the bubble.
        popupWindow.dismiss()
    })

    /** 是否显示左侧icon */
    var showLeftIcon by UiKitViewVisiblePropDelegate {
        contentView.binding.ivIcon
    }

    /** 左侧icon资源id */
    var leftIconResId by UiKitParentImageResPropDelegate {
        contentView.binding.ivIcon
    }

    /** 左侧icon点击监听 */
    var leftIconClickListener by UiKitOnClickListenerPropDelegate {
        contentView.binding.ivIcon
    }

    /** 气泡关闭监听 */
    var dismissListener by UiKitPopupWindowDismissDelegate {
        popupWindow
    }

    private val contentView = WMPopupView(context)
    /**
     * func is true only when neither the close icon nor the "known" text is visible, so the bubble
     * shows no control of its own for closing it.
     */
    private val popupWindow = WMArrowPopupWindow(context, contentView, contentView.binding.ivArrow, shouldInterceptTouch, func = {
        contentView.binding.ivClose.visibility != View.VISIBLE && contentView.binding.tvKnown.visibility != View.VISIBLE
    })
    /**
     * Uses the main looper so the auto-dismiss runs on the UI thread; show and dismiss clear every
     * pending message on this handler.
     */
    private val handler = Handler(Looper.getMainLooper())

    /** 气泡自动关闭时间（设置不大于零就不会自动关闭） */
    var autoDismissTimeout: Long = AUTO_DISMISS_TIMEOUT

    init {
        // Any gravity other than TOP or BOTTOM throws IllegalArgumentException at construction.
        require(
            gravity in intArrayOf(
                Gravity.TOP, Gravity.BOTTOM
            )
        )
        // This runs in init, so it only checks the default value; show treats any later value that
        // is not positive as no auto-dismiss.
        require(autoDismissTimeout >= NO_AUTO_DISMISS)
        // The arrow layout constants are in dp and are turned into pixels before the window gets
        // them.
        popupWindow.setViewInfo(
            SizeLoader.loadDp(ARROW_VERTICAL_MARGIN),
            SizeLoader.loadDp(ARROW_ADJUST_WIDTH),
            SizeLoader.loadDp(ARROW_HEIGHT_PADDING),
            SizeLoader.loadDp(ARROW_VIEW_WIDTH),
            SizeLoader.loadDp(BG_IMAGE_LEFT_PADDING),
            SizeLoader.loadDp(BG_IMAGE_RIGHT_PADDING)
        )
        // For BOTTOM the arrow moves to index 0 of the vertical layout, above the bubble, and is
        // turned 180 degrees so it points the other way.
        if (gravity == Gravity.BOTTOM) {
            val arrowView = contentView.binding.ivArrow
            contentView.removeView(arrowView)
            contentView.addView(
                arrowView, 0,
                LinearLayout.LayoutParams(
                    SizeLoader.loadDp(ARROW_VIEW_WIDTH),
                    SizeLoader.loadDp(ARROW_VIEW_HEIGHT),
                ).apply {
                    // The negative margin lets the arrow overlap the background's top padding
                    // instead of leaving a gap.
                    bottomMargin = -SizeLoader.loadDp(BG_IMAGE_TOP_PADDING)
                })
            contentView.binding.ivArrow.rotation = 180f
        }
        contentView.binding.tvKnown.setOnClickListener {
            popupWindow.dismiss()
        }
        contentView.binding.ivClose.setOnClickListener {
            popupWindow.dismiss()
        }
    }

    fun setDismissListener(listener: () -> Unit) {
        popupWindow.setOnDismissListener { listener() }
    }

    fun show(anchor: View) {
        popupWindow.show(anchor, gravity)
        // Clears any earlier timer, so showing again restarts the countdown; with the default 8000
        // ms the bubble closes 8 s after the latest show.
        handler.removeCallbacksAndMessages(null)
        if (autoDismissTimeout > NO_AUTO_DISMISS) {
            handler.postDelayed({
                dismiss()
            }, autoDismissTimeout)
        }
    }

    fun dismiss() {
        // Cancels the pending auto-dismiss first, so a stale callback does not call dismiss later.
        handler.removeCallbacksAndMessages(null)
        popupWindow.dismiss()
    }

}
