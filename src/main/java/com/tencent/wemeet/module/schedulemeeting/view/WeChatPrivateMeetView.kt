/*
 * A ConstraintLayout that shows a WeChat private meeting card and its actions (join, dial-in,
 * invite, copy code, calendar, cancel, delete, edit), driven by a stateful view model of type 2.
 * The host calls setMeetingItem, which sends handle(1, item). The view model answers through
 * onStateChange, where state 2 stores a copy of meeting_item and redraws the card through
 * updateUIFromMeetingItem. The @VMProperty methods receive texts, nickname, more-action items and
 * dial requests by numeric id. Clicks go back to the view model as numbered handle calls through
 * the one onClick. isCreatedView(state) switches between the just-created layout and the view
 * layout, and updateUIFromMeetingItem and the click handlers read that flag, so it should be set
 * before data arrives.
 */
package com.tencent.wemeet.module.schedulemeeting.view

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ClipDrawable
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.tencent.wemeet.ktextensions.expandTouchArea
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.ktextensions.toColorOrDefault
import com.tencent.wemeet.module.base.ModuleBase
import com.tencent.wemeet.module.base.R as BaseR
import com.tencent.wemeet.module.schedulemeeting.R
import com.tencent.wemeet.module.schedulemeeting.databinding.WmPreMeetingWechatPrivateMeetActionLayoutBinding
import com.tencent.wemeet.module.schedulemeeting.modules.navigate
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Statistics
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.mvvm.baseActivity
import com.tencent.wemeet.sdk.base.widget.actionsheet.ActionSheetHolder
import com.tencent.wemeet.sdk.meeting.premeeting.wechat.view.WeChatMiniProgramActivityIdView
import com.tencent.wemeet.sdk.permissionutils.IPermissionHandler
import com.tencent.wemeet.sdk.sharing.view.MeetingSharingActionSheet
import com.tencent.wemeet.sdk.uikit.util.WmSpan
import com.tencent.wemeet.sdk.util.ClipboardUtil
import com.tencent.wemeet.sdk.util.PackageUtil
import com.tencent.wemeet.sdk.util.PhoneUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

@WemeetModule(name = "schedule_meeting")
class WeChatPrivateMeetView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), MVVMView<StatefulViewModel>, View.OnClickListener {
    companion object {
        /**
         * ClipDrawable levels run from 0 to 10000, so 5000 clips each half-circle background to
         * half its size.
         */
        const val CLIP_DRAWABLE_LEVEL = 5000
        /**
         * Throttle window passed as the second argument to every setOnThrottleClickListener in
         * this class.
         */
        const val DOUBLE_CLICK = 1000
        /**
         * Statistics event sent with an operate_from parameter when the add-to-calendar action is
         * tapped.
         */
        const val EVENT_REPORT_ADD_CALENDAR = "meetingdetail_null_null_addcalendar_null_null_click"
        const val OPERFRATE_FROM_CREATE = "1"//创建成功
        const val OPERFRATE_FROM_LOOK = "2"//查看
    }

    /**
     * Both methods have empty default bodies, so a host overrides only what it needs.
     * onWeChatComplete fires only in created mode; onEditMeeting passes on the 260408 value
     * unchanged.
     */
    interface WeChatPrivateMeetViewCallback {
        fun onWeChatComplete() {}
        fun onEditMeeting(value:Variant){}
    }

