/*
 * Vertical LinearLayout that holds the popup text, buttons and arrow, styled from the current
 * theme through PopoverLoader. The bubble background loads asynchronously. postOnViewReady waits
 * until the window is attached, then runs its callback at once if the background is set or has
 * failed. Otherwise it stores the callback in showPopupFunc, and the load listener runs it.
 */
package com.tencent.wemeet.uikit.widget.popup

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.tencent.wemeet.sdk.app.postOnUiThreadAfterWindowAttached
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.uikit.databinding.WmUikitPopupViewBinding
import com.tencent.wemeet.uikit.loader.ISingleDrawableLoadListener
import com.tencent.wemeet.uikit.loader.popup.PopoverLoader
import com.tencent.wemeet.uikit.theme.ThemeData
import com.tencent.wemeet.uikit.theme.UiKitManager
import com.tencent.wemeet.uikit.util.TextViewUtil
import com.tencent.wemeet.uikit.widget.IDelayShowView

/**
 * Only a Context constructor exists, so the view is built in code and not inflated from XML.
 */
@SuppressLint("ViewConstructor")
class WMPopupView(context: Context) : LinearLayout(context), IDelayShowView {

    companion object {
        internal const val ARROW_VERTICAL_MARGIN = 4f
        internal const val ARROW_VIEW_WIDTH = 32f
        internal const val ARROW_VIEW_HEIGHT = 14f
        internal const val ARROW_HEIGHT_PADDING = 6.5f
        internal const val ARROW_ADJUST_WIDTH = 10f
        internal const val BG_IMAGE_LEFT_PADDING = 10f
        internal const val BG_IMAGE_RIGHT_PADDING = 10f
        internal const val BG_IMAGE_TOP_PADDING = 6f
        const val BG_IMAGE_BOTTOM_PADDING = 14f
    }

    override var currentTheme: ThemeData = UiKitManager.currentTheme

    /**
     * Passing this as the parent attaches the inflated layout into this view.
     */
    val binding = WmUikitPopupViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Holds at most one deferred callback; a later postOnViewReady replaces it, and it is cleared
     * after it runs.
     */
    private var showPopupFunc: (() -> Unit)? = null

    private var bgLoadFailed = false

    init {
        orientation = VERTICAL
        onInit()
        applyCurrentTheme()
    }

    override fun applyCurrentTheme() {
        super.applyCurrentTheme()
        val uiData = PopoverLoader.loadUiData()
        TextViewUtil.applyTextViewStyle(
            binding.tvText,
            uiData.textSize,
            uiData.textColor,
            null,
            textStyle = uiData.textStyle,
            textLineSpacingMulti = uiData.textLineSpacingMulti
        )
        binding.tvKnown.textSize = uiData.textSize
        PopoverLoader.loadPopBgDrawable(
            binding.popupBubbleLayout,
            object : ISingleDrawableLoadListener {
                // The stored callback runs once and is then cleared, so a later load does not
                // repeat it.
                override fun onDrawableLoaded(drawable: Drawable) {
                    binding.popupBubbleLayout.background = drawable
                    showPopupFunc?.invoke()
                    showPopupFunc = null
                }

                override fun onDrawableLoadFailed() {
                    LoggerHolder.log(
                        1,
                        LogTag.DEFAULT.name,
                        "load popup bg failed:${uiData.bgImage}",
                        null,
                        "unknown_file",
                        "unknown_method",
                        0
                    )
                    // Without this flag, callbacks posted after a failure would be stored with
                    // nothing left to run them.
                    bgLoadFailed = true
                    showPopupFunc?.invoke()
                    showPopupFunc = null
                }
            }
        )
        // The arrow drawable loads separately and does not hold back the stored callback.
        PopoverLoader.loadArrowDrawable(binding.ivArrow)
    }

    override fun onDetach() {
        super.onDetach()
        // Drops a stored callback so it does not run for a view that is no longer attached.
        showPopupFunc = null
    }

    override fun postOnViewReady(func: () -> Unit) {
        context.postOnUiThreadAfterWindowAttached(func = {
            if (null != binding.popupBubbleLayout.background || bgLoadFailed) {
                func.invoke()
            } else {
                showPopupFunc = func
            }
        })
    }


}
