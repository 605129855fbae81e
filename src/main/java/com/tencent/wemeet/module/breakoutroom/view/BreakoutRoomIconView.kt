/*
 * Shows the breakout-room corner button and its tips bubble, with all state pushed in by a view
 * model through the annotated property and call hooks. Property 1004 chooses which of the two
 * buttons shows and its background, 1005 toggles the icon and broadcasts a sticky state event, and
 * 1006 opens or closes the room list sheet. A tips request is accepted in showTips, stored, and
 * only turned into a bubble on the next global layout pass; closing the bubble reports action 1000
 * back. EventBus registration follows view model attach and detach, so immersive-mode events
 * arrive only while a view model is attached.
 */
package com.tencent.wemeet.module.breakoutroom.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.ktextensions.expandTouchArea
import com.tencent.wemeet.ktextensions.isVisible
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.breakoutroom.R
import com.tencent.wemeet.module.breakoutroom.databinding.WmBreakoutRoomIconViewBinding
import com.tencent.wemeet.module.breakoutroom.fragment.BreakoutRoomListFragment
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMCall
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.BaseBottomSheetFragment
import com.tencent.wemeet.sdk.meeting.inmeeting.bubble.ToolBarTipsHelper
import com.tencent.wemeet.sdk.meeting.inmeeting.view.anim.AnimationElement
import com.tencent.wemeet.sdk.meeting.inmeeting.view.anim.MeetingElementAnimator
import com.tencent.wemeet.sdk.meeting.inmeeting.view.breakoutroom.BreakoutIconStateChange
import com.tencent.wemeet.sdk.meeting.inmeeting.view.video.ImmersiveModeChanged
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.gone
import com.tencent.wemeet.sdk.view.visible
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@WemeetModule(name = "breakout_room")
class BreakoutRoomIconView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet,
    defStyle: Int = 0
) : ConstraintLayout(context, attributeSet, defStyle), MVVMStatefulView, BaseBottomSheetFragment.Host,
    ViewTreeObserver.OnGlobalLayoutListener {
    private var mIsVisible: Boolean by isVisible(false)

    /**
     * Runs before binding is inflated, because Kotlin runs property initializers and init blocks
     * in declaration order.
     */
    init {
        mIsVisible = false
    }

    private val binding: WmBreakoutRoomIconViewBinding =
        WmBreakoutRoomIconViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * The margin lambda checks orientation each time it is called, so after a rotation the
     * animator gets the portrait or landscape bottom margin that matches the current
     * configuration.
     */
    private var mCornerButtonsAnimator: MeetingElementAnimator? = MeetingElementAnimator(
        AnimationElement(binding.llContainer, 1, true) {
            if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                context.resources.getDimensionPixelOffset(R.dimen.wm_breakout_room_margin_bottom_portrait)
            } else {
                context.resources.getDimensionPixelOffset(R.dimen.wm_breakout_room_margin_bottom_landscape)
            }
        })
    /**
     * Tips data accepted by showTips, read later by onGlobalLayout to build the bubble.
     */
    private var mTipsVariant: Variant.Map? = null

    override fun castActivity(): BaseActivity {
        // Throws ClassCastException if the view is inflated with a context that is not a
        // BaseActivity.
        return context as BaseActivity
    }

    override val viewModelMetadata: ViewModelMetadata get() {
        return ViewModelMetadata(1)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Both buttons send the same action 1001 to the view model; the throttled listener drops
        // rapid repeat taps.
        binding.btnBreakoutSwitch.setOnThrottleClickListener {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "btnBreakoutSwitch:${binding.btnBreakoutSwitch}", null,
                "unknown_file", "unknown_method", 0)
            getViewModel().handle(1001)
        }
        binding.btnBreakoutHelp.setOnThrottleClickListener {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "btnBreakoutSwitch:${binding.btnBreakoutSwitch}", null,
                "unknown_file", "unknown_method", 0)
            getViewModel().handle(1001)
        }
        binding.btnBreakoutSwitch.expandTouchArea()
        binding.btnBreakoutHelp.expandTouchArea()
    }

    override fun onGlobalLayout() {
        // Removes itself first, so each accepted showTips call builds the bubble once rather than
        // on every later layout pass.
        viewTreeObserver.removeOnGlobalLayoutListener(this)
        mTipsVariant?.let {
            // Both callbacks report the hide through hiddenTips; the second also dismisses the
            // popup windows.
            val binding = ToolBarTipsHelper.createArrowTipsBubbleToolbar(
                it,
                { hiddenTips() },
                {
                    hiddenTips()
                    ToolBarTipsHelper.dismissPopupWindows()
                },
                3)
            ToolBarTipsHelper.setupArrowTipsBubble(binding, this)
            ToolBarTipsHelper.showPopupWindowsAfterPanelShown(context)
        }
    }

    override fun onBottomSheetFragmentDetach() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onImmersiveModeChanged(event: ImmersiveModeChanged) {
        // Ignored while the icon is hidden; entering immersive mode hides the container through
        // the animator and leaving shows it again.
        if (mIsVisible) {
            mCornerButtonsAnimator?.setShown(!event.enterImmersive)
        }
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        // The check avoids registering twice, which EventBus rejects with an exception when the
        // view model is attached again.
        if (!EventBus.getDefault().isRegistered(this@BreakoutRoomIconView)) {
            EventBus.getDefault().register(this@BreakoutRoomIconView)
        }
    }

    override fun onViewModelDetached() {
        super.onViewModelDetached()
        if (EventBus.getDefault().isRegistered(this@BreakoutRoomIconView)) {
            EventBus.getDefault().unregister(this@BreakoutRoomIconView)
        }
    }

    @VMProperty(name = 1004)
    fun setButtonType(kButtonType: Int) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "kButtonType:$kButtonType isVisible:$mIsVisible", null,
            "unknown_file", "unknown_method", 0)
        // Any value other than 1, 2 or 3 leaves both buttons as they were; 2 and 3 differ only in
        // the help button background.
        when (kButtonType) {
            1 -> {
                binding.btnBreakoutHelp.gone()
                binding.btnBreakoutSwitch.visible()
            }
            2 -> {
                binding.btnBreakoutHelp.visible()
                binding.btnBreakoutSwitch.gone()
                binding.btnBreakoutHelp.setBackgroundResource(R.drawable.wm_breakout_room_enable_ask_help)
            }
            3 -> {
                binding.btnBreakoutHelp.visible()
                binding.btnBreakoutSwitch.gone()
                binding.btnBreakoutHelp.setBackgroundResource(R.drawable.wm_breakout_room_disable_ask_help)
            }
        }
    }

    @VMProperty(name = 1006)
    fun showBreakoutRoom(show: Boolean) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "showBreakoutRoom:$show", null,
            "unknown_file", "unknown_method", 0)
        if (show) {
            // This view is the sheet host, since it implements BaseBottomSheetFragment.Host.
            BreakoutRoomListFragment.show(this)
        } else {
            BreakoutRoomListFragment.dismiss(this)
        }

    }

    @VMProperty(name = 1005)
    fun showIcon(show: Boolean) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "showIcon:$show", null,
            "unknown_file", "unknown_method", 0)
        mIsVisible = show
        // Posted sticky, so a subscriber that registers later still receives the latest icon
        // state.
        EventBus.getDefault().postSticky(BreakoutIconStateChange(mIsVisible))

        // Hiding the icon also closes the room list sheet and, if it is showing for this view, the
        // tips bubble.
        if (!mIsVisible) {
            BreakoutRoomListFragment.dismiss(this)
            if (ToolBarTipsHelper.isShowing(this)) {
                ToolBarTipsHelper.dismissPopupWindows()
            }
        }

    }

    private fun hiddenTips() {
        // Bubble callbacks can run when no view model is attached; returning here keeps
        // getViewModel from being called then.
        if (!isViewModelAttached()) {
            return
        }
        getViewModel().handle(1000)
    }

    @SuppressLint("RtlHardcoded")
    @VMCall(name = 1001)
    fun showTips(data: Variant.Map): Boolean {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "showTips：$data", null,
            "unknown_file", "unknown_method", 0)
        // If checkState rejects the data, any listener left pending by an earlier accepted call is
        // removed so that older bubble is not shown.
        var needHide = !ToolBarTipsHelper.checkState(this, data)
        if (needHide) {
            viewTreeObserver.removeOnGlobalLayoutListener(this)
        }

        // Returns false when the tip is rejected or the view is not VISIBLE, for example while it
        // is GONE.
        if (needHide || visibility != View.VISIBLE) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "icon show:$visibility", null,
                "unknown_file", "unknown_method", 0)
            return false
        }

        // requestLayout forces a layout pass so the global layout callback fires, and bringToFront
        // keeps this view above its siblings for the bubble anchor.
        requestLayout()
        bringToFront()
        mTipsVariant = data.copy()
        // Added only after the data is stored, because onGlobalLayout reads mTipsVariant as soon
        // as it runs.
        viewTreeObserver.addOnGlobalLayoutListener(this)
        return true
    }
}