    /**
     * Inflating with this as the parent attaches the layout at construction. Because this property
     * is declared before init, every bound view exists when init runs.
     */
    val binding =
        WmPreMeetingWechatPrivateMeetActionLayoutBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Set only through isCreatedView(state); true selects the layout for a meeting that was just
     * created.
     */
    private var isCreatedView = false
    /**
     * Becomes true after the first state-2 refresh; from then on setMeetingItem no longer shows
     * the loading dialog.
     */
    private var loading = false
    /**
     * Copy of the last meeting_item from onStateChange, null until then. The dial-in and copy-code
     * clicks do nothing while it is null.
     */
    private var meetingItem:Variant.Map? = null
    private var weChatShareCallback: WeChatPrivateMeetViewCallback? = null
    /**
     * Passed to the meeting window bundle in routeToMeetingWindow.
     */
    private var nickname = ""
    /**
     * Title of the dial-in action sheet, set by onUiDataUpdate.
     */
    private var mTextDialOnLocation = ""
    /**
     * Empty until the first meeting item arrives, then locks the card to that code.
     */
    private var meetingCode = ""
    /**
     * Tip text from onUiDataUpdate, written to the card on every updateUIFromMeetingItem.
     */
    private var tvTipMsg = ""
    /**
     * isCreatedView() clears this flag, and the WeChat completion callback sets it again before
     * calling addCalendar.
     */
    private var needAddCalendar = true

    init {
        val halfLeft =
            binding.layoutWeChatPrivateMeet.line.halfCircleLeft
        val halfRight =
            binding.layoutWeChatPrivateMeet.line.halfCircleRight
        // The type check guards the cast, because the background may be some other drawable; only
        // ClipDrawables get the half level.
        if (halfLeft.background is ClipDrawable) {
            (halfLeft.background as ClipDrawable).level = CLIP_DRAWABLE_LEVEL
        }
        if (halfRight.background is ClipDrawable) {
            (halfRight.background as ClipDrawable).level = CLIP_DRAWABLE_LEVEL
        }
        // Every throttled button uses this view as its listener, and onClick tells them apart by
        // view id.
        binding.layoutWeChatPrivateMeet.tvPreWeChatPrivateMeetTheme.setOnThrottleClickListener(this, DOUBLE_CLICK)
        binding.btnQuickMeetingJoin.setOnThrottleClickListener(this, DOUBLE_CLICK)
        binding.rlInviteWeChatFriends.setOnThrottleClickListener(this, DOUBLE_CLICK)
        binding.btnCallInMeeting.setOnThrottleClickListener(this, DOUBLE_CLICK)
        binding.btnSendMeetingInvitation.setOnThrottleClickListener(this, DOUBLE_CLICK)
        binding.layoutWeChatPrivateMeet.copyMeetingCode.setOnThrottleClickListener(this, DOUBLE_CLICK)
        // The copy icon is small, so its touch area is enlarged.
        binding.layoutWeChatPrivateMeet.copyMeetingCode.expandTouchArea()
    }

    /**
     * Shows or hides the add-calendar action according to needAddCalendar. Called from
     * onShowMoreActionSheet and from the WeChat completion callback.
     */
    private fun addCalendar() {
        if (needAddCalendar) {
            binding.meetingActionView.mActionMeetingAddCalendar.apply {
                visibility = View.VISIBLE
                setActionText(this@WeChatPrivateMeetView.context.getString(BaseR.string.wm_add_meeting_to_calendar))
                // The click builds a sharing sheet around meetingItem, which may still be null,
                // runs the calendar flow, then records the statistics event.
                setOnThrottleClickListener({
                    val sheet = MeetingSharingActionSheet(this@WeChatPrivateMeetView,meetingItem)
                    sheet.setActionSheetTitle(this@WeChatPrivateMeetView.context.getString(BaseR.string.wm_invite_member_to_meeting))
                    sheet.addDefaultSchedule(this@WeChatPrivateMeetView.getActivity())
                    sheet.doWeChatPrivateMeetAddCalendar()
                    val params = mutableMapOf<String,String>()
                    // For example, a view put in created mode sends operate_from "1"; otherwise it
                    // sends "2".
                    if(this@WeChatPrivateMeetView.isCreatedView){
                        params["operate_from"] = OPERFRATE_FROM_CREATE
                    }else{
                        params["operate_from"] = OPERFRATE_FROM_LOOK
                    }
                    Statistics.stat(EVENT_REPORT_ADD_CALENDAR,params)
                }, DOUBLE_CLICK)
            }
        } else {
            binding.meetingActionView.mActionMeetingAddCalendar.visibility = View.GONE
        }
    }

