/*
 * Toolbar invite button that forwards taps to its view model and renders what the view model
 * pushes back. A tap sends event 1000, and the view model then drives the view through numbered
 * properties and calls: it updates the label, opens a share sheet, offers WeChat or dial-in
 * invitation choices, and shows a tip bubble whose callbacks report event 1001. The share sheet
 * opened for property 1001 is kept in mDialog, so a configuration change can close it and rebuild
 * it for the new orientation. Sheets and the action sheet holder are tied to the nearest MVVMView
 * ancestor, found by walking up the parent chain.
 */
package com.tencent.wemeet.module.invite.view

import android.content.Context
import android.content.res.Configuration
import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.base.ModuleViewFactoryImpl
import com.tencent.wemeet.module.invite.R
import com.tencent.wemeet.module.invite.databinding.WmInviteIconViewInnerBinding
import com.tencent.wemeet.module.invite.modules.InviteModuleConfig
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMCall
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.base.widget.actionsheet.ActionSheetHolder
import com.tencent.wemeet.sdk.meeting.inmeeting.bubble.ToolBarTipsHelper
import com.tencent.wemeet.sdk.meeting.premeeting.wechat.view.WeChatMiniProgramActivityIdView
import com.tencent.wemeet.sdk.sharing.view.MeetingSharingActionSheet
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

@WemeetModule(name = InviteModuleConfig.NAME)
class InviteIconView : ConstraintLayout, MVVMStatefulView {

    /**
     * Initialized right after the super constructor call and before the constructor body, so the
     * view stub looked up below already exists.
     */
    private val binding: WmInviteIconViewInnerBinding =
        WmInviteIconViewInnerBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Two-argument constructor used by XML inflation. It delegates with a default style of 0.
     */
    constructor(context: Context, attributeSet: AttributeSet):
            this(context, attributeSet, 0)

    constructor(context: Context, attributeSet: AttributeSet, defStyle: Int) :
            super(context, attributeSet, defStyle) {
        // Gives the module view factory the record button stub and a class named only by string,
        // so this module has no compile-time reference to that class.
        val viewStub = findViewById<ViewStub>(R.id.recordMainButtonViewStub)
        ModuleViewFactoryImpl.install(
            context, viewStub, "com.tencent.wemeet.module.record.view.RecordMainButtonView"
        )
    }

    override val viewModelMetadata: ViewModelMetadata get() {
        return ViewModelMetadata(1)
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // A null configuration counts as not landscape.
        onScreenOrientationChange(newConfig?.orientation == ORIENTATION_LANDSCAPE)
    }

    /**
     * Holds the last sheet opened by property 1001 or rebuilt on rotation. It is read only to
     * decide whether a sheet must be reopened after a configuration change.
     */
    private var mDialog: MeetingSharingActionSheet? = null

    override fun onFinishInflate() {
        super.onFinishInflate()

        // The listener is attached to the whole view once inflation has finished.
        setOnThrottleClickListener {
            // 通知邀请按钮点击
            getViewModel().handle(1000)
        }
    }

    /**
     * Opens the share sheet in the current orientation and stores it in mDialog so
     * onScreenOrientationChange can rebuild it.
     */
    @VMProperty(name = 1001)
    fun onShowShareView() {
        // Null resources or a null configuration count as portrait.
        val isLandScape = resources?.configuration?.orientation == ORIENTATION_LANDSCAPE
        val mMeetingSharingActionSheet = MeetingSharingActionSheet(this.getMVVMParent(), null, false, isLandScape, 1)
        mDialog = mMeetingSharingActionSheet
        mMeetingSharingActionSheet.addDefaultSchedule(context)
        mMeetingSharingActionSheet.setActionSheetTitle(context.getString(R.string.wm_invite_member_share_to_select))
        mMeetingSharingActionSheet.show()
    }

    @VMProperty(name = 1000)
    fun onStatelessUiData(data: Variant.Map) {
        // A map without this key leaves the current label unchanged.
        if (data.has("invite_button_text")) {
            binding.tv.text = data.getString("invite_button_text")
        }
    }

