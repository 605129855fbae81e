/*
 * A 49dp square badge shows the raised-hand count pushed by the view model and opens the
 * hand-raise list screen when tapped. onBindHandsupInfo decides whether the badge should show,
 * which needs a count above zero and the host flag. That decision is applied only after a global
 * layout pass has run. The layout listener then applies it and centers the badge over the anchor
 * set by updateAnchorInfo.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view.handsup

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.module.base.ModuleBase
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.module.base.databinding.WmPopupHandsupBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.util.DimenUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

class InMeetingHandsupCountView : ConstraintLayout, MVVMView<StatefulViewModel> {
    companion object {
        const val TAG = "HandsupCountView"
    }

    /**
     * Holds the latest wanted visibility so the layout listener can apply it even when a bind
     * arrives before the first layout.
     */
    private var handsUpViewVisibility = false
    private val binding: WmPopupHandsupBinding
    /**
     * Becomes true on the first global layout and stays true; until then a bind only records the
     * wanted visibility.
     */
    private var isReLayout = false

    private var anchorLeft = 0f
    private var anchorWidth = 0f

    /**
     * Takes the anchor's left edge and width in the same coordinates as x; the badge does not move
     * until the next global layout pass.
     */
    fun updateAnchorInfo(anchorLeft: Float, anchorWidth: Float) {
        this.anchorLeft = anchorLeft
        this.anchorWidth = anchorWidth
    }

    /**
     * All three constructors do the same setup: they inflate the binding into this view, make a
     * tap start the list activity, fix the size at 49dp square, set the background and register
     * the layout listener.
     */
    constructor(context: Context) : super(context) {
        binding = WmPopupHandsupBinding.inflate(LayoutInflater.from(this.context), this)
        setOnClickListener {
            this.context.startActivity(ModuleBase.handsupListIntentBuilder(this.context))
        }
        layoutParams = LayoutParams(DimenUtil.dp2px(49f), DimenUtil.dp2px(49f))
        setBackgroundResource(R.drawable.wm_in_meeting_popup_hands)
        viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = WmPopupHandsupBinding.inflate(LayoutInflater.from(this.context), this)
        setOnClickListener {
            this.context.startActivity(ModuleBase.handsupListIntentBuilder(this.context))
        }
        layoutParams = LayoutParams(DimenUtil.dp2px(49f), DimenUtil.dp2px(49f))
        setBackgroundResource(R.drawable.wm_in_meeting_popup_hands)
        viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        binding = WmPopupHandsupBinding.inflate(LayoutInflater.from(this.context), this)
        setOnClickListener {
            this.context.startActivity(ModuleBase.handsupListIntentBuilder(this.context))
        }
        layoutParams = LayoutParams(DimenUtil.dp2px(49f), DimenUtil.dp2px(49f))
        setBackgroundResource(R.drawable.wm_in_meeting_popup_hands)
        viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    }

    @VMProperty(name = 240702)
    fun onBindHandsupInfo(info: Variant.Map) {
        LoggerHolder.log(7, LogTag.DEFAULT.name, "handsup_info = $info", null, "unknown_file", "unknown_method", 0)
        val handsupCount = info["count"].asInt()
        val isMeetingHost = info["host"].asBoolean()
        binding.tvHandsupCount.text = "$handsupCount"
        // Example: a count of 3 as host shows the badge, while a count of 3 as non-host, or 0 as
        // host, hides it.
        handsUpViewVisibility = (handsupCount > 0 && isMeetingHost)
        if (!isReLayout) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "wait for relayout", null, "unknown_file", "unknown_method", 0)
            return
        }
        visibility = if (handsUpViewVisibility) View.VISIBLE else View.GONE
    }

    /**
     * Runs on every layout pass of the view tree: it marks layout as done, applies the stored
     * visibility, then centers the badge. For example, anchorLeft 100, anchorWidth 200 and width
     * 147 give x = 100 + (200 - 147) / 2 = 126.5.
     */
    private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        isReLayout = true
        visibility = if (handsUpViewVisibility) View.VISIBLE else View.GONE
        activity
        // Center horizontally over the anchor
        x = anchorLeft + (anchorWidth - width) / 2
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Removing before adding keeps only one registration, since the constructor already added
        // the listener and the view can be attached more than once.
        viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removes the layout listener, so a detached view no longer repositions
        // itself on layout passes.
        viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
    }


    override val viewModelType: Int get() = 21


}
