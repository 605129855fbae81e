/*
 * Implements the in-meeting toolbar member button, which shows an icon, a label, a red dot and a
 * waiting-count badge, and sends taps and tip-bubble clicks to its view model as numeric actions.
 * The view model pushes state into the @VMProperty handlers and asks for a tip bubble through
 * handleShowTips. EventBus registration follows view-model attach and detach, so the ShowUserList
 * and DismissUserList subscribers only receive events while a view model is bound. While the view
 * is in a window, a global layout listener keeps the hands-up count panel anchored to this
 * button's horizontal position.
 */
package com.tencent.wemeet.module.member.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.ktextensions.asActivity
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.member.R
import com.tencent.wemeet.module.member.databinding.WmMemberIconViewBinding
import com.tencent.wemeet.module.member.view.webinar.WebinarUserListFragment
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMCall
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.base.BaseBottomSheetFragment
import com.tencent.wemeet.sdk.base.mvvm.baseActivity
import com.tencent.wemeet.sdk.meeting.inmeeting.DismissUserList
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingController
import com.tencent.wemeet.sdk.meeting.inmeeting.ShowUserList
import com.tencent.wemeet.sdk.meeting.inmeeting.bubble.ToolBarTipsHelper
import com.tencent.wemeet.sdk.meeting.inmeeting.view.handsup.InMeetingHandsupCountView
import com.tencent.wemeet.sdk.provider.ProviderRegistry
import com.tencent.wemeet.sdk.view.setVisible
import kotlinx.coroutines.Job
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@WemeetModule(name = "member")
class MemberIconView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet,
    defStyle: Int = 0
) : ConstraintLayout(context, attributeSet, defStyle), MVVMStatefulView {

    val binding = WmMemberIconViewBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Passed as the interval to setOnThrottleClickListener in onFinishInflate.
     */
    private val oneSecond = 1000

    private var loadImageJob: Job? = null

    override val viewModelMetadata: ViewModelMetadata get() {
        return ViewModelMetadata(1)
    }

    init {
        // The noisy-view layout is looked up by name at runtime. getIdentifier returns 0 when no
        // such resource exists, and in that case the stub keeps its default layoutResource.
        val viewId = context.resources.getIdentifier(
            "wm_in_meeting_noisy_view",
            "layout",
            context.packageName
        )
        if (viewId > 0) {
            binding.inMeetingNoisyStub.layoutResource = viewId
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowUserList(event: ShowUserList) {
        // The fragment takes the waiting-room flag as an int, so the boolean becomes 1 or 0.
        val waitingRoom = if (event.isWaitingRoom) 1 else 0
        // This requires the view's context to implement BaseBottomSheetFragment.Host, because the
        // cast is unchecked.
        UserListMeetingFragment.show(context as BaseBottomSheetFragment.Host, waitingRoom)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDismissUserList(event: DismissUserList) {
        // Webinar and regular meetings use different list fragments, so the event's isWebinar flag
        // decides which one is dismissed.
        if (event.isWebinar) {
            WebinarUserListFragment.dismiss(context as BaseBottomSheetFragment.Host)
        } else {
            UserListMeetingFragment.dismiss(context as BaseBottomSheetFragment.Host)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Each tap that gets through the throttle sends action 1000 to the view model.
        setOnThrottleClickListener(oneSecond) {
            viewModel.handle(1000)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // This is paired with the removal in onDetachedFromWindow, so the listener stays on the
        // tree observer only while the view is attached to a window.
        viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        // Does nothing when loadImageJob is null.
        loadImageJob?.cancel()
    }

    /**
     *  等候人数变化通知
     */
    @VMProperty(name = 1003)
    fun handleWaitMemberCountChanged(num: Int) {
        // The badge is hidden for a count of zero or below.
        if (num > 0)
            binding.waitingCountTips.visibility = VISIBLE
        else
            binding.waitingCountTips.visibility = GONE

        // The text is set even while the badge is hidden. Counts above 99 are capped: 150 shows
        // "99+", while 99 shows "99".
        binding.waitingCountTips.binding.waitingNum.text = if (num <= 99) num.toString() else "99+"
    }

    @VMCall(name = 1009)
    fun handleShowTips(params: Variant.Map): Boolean {

        // Returns false without building a bubble when the helper's state check rejects this view
        // and params, which tells the caller the tip was not shown.
        if (!ToolBarTipsHelper.checkState(this, params))
            return false

        // The first callback sends action 1001. The second sends 1001 and then 1000 before closing
        // the popups. Both check isViewModelAttached first, because the callbacks may run after
        // the view model is detached.
        val memberGuideArrow = ToolBarTipsHelper.createArrowTipsBubbleToolbar(params, {
            if (isViewModelAttached) {
                viewModel.handle(1001)
            }
        }, {
            if (isViewModelAttached) {
                viewModel.handle(1001)
                viewModel.handle(1000)
            }
            ToolBarTipsHelper.dismissPopupWindows()
        })

        ToolBarTipsHelper.setupArrowTipsBubble(memberGuideArrow, this)

        ToolBarTipsHelper.showPopupWindowsAfterPanelShown(context)

        return true
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        // Registering here and unregistering in onViewModelDetached ties the EventBus subscribers
        // to the view-model lifetime.
        EventBus.getDefault().register(this)
    }

    override fun onViewModelDetached() {
        super.onViewModelDetached()
        EventBus.getDefault().unregister(this)
    }

    @VMProperty(name = 1007)
    fun handleResultRouteChat(scheme: String) {
        // Only this exact scheme opens the webinar list. Any other value, including an empty
        // string, goes to the in-meeting controller's regular user list.
        if (scheme == "wemeet://page/inmeeting/webinar_members") {
            (context.asActivity() as? BaseBottomSheetFragment.Host)
                ?.let { WebinarUserListFragment.show(host = it) }
        } else {
            ProviderRegistry.Query(InMeetingController::class.java)
                .by(baseActivity).showUserListInMeeting()
        }
    }

    @VMProperty(name = 1008)
    fun handleCloseMemberList(newValue: String) {
        // The incoming value is ignored, so any update of property 1008 dismisses the webinar user
        // list.
        ProviderRegistry.Query(InMeetingController::class.java)
            .by(baseActivity).dismissWebinarUsers()
    }

    @VMProperty(name = 1006)
    fun handleLockFlag(newValue: Boolean) {
        // A true lock flag swaps the button image to the locked-members selector, and false
        // restores the normal one.
        binding.memberIcon.setImageResource(
            if (newValue) R.drawable.wm_btn_in_meeting_selector_locked_members
            else R.drawable.wm_btn_in_meeting_selector_panel_members
        )
    }

    @VMProperty(name = 1011)
    fun handleRedDot(show: Boolean) {
        binding.imgMemberRedDot.setVisible(show)
    }

    @VMProperty(name = 1005)
    fun handleMemberText(newValue: String) {
        binding.nameMemberIcon.text = newValue
    }

    /**
     *  同步举手人数提示的锚点位置
     */
    private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        // Runs on every global layout pass, so the anchor follows moves and resizes. A hidden
        // button leaves the panel's anchor unchanged, and left is this view's offset within its
        // parent.
        if (visibility == View.VISIBLE) {
            val panel =
                activity.findViewById<InMeetingHandsupCountView>(R.id.inMeetingHandsupCount)
            panel.updateAnchorInfo(left.toFloat(), width.toFloat())
        }
    }
}
