/*
 * A constraint-layout button bound to a stateful view model. Taps are throttled and sent as event
 * 1000, or, when property 1013 has disabled the item, they show that property's toast text
 * instead. Property 1013 is applied only for internal meetings and sets the enabled flag, the
 * toast text and the dimming together. Properties 1001 and 1000 are only logged. Call 1014 builds
 * an arrow tip bubble through ToolBarTipsHelper, and both of its callbacks send event 1001 while a
 * view model is attached.
 */
package com.tencent.wemeet.module.siminterpret.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMCall
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.meeting.inmeeting.bubble.ToolBarTipsHelper
import com.tencent.wemeet.sdk.uikit.toast.WmToast
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * 同传设置Button View
 */
@WemeetModule(name = "sim_interpret")
class SimInterpretIconView @kotlin.jvm.JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet, defStyle: Int = 0
) :
    ConstraintLayout(context, attributeSet, defStyle), MVVMStatefulView {

    /**
     * Interval in milliseconds handed to the throttled click listener below.
     */
    private val oneSecond = 1000

    override fun onFinishInflate() {
        super.onFinishInflate()
        // 设置按钮点击状态迁移
        setOnThrottleClickListener(oneSecond) {
            // mItemEnabled starts true and changes only in onUiParamsChanged, so taps reach the
            // view model until an internal meeting reports the feature as disabled.
            if (!mItemEnabled) {
                WmToast.makeText(context, mItemDisabledToast).show()
                return@setOnThrottleClickListener
            }
            // Reached only when the item is enabled; a disabled tap returns after the toast and
            // never sends event 1000.
            getViewModel().handle(1000)
        }
    }

    @VMProperty(name = 1001)
    fun onFreeInfoChanged(data: Variant) {
        LoggerHolder.log(7, LogTag.DEFAULT.name, data.toString(), null, "unknown_file", "unknown_method", 0)
    }

    // U3视图属性
    private var mItemEnabled = true
    private var mItemDisabledToast = ""

    @VMProperty(name = 1013)
    fun onUiParamsChanged(params: Variant.Map) {
        // Outside internal meetings the params are ignored, so the flag, toast text and alpha keep
        // their previous values, which start as enabled and fully opaque.
        if (params.getBoolean("is_internal_meeting")) {
            mItemEnabled = params.getBoolean("is_enable_simultaneous_translate")
            mItemDisabledToast = params.getString("simultaneous_translate_disable_tips")
            // A disabled item is dimmed to 30% opacity but keeps its click listener, so a tap can
            // still show the disabled tip.
            alpha = if (mItemEnabled) 1f else 0.3f
        }
    }

    // 状态属性更新至UI
    @VMProperty(name = 1000)
    fun onUpdateUIChange(data: Variant) {
        LoggerHolder.log(7, LogTag.DEFAULT.name, data.toString(), null, "unknown_file", "unknown_method", 0)
    }

    // U3视图消息
    private val IM_MSG_AUTO_DISMISS_TIMEOUT = 5000L

    @VMCall(name = 1014)
    fun showSimultaneousTips(imMessage: Variant.Map): Boolean {
        // When the helper's state check fails, no bubble is built and false is returned to the
        // caller of call 1014.
        if (!ToolBarTipsHelper.checkState(this, imMessage)) {
            return false
        }

        val uiToolbar = ToolBarTipsHelper.createArrowTipsBubbleToolbar(
            imMessage,
            {
                // Event 1001 is sent only while a view model is attached, so the callback does
                // nothing to the model after detachment.
                if (isViewModelAttached()) {
                    getViewModel().handle(1001)
                }
            },
            {
                if (isViewModelAttached()) {
                    // A tap on the bubble sends the same event as its dismissal, then closes other popups so only one
                    // bubble is shown.
                    getViewModel().handle(1001)
                }
                // 处理气泡互斥
                ToolBarTipsHelper.dismissPopupWindows()
            }
        )
        // The bubble is anchored to this view before the helper is asked to show popups.
        ToolBarTipsHelper.setupArrowTipsBubble(uiToolbar, this)
        ToolBarTipsHelper.showPopupWindowsAfterPanelShown(context)
        // True tells the caller of call 1014 that the bubble was set up.
        return true
    }

    /**
     * Declares the view-model metadata, id 1, for this stateful view.
     */
    override val viewModelMetadata get() = ViewModelMetadata(1)
}