    /**
     * Puts the meeting item's variant (when present) and the nickname in a bundle, navigates to
     * url, then finishes the host activity. Any exception is logged, and the activity is then left
     * open.
     */
    private fun routeToMeetingWindow(url: String) {
        try {
            val bundle = Bundle()
            meetingItem?.let{
                bundle.putParcelable("meetingItem",it.variant)
            }
            bundle.putString("nickname", nickname)
            val activity = this@WeChatPrivateMeetView.getActivity()
            activity.navigate(url, bundle)
            // Reached only if navigate did not throw.
            activity.finish()
        } catch (e: Exception) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, null, e, "unknown_file", "unknown_method", 0)
        }
    }

    /**
     * Requires end < txt.length and both bounds positive. For example, "abc" with end 3 throws
     * because 3 <= 3, and start 0 throws as well.
     */
    private fun setBottomTip(txt: String, start: Int, end: Int) {
        if (txt.length <= end) {
            throw IllegalArgumentException("setBottomTip:${txt} input txt error")
        }
        if (start <= 0 || end <= 0) {
            throw IllegalArgumentException("start:$start  end:$end input error")
        }
        // Tapping the blue range opens the sharing sheet and copies the invite information.
        val span = WmSpan.clickableSpan(
            this@WeChatPrivateMeetView.getActivity(),
            txt,
            start,
            end,
            ContextCompat.getColor(this@WeChatPrivateMeetView.getActivity(), BaseR.color.wm_selector_blue_text)
        ) {
            val sheet = MeetingSharingActionSheet(this@WeChatPrivateMeetView,meetingItem)
            sheet.setActionSheetTitle(this@WeChatPrivateMeetView.context.getString(BaseR.string.wm_invite_member_to_meeting))
            sheet.addDefaultSchedule(this@WeChatPrivateMeetView.getActivity())
            sheet.doClickCopyInviteInfo()
        }
        binding.tvBottomTip.text = span
        // A clickable span responds to taps only with LinkMovementMethod set on the TextView.
        binding.tvBottomTip.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Writes the card tip with LinkMovementMethod set, so any clickable spans in it react to taps.
     */
    private fun setWeChatCardTip(txt: String) {
        binding.layoutWeChatPrivateMeet.tvTip.text = txt
        binding.layoutWeChatPrivateMeet.tvTip.movementMethod = LinkMovementMethod.getInstance()
    }
    /**
     * Hands a copy of the info to the mini-program view. Its completion only matters in created
     * mode.
     */
    @VMProperty(name = 260427)
    fun onGetPrivateMeetingInfo(value: Variant.Map) {
        binding.weChatMiniProgramActivityIdView.setActivityIdByMeetingCode(value.copy(),object: WeChatMiniProgramActivityIdView.WeChatShareCallback {
            override fun onComplete() {
                if (this@WeChatPrivateMeetView.isCreatedView) {
                    binding.meetingActionView.mActionMeetingAddCalendar.visibility = View.VISIBLE
                    weChatShareCallback?.onWeChatComplete()
                    // Must be set back to true before addCalendar, because isCreatedView() cleared
                    // it; otherwise addCalendar would hide the row just made visible.
                    needAddCalendar = true
                    addCalendar()
                    binding.mInviteWeChatFriends.text =
                        context.getString(R.string.wm_continue_to_send_wechat_invite)
                }
            }
        })
    }
    /**
     * Stored only for the bundle built in routeToMeetingWindow.
     */
    @VMProperty(name = 260412)
    fun onNickNameUpdate(nickname: String) {
        this.nickname = nickname
    }

    private fun updateUIFromMeetingItem(value: Variant.Map) {
        LoggerHolder.log(7, LogTag.DEFAULT.name, "meetingItem：$value", null, "unknown_file", "unknown_method", 0)
        // The first item's code is latched here. If that code is itself empty, the latch stays
        // open and the next item sets it.
        if(meetingCode.isEmpty()){
            meetingCode = value.getString("meeting_code")
        }

        // Only items of the first meeting code shown are applied
        if (meetingCode != value.getString("meeting_code")) {
            return
        }
        binding.layoutWeChatPrivateMeet.tvPreWeChatPrivateMeetTheme.text = value.getString("subject")
        binding.layoutWeChatPrivateMeet.tvPreWeChatPrivateMeetCode.text = value.getString("formatted_meeting_code")

        binding.layoutWeChatPrivateMeet.meetingTimeInfoContainer.apply {
            tvMeetingState.apply {
                // INVISIBLE rather than GONE keeps the label's space in the time row.
                visibility = if (value.getBoolean("meeting_state_hidden")) View.INVISIBLE else View.VISIBLE
                this.text = value.getString("state_text")
                val color = value.getString("state_text_color")
                // The color comes without '#', so "FF0000" becomes "#FF0000". An empty value keeps
                // the previous color.
                if (color.isNotEmpty()) {
                    setTextColor("#$color".toColorOrDefault())
                }
            }
            tvMeetingDetailTimeStart.text = value.getString("formatted_start_time")
            tvMeetingDetailMinutes.text = value.getString("duration")
            tvMeetingDetailTimeEnd.text = value.getString("formatted_end_time")
            tvMeetingDetailTimeStartDate.text = value.getString("formatted_start_date")
            tvMeetingDetailTimeEndDate.text = value.getString("formatted_end_date")
            tvTimeZone.text = value.getString("timezone_desc")
        }

        binding.btnQuickMeetingJoin.apply {
            // A missing state maps to -1 and falls to the else branch, so the join button shows;
            // states 1, 3 and 7 hide and disable it.
            val state = if (value.has("state")) value.getInt("state") else -1
            when (state) {
                1, 3, 7 -> {
                    isEnabled = false
                    visibility = View.GONE
                }
                else -> {
                    isEnabled = true
                    visibility = View.VISIBLE
                }
            }
            // In view mode the explicit flag overrides the state decision. For example, state 0
            // with the flag false leaves the button hidden and disabled.
            if(value.has("join_and_invite_button_enabled") && !isCreatedView){
                isEnabled = value.getBoolean("join_and_invite_button_enabled")
                visibility = if(value.getBoolean("join_and_invite_button_enabled"))View.VISIBLE else View.GONE
                this.text = value.getString("join_button_text")
            }
        }

        // View mode shows dial-in and send-invitation according to their hidden flags. Created
        // mode shows the WeChat invite row and hides send-invitation, and leaves the dial-in
        // button as it was.
        if(!isCreatedView){
            binding.rlInviteWeChatFriends.visibility = View.GONE
            binding.btnCallInMeeting.apply {
                visibility = if (value.getBoolean("join_from_pstn_hidden")) View.GONE else View.VISIBLE
                text = value.getString("join_from_pstn_button_text")
            }

            binding.btnSendMeetingInvitation.apply {
                visibility = if (value.getBoolean("invite_button_hidden")) View.GONE else View.VISIBLE
                text = value.getString("invite_button_text")
            }
        }else{
            binding.rlInviteWeChatFriends.visibility = View.VISIBLE
            binding.btnSendMeetingInvitation.visibility =  View.GONE
        }
        // Uses whatever onUiDataUpdate stored, which is empty if that update has not arrived yet.
        setWeChatCardTip(tvTipMsg)
    }


    /**
     * Caches the tip and dial-in title and sets the button labels. A later updateUIFromMeetingItem
     * in view mode may overwrite the join, dial-in and invite labels.
     */
    @VMProperty(name = 260413)
    fun onUiDataUpdate(value: Variant.Map) {
        LoggerHolder.log(7, LogTag.DEFAULT.name, "onUiDataUpdate：$value", null, "unknown_file", "unknown_method", 0)
        mTextDialOnLocation = value.getString("text_dial_on_location")
        tvTipMsg = value.getString("text_private_meeting_desc")
        binding.btnCallInMeeting.text = value.getString("text_meeting_pstn")
        binding.btnQuickMeetingJoin.text = value.getString("text_join_meeting")
        binding.btnSendMeetingInvitation.text = value.getString("text_send_invite")
        binding.mInviteWeChatFriends.text = value.getString("text_button_invite_wechat")
    }

    @VMProperty(name = 260444)
    fun copyMeetingCode(msg: String) {
        ClipboardUtil.copyTextToClipboard(getActivity(), msg)
    }

    /**
     * Binds each more-action item to its view, then decides which of cancel, delete and edit are
     * visible from meetingItem. The add-calendar row is refreshed first.
     */
    @VMProperty(name = 260407)
    fun onShowMoreActionSheet(value: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "data:$value", null, "unknown_file", "unknown_method", 0)
        val moreActionItems = value.get("items").asList()
        addCalendar()
        val size = moreActionItems.sizeDeprecated()
        var i = 0
        // The size check before do-while makes this an ordinary loop over indexes 0 to size-1 that
        // does nothing for an empty list.
        if (size > i) {
            do {
                val map = moreActionItems.get(i).asMap()
                // Each click handler keeps its own copy of the item it sends with handle(9).
                val item = map.copy()
                val action = item.getString("action")
                // A cancel item sets up both the cancel and delete views with the same title and
                // payload; the visibility block below decides which one is shown.
                if (action == "cancel") {
                    binding.meetingActionView.mCancelMeeting.apply {
                        setActionText(item.getString("title"))
                        setOnThrottleClickListener({
                            getViewModel().handle(9, item)
                        }, DOUBLE_CLICK)
                    }
                    binding.meetingActionView.mDeleteMeeting.apply {
                        setActionText(item.getString("title"))
                        setOnThrottleClickListener({
                            getViewModel().handle(9, item)
                        }, DOUBLE_CLICK)
                    }
                } else if (action == "modify") {
                    binding.meetingActionView.mEditMeeting.apply {
                        // The edit label always uses the local string, not the item's title.
                        setActionText(getActivity().getString(BaseR.string.wm_modify_meeting))
                        setOnThrottleClickListener({
                            getViewModel().handle(9, item)
                        }, DOUBLE_CLICK)
                    }
                }
                i++
            } while (i < size)
        }
        // With meetingItem still null, visibility is left as it was. For example, state 0 with
        // is_creator true shows cancel and edit; state 0 for a non-creator, or any other state,
        // shows only delete.
        meetingItem?.let {meetingItem ->
            if (meetingItem.getBoolean("more_button_hidden")) {
                binding.meetingActionView.mCancelMeeting.visibility = View.GONE
                binding.meetingActionView.mDeleteMeeting.visibility = View.GONE
                binding.meetingActionView.mEditMeeting.visibility = View.GONE
            } else {
                val state = if (meetingItem.has("state")) meetingItem.getInt("state") else -1
                when (state) {
                    0 -> {
                        if (meetingItem.has("is_creator") && meetingItem.getBoolean("is_creator")) {
                            binding.meetingActionView.mCancelMeeting.visibility = View.VISIBLE
                            binding.meetingActionView.mDeleteMeeting.visibility = View.GONE
                            binding.meetingActionView.mEditMeeting.visibility = View.VISIBLE
                        } else {
                            binding.meetingActionView.mCancelMeeting.visibility = View.GONE
                            binding.meetingActionView.mDeleteMeeting.visibility = View.VISIBLE
                            binding.meetingActionView.mEditMeeting.visibility = View.GONE
                        }
                    }
                    else -> {
                        binding.meetingActionView.mCancelMeeting.visibility = View.GONE
                        binding.meetingActionView.mDeleteMeeting.visibility = View.VISIBLE
                        binding.meetingActionView.mEditMeeting.visibility = View.GONE
                    }
                }
            }
        }
    }
    /**
     * Passes the new value unchanged to the host's onEditMeeting.
     */
    @VMProperty(name = 260408)
    fun onShowModifyView(value:Variant){
        LoggerHolder.log(6, LogTag.DEFAULT.name, "newValue $value", null, "unknown_file", "unknown_method", 0)
        weChatShareCallback?.onEditMeeting(value)
    }

    /**
     * Clears needAddCalendar whatever state is, so the calendar action stays hidden until the
     * WeChat completion callback in created mode turns it back on.
     */
    fun isCreatedView(state: Boolean) {
        isCreatedView = state
        needAddCalendar = false
    }

    /**
     * Asks the hosting activity for CALL_PHONE and dials the number only in onPermissionGranted.
     * The lint suppression covers that call.
     */
    @SuppressLint("MissingPermission")
    @VMProperty(name = 260406)
    fun onOneMobileDial(data: Variant.Map) {
        val mobileDialStr = data.getString("one_mobile_dial_str")
        baseActivity.requestPermission(object : IPermissionHandler {
            // Types 0, 3 and 4 get the settings title, the settings content and the rationale with
            // the app name; any other type gets null.
            override fun getDialogText(type: Int): String? {
                return when (type) {
                    0 -> this@WeChatPrivateMeetView.getActivity().getString(BaseR.string.wm_alert_title_to_phone_permission_settings)
                    3 -> this@WeChatPrivateMeetView.getActivity().getString(BaseR.string.wm_alert_content_to_phone_permission_settings)
                    4 -> this@WeChatPrivateMeetView.getActivity().getString(
                        BaseR.string.wm_permission_call_phone_rationale,
                        PackageUtil.getAppName(this@WeChatPrivateMeetView.getActivity())
                    )
                    else -> null
                }
            }

            override fun getForceShowRationale(): Boolean = false
            override val permission: String
                get() = Manifest.permission.CALL_PHONE

            override fun onPermissionGranted(permission: String) {
                PhoneUtil.call(mobileDialStr)
                Statistics.stat(
                    "request_permission_aways_allow",
                    mapOf("permission" to "phone")
                )
            }

            // Records whether the user may still be asked again after a denial.
            override fun onPermissionDenied(permission: String, ifAskAgain: Boolean) {
                if (ifAskAgain) {
                    Statistics.stat(
                        "request_permission_deny_ask_again",
                        mapOf("permission" to "phone")
                    )
                } else {
                    Statistics.stat(
                        "request_permission_deny_not_ask_again",
                        mapOf("permission" to "phone")
                    )
                }
            }

            // Only buttons 0 and 1 are recorded; other types do nothing.
            override fun onGuideDialogButtonClicked(type: Int) {
                when (type) {
                    0 -> Statistics.stat(
                        "request_permission_confirm_to_settings",
                        mapOf("permission" to "phone")
                    )
                    1 -> Statistics.stat(
                        "request_permission_deny_not_ask_again",
                        mapOf("permission" to "phone")
                    )
                }

            }
        })
    }

    /**
     * Sends each button's numbered request to the view model; the numbers are the view model's own
     * action codes.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnQuickMeetingJoin -> {
                getViewModel().handle(3)
            }
            R.id.btnCallInMeeting -> {
                // Requires meetingItem. It sends handle(18), then lists each meeting_pstn_numbers
                // entry as a button that sends handle(7) with that copied entry. If no action
                // sheet is held, nothing is shown, but handle(18) has already been sent.
                meetingItem?.let { meetingItem ->
                    getViewModel().handle(18)
                    val actionSheet = ActionSheetHolder.get(this@WeChatPrivateMeetView)
                    actionSheet?.apply {
                        setMainTitle(mTextDialOnLocation)
                        meetingItem.get("meeting_pstn_numbers").asList().forEach { value ->
                            val phoneItem = value.copy()
                            addButton(
                                phoneItem.asMap().getString("phone_number_display"),
                                BaseR.id.meeting_pstn_numbers_click,
                                { _, _, _ ->
                                    getViewModel().handle(7, phoneItem)
                                })
                        }
                        // Any button tap, cancel included, closes the sheet.
                        setOnButtonClickListener({ _, _, _ -> dismissAnimated() })
                        addCancelButton(BaseR.string.wm_cancel)
                        showAnimated()
                    }
                }
            }
            R.id.btnSendMeetingInvitation, R.id.rlInviteWeChatFriends -> {
                // Both invite buttons send 20 and then 5, always in that order.
                getViewModel().handle(20)
                getViewModel().handle(5)
            }
            // Sends the formatted code shown on the card, not the raw code, and only once a
            // meeting item exists.
            R.id.copyMeetingCode -> {
                meetingItem?.let {
                    getViewModel().handle(
                        17,
                        Variant.ofString(binding.layoutWeChatPrivateMeet.tvPreWeChatPrivateMeetCode.text.toString())
                    )
                }
            }
            // Opens the subject detail screen with the card's subject and a fade transition.
            R.id.tvPreWeChatPrivateMeetTheme -> {
                val intent = ModuleBase.meetingSubjectDetailIntentBuilder(getActivity())
                intent.putExtra("meeting_subject", binding.layoutWeChatPrivateMeet.tvPreWeChatPrivateMeetTheme.text)
                ContextCompat.startActivity(getActivity(), intent, null)
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            }
        }
    }

    /**
     * Tells the MVVM framework which view model type this view binds to.
     */
    override val viewModelType: Int get() {
        return 2
    }

    /**
     * State 2 carries either a join result (action 3) or a refresh; state 3 shows error_msg and
     * dismisses loading; state 4 closes the activity. State 2 data without an action key is
     * ignored.
     */
    override fun onStateChange(value: Variant.Map) {
        super.onStateChange(value)
        val data = value.get("data").asMap()
        when (value.getInt("state")) {
            2 -> {
                if (data.has("action")) {
                    when (data.get("action").asInt()) {
                        3 -> {
                            // join_from is written into the stored item before routing, so the
                            // bundle carries it.
                            if(meetingItem != null){
                                meetingItem?.set("join_from",data.getInt("join_from"))
                                routeToMeetingWindow(data.get("scheme_url").asString())
                            }
                        }
                        else -> {
                            // If meeting_item is not a map, the previous meetingItem is kept, yet
                            // the card below is still redrawn from that key.
                            data.getMap("meeting_item")?.let {mapItem->
                                meetingItem = mapItem.copy()
                            }
                            val item = data.get("meeting_item").asMap()
                            updateUIFromMeetingItem(item)
                            (getActivity() as? BaseActivity)?.dismissLoading()
                            // From here on, setMeetingItem skips the loading dialog.
                            loading = true
                            // Only view mode sends handle(8) after a refresh.
                            if(!isCreatedView){
                                getViewModel().handle(8)
                            }
                        }
                    }
                }
            }
            3 -> {
                (getActivity() as? BaseActivity)?.showToast(value.get("data").asMap().getString("error_msg"))
                (getActivity() as? BaseActivity)?.dismissLoading()
            }
            4 -> {
                getActivity().finish()
            }
        }
    }

    /**
     * Entry point for the host: shows loading only before the first refresh, then asks the view
     * model to load the item with handle(1).
     */
    fun setMeetingItem(value: Variant.Map) {
        if (!loading) {
            (getActivity() as? BaseActivity)?.showLoading()
        }
        getViewModel().handle(1, value)
    }

    /**
     * Replaces any previous callback; only one host receives the events.
     */
    fun setWeChatPrivateMeetViewCallback(callback: WeChatPrivateMeetViewCallback) {
        this.weChatShareCallback = callback
    }
}