    /**
     * Returns false and shows nothing if the helper's state check fails, or if the button sits in
     * the more list and force_show is missing or false. Otherwise it builds, anchors and shows an
     * arrow bubble and returns true.
     */
    @VMCall(name = 1004)
    fun showBalloonTips(params: Variant.Map): Boolean {
        if (!ToolBarTipsHelper.checkState(this, params)) {
            return false
        }
        if (ToolBarTipsHelper.isInMoreList(this)) {
            // 位于更多列表中时，仅在 force_show 为 true 时显示
            if (!params.has("force_show") || !params.getBoolean("force_show")) {
                return false
            }
        }

        // Both callbacks send event 1001 only while a view model is attached. The second callback
        // also closes the popup windows.
        val temp = ToolBarTipsHelper.createArrowTipsBubbleToolbar(
            params,
            {
                if (isViewModelAttached()) {
                    getViewModel().handle(1001)
                }
            },
            {
                if (isViewModelAttached()) {
                    getViewModel().handle(1001)
                }
                ToolBarTipsHelper.dismissPopupWindows()
            }
        )
        // The bubble is anchored to this view before the helper is asked to show popups once the
        // panel is shown.
        ToolBarTipsHelper.setupArrowTipsBubble(temp, this)
        ToolBarTipsHelper.showPopupWindowsAfterPanelShown(context)
        return true
    }

    /**
     * Without a submenu, the WeChat activity-id view is updated directly. With a submenu, the
     * parent's action sheet holder offers a WeChat choice and a dial-in choice.
     */
    @VMProperty(name = 1002)
    fun onPrivateInvite(data: Variant.Map) {
        val onPrivateInviteData = data.copy()
        if (!data.getBoolean("has_sub_menu")) {
            findWeChatMiniProgramActivityIdView().setActivityIdByMeetingCode(onPrivateInviteData)
        } else {
            val asi = ActionSheetHolder.get(this.getMVVMParent())
            // If no holder exists for the parent, nothing is shown.
            if (asi != null) {
                asi.addButton(
                    data.getString("invite_button_wechat_text"),
                    R.id.in_meeting_bottom_panel_invite
                ) { _, _, _ ->
                    findWeChatMiniProgramActivityIdView()?.setActivityIdByMeetingCode(onPrivateInviteData)
                }
                asi.addButton(
                    data.getString("invite_button_dial_text"),
                    R.id.invite_button_dial_text
                ) { _, _, _ ->
                    val mActionSheet = MeetingSharingActionSheet(this.getMVVMParent(), null, 1)
                    mActionSheet.setActionSheetTitle(context.getString(R.string.wm_invite_member_to_meeting))
                    mActionSheet.doClickPSTNDialInvite()
                }
                // The button-click listener dismisses the sheet with animation.
                asi.setOnButtonClickListener { _, _, _ ->
                    asi.dismissAnimated()
                }
                asi.addCancelButton(R.string.wm_cancel)
                asi.showAnimated()
            }
        }
    }

    @VMProperty(name = 1003)
    fun onInviteButtonChanged(data: Variant) {
        // The pushed value's text is only logged, with placeholder file, method and line fields.
        // The view itself does not change.
        LoggerHolder.log(
            7,
            LogTag.DEFAULT.name,
            data.toString(),
            null,
            "unknown_file",
            "unknown_method",
            0
        )
    }

    /**
     * Searches the hosting activity's whole view hierarchy, not just the views under this one.
     */
    private fun findWeChatMiniProgramActivityIdView() =
        this.getActivity().findViewById<WeChatMiniProgramActivityIdView>(R.id.weChatMiniProgramActivityIdView)

    /**
     * Requires an MVVMView ancestor. The walk casts each non-MVVM parent to View, so reaching a
     * parent that is not a View throws ClassCastException.
     */
    private fun View.getMVVMParent(): MVVMView<*> = if (parent is MVVMView<*>) {
        parent as MVVMView<*>
    } else {
        (parent as View).getMVVMParent()
    }

    /**
     * Acts only while a share sheet from property 1001 is still showing. It dismisses that sheet
     * and replaces it with one built for the new orientation, with the same title and default
     * schedule.
     */
    private fun onScreenOrientationChange(land: Boolean) {
        if (mDialog?.isShowing() == true) {
            mDialog?.dismiss()
            val mMeetingSharingActionSheet = MeetingSharingActionSheet(this.getMVVMParent(), null, false, land, 1)
            mDialog = mMeetingSharingActionSheet
            mMeetingSharingActionSheet.addDefaultSchedule(context)
            mMeetingSharingActionSheet.setActionSheetTitle(context.getString(R.string.wm_invite_member_share_to_select))
            mMeetingSharingActionSheet.show()
        }
    }
}
