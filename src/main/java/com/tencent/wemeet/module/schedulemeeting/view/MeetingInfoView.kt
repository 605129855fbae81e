/*
 * Shows the details of one meeting and turns taps into requests to a stateful view model. The view
 * model pushes data in two ways. The @VMProperty methods deliver labels, visibility flags and
 * lists. onStateChange delivers the meeting map, which is copied into meetingItem and spread over
 * the layout. User actions go back out as viewModel.handle calls with integer codes, or as intents
 * that start the schedule, docs and subject pages. The startup order matters. onFinishInflate
 * reads the host activity's intent and wires click listeners. onViewModelAttached then asks for
 * the meeting by meetingId, and the answer arrives in onStateChange. Code that reads meetingItem
 * only works after that first answer. The fields meetingId, fromPeriodList, fromSchedule,
 * showScheduleDialog and the session key are shared across all these paths. They are refreshed by
 * later intents, activity results and moveToFront.
 */
package com.tencent.wemeet.module.schedulemeeting.view

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.tencent.wemeet.ktextensions.getColor
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.ktextensions.toColorOrDefault
import com.tencent.wemeet.module.base.ModuleBase
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.module.schedulemeeting.R as ScheduleMeetingR
import com.tencent.wemeet.module.schedulemeeting.activity.ScheduleActivity
import com.tencent.wemeet.module.schedulemeeting.databinding.WmMeetingInfoViewBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Statistics
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.appcommon.toVariant
import com.tencent.wemeet.sdk.auth.impl.WeworkCreateChatCallback
import com.tencent.wemeet.sdk.auth.impl.wechat.WeworkOpenChatCallback
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.mvvm.baseActivity
import com.tencent.wemeet.sdk.base.widget.actionsheet.ActionSheetHolder
import com.tencent.wemeet.sdk.loginutlis.AuthController
import com.tencent.wemeet.sdk.meeting.premeeting.schedule.InviteItems
import com.tencent.wemeet.sdk.meeting.premeeting.schedule.InviteUserController
import com.tencent.wemeet.sdk.meeting.premeeting.schedule.view.ExpandableTextContainer
import com.tencent.wemeet.sdk.meeting.premeeting.schedule.view.ScheduleInviteOptionViewWeWork
import com.tencent.wemeet.sdk.permissionutils.IPermissionHandler
import com.tencent.wemeet.sdk.sharing.thumb.Thumb
import com.tencent.wemeet.sdk.sharing.view.MeetingSharingActionSheet
import com.tencent.wemeet.sdk.uikit.util.WmClickableSpan
import com.tencent.wemeet.sdk.util.DimenUtil
import com.tencent.wemeet.sdk.util.LimitFreeIconUtil
import com.tencent.wemeet.sdk.util.PackageUtil
import com.tencent.wemeet.sdk.util.PhoneUtil
import com.tencent.wemeet.sdk.util.constant.ViewDefineConstant
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.setVisible

/**
 * A ConstraintLayout that also acts as the single View.OnClickListener for many of its children,
 * so onClick tells them apart by view id. onActivityResult, onNewIntent and moveToFront are the
 * public ways to pass in results, intents and extras after creation; each re-reads them and
 * re-queries the meeting.
 */
@WemeetModule(name = "schedule_meeting")
class MeetingInfoView @SuppressLint("SyntheticAccessor") constructor(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs), MVVMStatefulView, View.OnClickListener {

    /**
     * Intent keys, request codes and source markers used when this view reads its host's intent
     * and when it starts other pages.
     */
    companion object {
        const val TAG = "MeetingInfoView"

        const val FROM_WHERE = "fromWhere"
        /**
         * If the EXTRA_FROM extra equals this string, updateInfoFromIntent sets
         * showScheduleDialog, so the next refresh with action 1 opens the share sheet.
         */
        const val SCHEME_MEETING_DETAIL = "wemeet://page/premeeting/meetinginfo"

        /**
         * Interval in milliseconds passed to setOnThrottleClickListener, so repeated taps on a
         * throttled view within one second are dropped.
         */
        const val ONE_THOUSAND_MILLISECOND = 1000

        /**
         * Values compared with the EXTRA_FROM extra. PERIOD_LIST sets fromPeriodList and
         * SCHEDULE_ACTIVITY sets fromSchedule. HOME_LIST sets no flag in updateInfoFromIntent.
         */
        enum class FromWhere(val type: String) {
            HOME_LIST("homeList"),
            SCHEDULE_ACTIVITY("scheduleActivity"),
            PERIOD_LIST("periodList")
        }

        /**
         * Request code for ScheduleActivity when modifyMeeting asks for a result. onActivityResult
         * re-queries the meeting for this code even when the result is not RESULT_OK.
         */
        const val REQUEST_CODE_FOR_SCHEDULE = 10000

        /**
         * The key is "scheme_url", but the value may be either a FromWhere type string or
         * SCHEME_MEETING_DETAIL; updateInfoFromIntent checks for both.
         */
        const val EXTRA_FROM = "scheme_url"
        const val EXTRA_MEETING_ITEM = "meeting_item"
        const val EXTRA_MEETING_SUBJECT = "meeting_subject"
        const val EXTRA_MEETING_ID = "meeting_id"
        /**
         * Read only while showScheduleDialog is true, and handed to ScheduleShareActionSheet as an
         * array.
         */
        const val EXTRA_MODIFY_RECIPIENTS = "email_to_recipients"
        /**
         * Name paired with the app logo resource in thumb, which createGroupChat sends along when
         * a group chat is created.
         */
        const val THUMB_NAME = "thumb"
        const val KEY_SPACE = " "
    }

    /**
     * Set to true in onStateChange when the meeting item is a specific period. Nothing in this
     * class sets it back to false. It swaps the join button label for periodInviteText and chooses
     * the specific branch in handleHeaderRight.
     */
    private var isSpecificPeriod: Boolean = false
    /**
     * Label for the join button while isSpecificPeriod is true. onUiDataUpdate reuses it, so later
     * label pushes do not overwrite it.
     */
    private var periodInviteText: String = ""
    var binding: WmMeetingInfoViewBinding

    /**
     * First assigned in onStateChange from the "meeting_item" map. onTimeChange, onShowModifyView,
     * shareMeeting, modifyMeeting and routeToViewInviteesWeWork read it directly, and reading it
     * earlier throws. Only onInvitingButtonClick checks isInitialized first.
     */
    private lateinit var meetingItem: Variant.Map

    /**
     * Links two state pushes for action 2. State 1 sets it. State 2 then shows the cancel-success
     * toast, re-queries and clears it. A state 2 without a preceding state 1 shows nothing.
     */
    private var cancelingMeeting: Boolean = false
    /**
     * -1 until the intent, an activity result, moveToFront or the meeting item supplies an id.
     * queryByMeetingId sends whatever value it holds at the time.
     */
    private var meetingId = -1L
    private var closeMeetingRoomSchedule = ""
    /**
     * Updated by onDocsListUrlMapUpdate and by every meeting item in onStateChange. Forwarded both
     * to the docs list page and to ScheduleActivity.
     */
    private var curUploadPermission: Boolean = false
    private var nickname: String? = null
    /**
     * Filled by handleAuthData and onUpdateSessionKey. Both createGroupChat and onEnterWeworkChat
     * pass it to byWeWork().
     */
    private var weWorkSessionKey: String = ""
    private var weWorkOpenUserId: String = ""
    /**
     * Decides what tapping clInviteExternalMember does: null or empty sends handle 26, any other
     * value sends 27. It is set by onInviteWeWorkCountUpdateMember and by reportChatId.
     */
    private var weWorkChatId: String? = null
    /**
     * Set just before ScheduleActivity is started. When the next refresh opens the share sheet for
     * a meeting_type 1 item, it marks that sheet's copy as a specific period and is then cleared.
     */
    private var modifyOnlyThisTimeMeeting = false
    private var emailToRecipients: List<String>? = null
    private val thumb = Thumb(THUMB_NAME, ModuleBase.appLogoRes)
    /**
     * Once true, it stays true across intents until onStateChange opens the share sheet on an
     * action 1 refresh. onStateChange then clears it.
     */
    private var showScheduleDialog: Boolean = false
    /**
     * Becomes true after switchWeChatPrivateMeeting first inflates the alternate layout. After
     * that, the layout is not inflated again, vote updates are ignored, and the header's
     * right-hand buttons are hidden.
     */
    private var viewWeChatPrivateMeetView = false

    /**
     * Set from the intent source. fromPeriodList changes the join button tap and the modify flow.
     * fromSchedule lets queryMeetingRoomStatus send its request.
     */
    private var fromPeriodList = false
    private var fromSchedule = false

    /**
     * Set by moveToFront when it receives a meeting_item. It forces the share sheet on the next
     * refresh that carries a meeting item, and is then cleared.
     */
    private var fromModifySpecificPeriod = false

    /**
     * Inflates the layout into this view with this view as parent, so every binding field exists
     * before onFinishInflate uses it.
     */
    init {
        val inflater = LayoutInflater.from(context)
        binding = WmMeetingInfoViewBinding.inflate(inflater, this)
    }

    override val viewModelMetadata: ViewModelMetadata
        get() = ViewModelMetadata(2)

    /**
     * Applies the localized labels. Run it before relying on the toggles, because the three bind
     * calls at the end are what connect each toggle row to its expandable text. If
     * "text_meeting_qr_code" is missing, the QR row is hidden, and nothing in this method shows it
     * again. The join button keeps periodInviteText for a specific period meeting.
     */
    @VMProperty(name = 260413)
    fun onUiDataUpdate(data: Variant.Map) {
        val expandMembersText = data.getString("text_expand_members")
        val foldMembersText = data.getString("text_fold_members")

        binding.detailInfoHeaderView.setMiddleText(data.getString("text_title"))
        binding.tvMeetingDetailInfoMeetingCodePromp.text = data.getString("text_meeting_code")
        binding.tvPasswordPromp.text = data.getString("text_meeting_pw")
        binding.tvPstnPasswordPromp.text = data.getString("text_meeting_pstn_pw")
        binding.tvPstnPhoneNumberPromp.text = data.getString("text_meeting_pstn")
        binding.tvMeetingSponsorPromp.text = data.getString("text_meeting_sponsor")
        binding.tvMeetingRegisterCountPromp.text = data.getString("text_meeting_enroll_count")
        binding.tvLocationPromp.text = data.getString("text_meeting_location")
        binding.tvDocsPromp.text = data.getString("text_meeting_docs")
        binding.tvMemberLimitPromp.text = data.getString("text_meeting_member_limit")
        binding.btnJoinMeeting.text =
            if (isSpecificPeriod) periodInviteText else data.getString("text_join_meeting")
        binding.tvDialOnLocation.text = data.getString("text_dial_on_location")
        binding.tvVotePromp.text = data.getString("vote_label")

        binding.labelLiveLink.text = data.getString("text_meeting_live_title")
        binding.tvMeetingRoomTitle.text = data.getString("text_meeting_room_address")
        // Passes the fold/expand labels and the view model on to the simultaneous members widget;
        // that widget handles its own folding.
        binding.simultaneousMembersInMeetingInfo.updateTextFoldAndExpandValue(
            foldMembersText,
            expandMembersText
        )
        binding.simultaneousMembersInMeetingInfo.setViewModel(viewModel)
        closeMeetingRoomSchedule = data.getString("text_meeting_room_schedule_closed")

        if (data.has("text_meeting_qr_code")) {
            binding.tvMeetingQrCodePromp.text = data.getString("text_meeting_qr_code")
            binding.clMeetingQrCode.setOnClickListener(this)
        } else {
            binding.clMeetingQrCode.visibility = GONE
        }

        val textAppointedHost = data.getString("text_appointed_host")
        val textMeetingMember = data.getString("text_meeting_member")
        binding.clInvitedHost.setTitle(textAppointedHost)
        binding.clInvitedMember.setTitle(textMeetingMember)
        binding.clMultiMeetingRoom.setTitle(data.getString("text_meeting_room_address"))

        // The host row gets the appointed-host title here. The member row's title goes straight to
        // tvInviteWeworkTitle, and onInviteWeWorkCountUpdateMember may later replace it with
        // "left_title".
        initInviteWeWork(binding.clInviteExternalHost, textAppointedHost)
        binding.tvInviteWeworkTitle.text = textMeetingMember

        // Each bind call links a title row that has a toggle with the text block it folds. The
        // fold and expand labels are shared by all three.
        bind(
            binding.clInvitedHost,
            binding.tvInvitedHost,
            expandMembersText,
            foldMembersText
        )
        bind(
            binding.clInvitedMember,
            binding.tvInvitedMember,
            expandMembersText,
            foldMembersText
        )
        bind(
            binding.clMultiMeetingRoom,
            binding.tvMultiMeetingRoom,
            expandMembersText,
            foldMembersText
        )
    }

    /**
     * The two strings are joined with no separator. For example, "Up to 300" and "(card)" become
     * "Up to 300(card)".
     */
    @VMProperty(name = 260415)
    fun onMemberLimitTextUpdate(data: Variant.Map) {
        binding.tvMemberLimitDesc.text =
            data.getString("member_limit_desc") + data.getString("capacity_card_desc")
    }

    /**
     * The top separator is shown exactly when the tips are hidden, so the two never appear
     * together. The change-plan button appears only if the visibility key exists and is true.
     */
    @VMProperty(name = 260414)
    fun onTipsUidataUpdate(data: Variant.Map) {
        val visibility = data.getBoolean("visibility")
        binding.clPayPlanTips.setVisible(visibility)
        binding.vTopSeparator.visibility = if (visibility) GONE else VISIBLE
        binding.clPayPlanTips.content = data.getString("desc")

        binding.clPayPlanTips.actionButtonText = data.getString("btn_text_change_plan")
        val isVisible = data.has("btn_text_change_plan_visibility") &&
            data.getBoolean("btn_text_change_plan_visibility")
        binding.clPayPlanTips.actionButton.visibility = if (isVisible) VISIBLE else GONE
    }

    @VMProperty(name = 260412)
    fun onNickNameUpdate(newValue: String) {
        nickname = newValue
    }

    /**
     * Dials the number only after the CALL_PHONE permission is granted, inside
     * onPermissionGranted. The other callbacks only choose dialog text or record statistics. The
     * number is captured from data when this update arrives.
     */
    @VMProperty(name = 260406)
    @SuppressLint("MissingPermission")
    fun onOneMobileDial(data: Variant.Map) {
        val callPhoneNum: String = data.getString("one_mobile_dial_str")

        baseActivity.requestPermission(object : IPermissionHandler {
            override val permission: String = Manifest.permission.CALL_PHONE

            override fun getForceShowRationale(): Boolean = false

            // ifAskAgain decides which denial statistic is recorded, so the two kinds of denial
            // are counted apart.
            override fun onPermissionDenied(permission: String, ifAskAgain: Boolean) {
                if (ifAskAgain) {
                    Statistics.stat("request_permission_deny_ask_again", mapOf("permission" to "phone"))
                } else {
                    Statistics.stat("request_permission_deny_not_ask_again", mapOf("permission" to "phone"))
                }
            }

            // Supplies text for dialog types 0, 3 and 4 from resources; type 4 also includes the
            // app name. Any other type returns null.
            override fun getDialogText(type: Int): String? {
                return when (type) {
                    0 ->
                        activity.getString(R.string.wm_alert_title_to_phone_permission_settings)
                    3 ->
                        activity.getString(R.string.wm_alert_content_to_phone_permission_settings)
                    4 ->
                        activity.getString(R.string.wm_permission_call_phone_rationale, PackageUtil.getAppName(activity))
                    else -> null
                }
            }

            // Only types 0 and 1 record a statistic; other button types do nothing.
            override fun onGuideDialogButtonClicked(type: Int) {
                when (type) {
                    0 ->
                        Statistics.stat("request_permission_confirm_to_settings", mapOf("permission" to "phone"))
                    1 ->
                        Statistics.stat("request_permission_deny_not_ask_again", mapOf("permission" to "phone"))
                }
            }

            override fun onPermissionGranted(permission: String) {
                PhoneUtil.call(callPhoneNum)
                Statistics.stat("request_permission_aways_allow", mapOf("permission" to "phone"))
            }
        })
    }

    /**
     * Fills the state label, the time range and the time zone from meetingItem, so it must run
     * after meetingItem is assigned. It only changes the state color when the color string is
     * non-empty. For example, "FF8800" becomes "#FF8800" and is passed to toColorOrDefault.
     */
    private fun onTimeChange() {

        with(binding.tvMeetingState) {
            visibility = if (meetingItem.getBoolean("meeting_state_hidden")) INVISIBLE else VISIBLE
            text = meetingItem.getString("state_text")

            val stateTextColorString = meetingItem.getString("state_text_color")
            if (stateTextColorString.isNotEmpty()) {
                val color = "#$stateTextColorString".toColorOrDefault()
                binding.tvMeetingState.setTextColor(color)
            }
        }

        binding.tvMeetingDetailTimeStart.text = meetingItem.getString("formatted_start_time")
        binding.tvMeetingDetailMinutes.text = meetingItem.getString("duration")
        binding.tvMeetingDetailTimeEnd.text = meetingItem.getString("formatted_end_time")

        binding.tvMeetingDetailTimeStartDate.text = meetingItem.getString("formatted_start_date")
        binding.tvMeetingDetailTimeEndDate.text = meetingItem.getString("formatted_end_date")
        binding.tvTimeZone.text = meetingItem.getString("timezone_desc")

        // A missing "state" key becomes -1, which falls into the branch that shows the join
        // button.
        val state = if (meetingItem.has("state")) {
            meetingItem.getInt("state")
        } else {
            -1
        }

        // For states 1, 3 and 7 the button stays visible but is disabled, and the header's right
        // container is hidden. updateBottomButtons runs later in the same refresh and sets
        // isEnabled again from "join_and_invite_button_enabled".
        if (state == 1 || state == 3 || state == 7) {
            binding.btnJoinMeeting.isEnabled = false
            binding.detailInfoHeaderView.showRightContainer(false)
        } else {
            binding.btnJoinMeeting.visibility = View.VISIBLE
        }
    }

    /**
     * Wires one toggle row to its text container in both directions: the listener reacts to toggle
     * taps and to expand-state changes. The toggle's initial label and visibility come from the
     * container's state at bind time, so the toggle stays hidden when the text cannot expand.
     */
    private fun bind(
        toggle: ScheduleInviteOptionViewToggle,
        textContainer: ExpandableTextContainer,
        expandText: String,
        foldText: String
    ) {
        toggle.also {
            // Keeps the toggle text in sync with the expandable text and expands/folds it on click.
            val listener = ToggleListenerImpl(textContainer, it, this, foldText, expandText)
            textContainer.onExpandStateChangedListener = listener
            it.setToggleClickListener(listener)
            updateToggleText(it, foldText, expandText, textContainer.isExpanded)
            it.setToggleVisible(textContainer.isExpandable)
        }
    }

    /**
     * Picks the label from the current state. bind passes foldText as showLess and expandText as
     * showMore, so an expanded block shows the fold label.
     */
    internal fun updateToggleText(
        toggle: ScheduleInviteOptionViewToggle,
        showLess: String,
        showMore: String,
        isExpanded: Boolean
    ) {
        toggle.setToggleText(if (isExpanded) showLess else showMore)
    }

    /**
     * The host row shows an invite count and no add-member icon.
     */
    private fun initInviteWeWork(inviteOptionWeWork: ScheduleInviteOptionViewWeWork, text: String) {
        inviteOptionWeWork.apply {
            setTitle(text)
            setInviteCountVisible(true)
            setAddMemberIconVisible(false)
        }
    }

    /**
     * Rebuilds the member avatar group from "invite_list_array".
     */
    @VMProperty(name = 260421)
    fun onInviteWeWorListUpdateMember(data: Variant.Map) {
        binding.corporateInviteGroupMember.addAvatarView(data["invite_list_array"].asList())
    }

    /**
     * Each field is applied only when present. "left_title" must also be non-empty. The subtitle
     * is hidden when "right_button_title" is missing. A bad color string is caught and logged, and
     * the previous color stays. A missing "wework_chat_id" keeps the chat id already stored.
     */
    @VMProperty(name = 260420)
    fun onInviteWeWorkCountUpdateMember(data: Variant.Map) {
        val externalMembersTextLeft = data.getString("left_title")
        if (externalMembersTextLeft.isNotEmpty()) {
            binding.tvInviteWeworkTitle.text = externalMembersTextLeft
        }

        if (data.has("right_button_title")) {
            binding.tvInviteWeworkSubTitle.visibility = VISIBLE
            binding.tvInviteWeworkSubTitle.text = data.getString("right_button_title")
        } else {
            binding.tvInviteWeworkSubTitle.visibility = GONE
        }

        if (data.has("right_button_title_color")) {
            val colorString = data.getString("right_button_title_color")
            try {
                binding.tvInviteWeworkSubTitle.setTextColor("#$colorString".toColorOrDefault())
            } catch (e: Exception) {
                LoggerHolder.log(
                    4, LogTag.DEFAULT.name, "colorString is error , colorString = $colorString",
                    null, "unknown_file", "unknown_method", 0
                )
            }
        }
        if (data.has("wework_chat_id")) {
            weWorkChatId = data.getString("wework_chat_id")
        }
    }

    /**
     * The external member row and its avatar group are always shown or hidden together.
     */
    @VMProperty(name = 260419)
    fun onInviteWeWorkVisibilityUpdateMember(newValue: Boolean) {
        setVisible(binding.clInviteExternalMember, newValue)
        setVisible(binding.corporateInviteGroupMember, newValue)
    }

    /**
     * The member title row and its expandable list text are always shown or hidden together.
     */
    @VMProperty(name = 260400)
    fun onInviteVisibilityUpdateMember(newValue: Boolean) {
        setVisible(binding.clInvitedMember, newValue)
        setVisible(binding.tvInvitedMember, newValue)
    }

    /**
     * The count and the list text are updated independently, and only for keys that are present,
     * so a missing key keeps the previous text.
     */
    @VMProperty(name = 260418)
    fun onInviteInternalMemberList(data: Variant.Map) {
        if (data.has("member_count")) {
            val countText = data.getString("member_count")
            binding.clInvitedMember.setCountText(countText)
        }
        if (data.has("invite_list_text")) {
            val listText = data.getString("invite_list_text")
            binding.tvInvitedMember.setText(listText)
        }
    }

    @VMProperty(name = 260431)
    fun onInviteWeWorkCountUpdateHost(newValue: String) {
        binding.clInviteExternalHost.setInviteCountText(newValue)
    }

    @VMProperty(name = 260432)
    fun onInviteWeWorkListUpdateHost(data: Variant.Map) {
        binding.corporateInviteGroupHost.addAvatarView(data["appointed_host_list"].asList())
    }

    /**
     * The external host row and its avatar group are always shown or hidden together.
     */
    @VMProperty(name = 260430)
    fun onInviteWeWorkVisibilityUpdateHost(visibility: Boolean) {
        setVisible(binding.clInviteExternalHost, visibility)
        setVisible(binding.corporateInviteGroupHost, visibility)
    }

    @VMProperty(name = 260429)
    fun onInviteCountUpdateHost(newValue: String) {
        binding.clInvitedHost.setCountText(newValue)
    }

    /**
     * The host title row and its expandable list text are always shown or hidden together.
     */
    @VMProperty(name = 260428)
    fun onInviteVisibilityUpdateHost(newValue: Boolean) {
        setVisible(binding.clInvitedHost, newValue)
        setVisible(binding.tvInvitedHost, newValue)
    }

    /**
     * Maps true to VISIBLE and false to GONE. Calls written as binding.x.setVisible(...) use the
     * imported extension instead of this helper.
     */
    private fun setVisible(view: View, visibility: Boolean) {
        view.visibility = if (visibility) VISIBLE else GONE
    }

    /**
     * The location row and the dial-on-location text share one visibility.
     */
    @VMProperty(name = 260401)
    fun onLocationVisibilityUpdate(visibility: Boolean) {
        val newVisibility = if (visibility) VISIBLE else GONE
        binding.clLocation.visibility = newVisibility
        binding.tvDialOnLocation.visibility = newVisibility
    }

    @VMProperty(name = 260403)
    fun onPsthUpdate(newValue: Boolean) {
        binding.clPstn.visibility = if (newValue) VISIBLE else GONE
    }

    /**
     * Ignored completely once the private meeting layout is active, because that layout replaces
     * the vote row. The limit-free icon flag counts only when the key is present and true.
     */
    @VMProperty(name = 260424)
    fun onVoteEntryInfoChanged(data: Variant.Map) {
        if (viewWeChatPrivateMeetView) {
            return
        }
        LoggerHolder.log(
            7, LogTag.DEFAULT.name, "onVoteEntryInfoChanged:$data",
            null, "unknown_file", "unknown_method", 0
        )
        binding.clVote.visibility = if (data.getBoolean("show_vote_entry")) VISIBLE else GONE
        val voteCount = data.getString("vote_msg")
        binding.tvVoteCount.text = voteCount
        LimitFreeIconUtil.updateForLimitFree(
            binding.tvVoteCount,
            data.has("is_show_limit_free_icon") && data.getBoolean("is_show_limit_free_icon"),
            data
        )
    }

    @VMProperty(name = 260416)
    fun onPasswordVisibilityUpdate(newValue: Boolean) {
        binding.clPassword.visibility = if (newValue) VISIBLE else GONE
    }

    @VMProperty(name = 260417)
    fun onPstnPasswordVisibleUpdate(newValue: Boolean) {
        binding.clPstnPassword.visibility = if (newValue) VISIBLE else GONE
    }

    /**
     * Starts the schedule editor for this meeting; it is also called from the private meeting
     * view's edit callback. The type is PERIOD_SUB when the screen came from the period list or
     * meeting_type is 1. From the period list, no result is requested and this activity finishes.
     * Otherwise a result is requested, and modifyOnlyThisTimeMeeting records whether only one
     * occurrence is being edited. For example, a home visit with meeting_type 1 gives PERIOD_SUB,
     * HOME, and a true flag.
     */
    @VMProperty(name = 260408)
    fun onShowModifyView(newValue: Variant) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "newValue $newValue", null, "unknown_file", "unknown_method", 0)
        val meetingType = meetingItem.getInt("meeting_type")
        val isPeriodMeeting = meetingType == 1

        val type =
            if (fromPeriodList || isPeriodMeeting) {
                ViewDefineConstant.ModifyType.PERIOD_SUB
            } else {
                ViewDefineConstant.ModifyType.NORMAL
            }

        if (fromPeriodList) {
            modifyOnlyThisTimeMeeting = false
            modifyMeeting(
                type.type,
                ViewDefineConstant.ModifyTypePeriodFrom.PERIOD_LIST.type,
                false,
                REQUEST_CODE_FOR_SCHEDULE
            )
            activity.finish()
        } else {
            modifyOnlyThisTimeMeeting = type == ViewDefineConstant.ModifyType.PERIOD_SUB
            modifyMeeting(
                type.type,
                ViewDefineConstant.ModifyTypePeriodFrom.HOME.type,
                true,
                REQUEST_CODE_FOR_SCHEDULE
            )
        }
    }

    /**
     * Edits the whole recurring series, so the single-occurrence flag is cleared before the
     * result-requesting launch.
     */
    @VMProperty(name = 260425)
    fun onShowModifyPeriodView(newValue: Variant) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "newValue $newValue", null, "unknown_file", "unknown_method", 0)

        modifyOnlyThisTimeMeeting = false
        modifyMeeting(
            ViewDefineConstant.ModifyType.PERIOD.type,
            ViewDefineConstant.ModifyTypePeriodFrom.HOME.type,
            true,
            REQUEST_CODE_FOR_SCHEDULE
        )
    }

    /**
     * The action sheet content comes from the view model's map.
     */
    @VMProperty(name = 260407)
    fun onShowMoreActionSheet(data: Variant.Map) {
        showModifyMeetingActionSheet(data)
    }

    /**
     * Closes the screen only for true; false is ignored.
     */
    @VMProperty(name = 260422)
    fun onJoinMeetingOk(newValue: Boolean) {
        if (newValue) {
            activity.finish()
        }
    }

    @VMProperty(name = 260438)
    fun onLiveLinkUpdate(visible: Boolean) {
        binding.clLiveLink.visibility = if (visible) VISIBLE else GONE
    }

    @VMProperty(name = 260402)
    fun onDocViewUpdate(isDocsViewVisible: Boolean) {
        binding.clDocs.visibility = if (isDocsViewVisible) VISIBLE else GONE
    }

    /**
     * An empty count is ignored, so the previous count text stays.
     */
    @VMProperty(name = 260411)
    fun onDocsCountUpdate(docsCount: String) {
        if (!TextUtils.isEmpty(docsCount)) {
            binding.tvDocsCount.text = docsCount
        }
    }

    /**
     * Opens the docs list only when a URL is given; an empty URL only updates curUploadPermission.
     * The page is started with request code 10003, and onActivityResult re-queries the meeting for
     * that code whatever the result. meetingId comes from the field at this moment.
     */
    @VMProperty(name = 260409)
    fun onDocsListUrlMapUpdate(data: Variant.Map) {
        val jumpUrl = data.getString("docs_list_url")
        val mSubject = data.getString("subject")
        val canUpload = data.getBoolean("upload_button_show")
        curUploadPermission = data.getBoolean("upload_permission")
        if (!TextUtils.isEmpty(jumpUrl)) {
            ModuleBase.docsListWebIntentBuilder.invoke(activity).apply {
                putExtra("docs_list_url", jumpUrl)
                putExtra("meeting_id", meetingId)
                putExtra("subject", mSubject)
                putExtra("upload_permission", curUploadPermission)
                putExtra("upload_button_show", canUpload)
            }.also {
                activity.startActivityForResult(it, 10003)
            }
        }
    }

    /**
     * Reads the owner, the member open ids, the chat name and the share URL, then calls
     * createGroupChat. The chat id comes back through reportChatId.
     */
    @VMProperty(name = 260439)
    fun onCreateWeworkChat(data: Variant.Map) {
        val ownerOpenUserId = data.getString("wework_open_userid")
        val openUserId = data["open_userid_list"].asList().map { it.asString() }
        val chatName = data.getString("chat_name")
        val webUrl = data["meeting_share_info"].asMap().getString("url")
        LoggerHolder.log(6, LogTag.DEFAULT.name, "url = $webUrl", null, "unknown_file", "unknown_method", 0)
        createGroupChat(chatName, ownerOpenUserId, webUrl, openUserId)
    }

    /**
     * Opens an existing chat using the stored session key. The result code and message are
     * forwarded to handle 29 for the view model to judge.
     */
    @VMProperty(name = 260440)
    fun onEnterWeworkChat(data: Variant.Map) {
        val openUserId = data.getString("wework_open_userid")
        val chatId = data.getString("wework_chat_id")
        with(AuthController.withView(this)) {
            byWeWork().openExistedChat(
                weWorkSessionKey,
                chatId,
                openUserId,
                object : WeworkOpenChatCallback {
                    override fun onOpenChatComplete(code: Int, msg: String) {
                        viewModel.handle(
                            29,
                            Variant.ofMap(
                                "code" to code,
                                "message" to msg
                            )
                        )
                    }
                }
            )
        }
    }

    /**
     * Starts a new login through byWeWork() and hands the returned auth code to handle 31. A new
     * session key later arrives through onUpdateSessionKey.
     */
    @VMProperty(name = 260442)
    fun onSessionKeyExpired() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "", null, "unknown_file", "unknown_method", 0)
        with(AuthController.withView(this)) {
            byWeWork().login {
                viewModel.handle(
                    31,
                    Variant.ofMap("auth_code" to it.authCode)
                )
            }
        }
    }

    @VMProperty(name = 260443)
    fun onUpdateSessionKey(data: Variant.Map) {
        weWorkSessionKey = data.getString("session_key")
    }

    /**
     * Stores both values used by the chat calls; a later onUpdateSessionKey replaces only the
     * session key.
     */
    @VMProperty(name = 260441)
    fun handleAuthData(data: Variant.Map) {
        weWorkSessionKey = data.getString("wework_session_key")
        weWorkOpenUserId = data.getString("wework_open_userid")
    }

    /**
     * Replaces the regular content with the private meeting layout and hides the join button. The
     * inflate call is guarded by the flag, so repeated refreshes reuse the same view. They still
     * pass it the latest meetingItem and a new callback. The flag is set last, so the first call
     * inflates and later calls only update.
     */
    private fun switchWeChatPrivateMeeting() {
        binding.svMeetingInfoContent.removeView(binding.meetingInfoContainer)
        binding.btnJoinMeeting.visibility = View.GONE
        if (!viewWeChatPrivateMeetView) {
            inflate(
                context,
                ScheduleMeetingR.layout.wm_wechat_private_meeting_info,
                binding.svMeetingInfoContent
            )
        }
        (findViewById<View>(ScheduleMeetingR.id.wechatPrivateMeetingInfoView) as WeChatPrivateMeetView).apply {
            // Passes the current meetingItem. Edits from that view go to onShowModifyView, which
            // reads the same field.
            setMeetingItem(this@MeetingInfoView.meetingItem)
            setWeChatPrivateMeetViewCallback(object :
                WeChatPrivateMeetView.WeChatPrivateMeetViewCallback {
                override fun onEditMeeting(data: Variant) {
                    onShowModifyView(data)
                }
            })
        }
        viewWeChatPrivateMeetView = true
    }

    /**
     * In private mode the header's right text is left alone here, because handleHeaderRight has
     * already hidden it. The join button's enabled state always follows the item's flag.
     */
    private fun updateBottomButtons() {
        val shouldHideMoreButton = meetingItem.getBoolean("more_button_hidden")
        val isEnableJoinAndInviteButton = meetingItem.getBoolean("join_and_invite_button_enabled")

        if (!viewWeChatPrivateMeetView) {
            binding.detailInfoHeaderView.enableRightTextDefault(!shouldHideMoreButton)
        }
        binding.btnJoinMeeting.isEnabled = isEnableJoinAndInviteButton
    }

    /**
     * Sets up the header buttons for the current mode. A specific period gets a back button and a
     * more icon, and no share text listener. Otherwise the right text is cleared. In private mode
     * the right-hand buttons are hidden. Otherwise a share icon is shown unless
     * "share_button_hidden", where 0 means no drawable, and the more icon is shown. Tapping the
     * right text opens the share flow.
     */
    private fun handleHeaderRight(meetingItem: Variant.Map) {
        binding.detailInfoHeaderView.apply {
            if (isSpecificPeriod) {
                setLeftImage(R.drawable.wm_back_normal, R.string.wm_abt_common_back)
                setRightImage(true, R.drawable.wm_icon_more_normal)
                setRightImageClickLister {
                    onMoreButtonClickSpecific(it)
                }
            } else {
                setRightText("")
                if (viewWeChatPrivateMeetView) {
                    setRightTvClickVisible(false)
                    setRightImageVisible(false)
                } else {
                    setRightTextImage(if (meetingItem.getBoolean("share_button_hidden")) 0 else R.drawable.wm_icon_share_normal)
                    setRightImage(true, R.drawable.wm_icon_more_normal)
                    setRightImageClickLister {
                        onMoreButtonClick(it)
                    }
                }
                setLeftImage(R.drawable.wm_back_normal, R.string.wm_abt_common_back)
                setRightTextClickLister {
                    onInvitingButtonClick(it)
                }
            }
        }
    }

    private fun onBackButtonClick(view: View) {
        LoggerHolder.log(7, LogTag.DEFAULT.name, "on back button click.", null, "unknown_file", "unknown_method", 0)
        activity.finish()
    }

    private fun onMoreButtonClick(view: View) {
        LoggerHolder.log(7, LogTag.DEFAULT.name, "on more button click.", null, "unknown_file", "unknown_method", 0)
        viewModel.handle(8)
    }

    private fun onMoreButtonClickSpecific(view: View) {
        LoggerHolder.log(7, LogTag.DEFAULT.name, "on more button click.", null, "unknown_file", "unknown_method", 0)
        viewModel.handle(8)
    }

    /**
     * Ignores the tap until the first meeting item has arrived, because shareMeeting reads
     * meetingItem.
     */
    private fun onInvitingButtonClick(view: View) {
        LoggerHolder.log(7, LogTag.DEFAULT.name, "on inviting button click.", null, "unknown_file", "unknown_method", 0)
        if (!this::meetingItem.isInitialized) {
            return
        }
        shareMeeting()
    }

    /**
     * Tells the view model which entry point opened the plan change by passing 1 under "from".
     */
    private fun onPayPlanTipsActionClick(view: View) {
        viewModel.handle(
            11,
            Variant.ofMap("from" to 1)
        )
    }

    private fun onDocsCountClick(view: View) {
        viewModel.handle(10)
    }

    /**
     * The intent is read before the listeners are set, so flags such as fromPeriodList are known
     * before any tap. Taps on the period row, the join button, the live link, the subject and the
     * description are throttled to one per second. The other views use plain listeners that all go
     * to onClick. A tap on a PSTN number is passed to handle 7.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        updateInfoFromIntent(activity.intent)

        binding.detailInfoHeaderView.apply {
            setMiddleTextSize(DimenUtil.dp2px(R.dimen.wm_schedule_common_text_size).toFloat())
            setLeftImage(R.drawable.wm_back_normal, R.string.wm_abt_common_back)
            setLeftClickListener { onBackButtonClick(it) }
        }

        binding.clPeriodInfo.setOnThrottleClickListener(this, ONE_THOUSAND_MILLISECOND)
        binding.btnJoinMeeting.setOnThrottleClickListener(this, ONE_THOUSAND_MILLISECOND)
        binding.pstnPhoneNumbers.clickListener = {
            viewModel.handle(7, it)
        }
        binding.tvLiveLink.setOnThrottleClickListener(this, ONE_THOUSAND_MILLISECOND)
        binding.clPayPlanTips.actionButtonOnClickListener = OnClickListener { onPayPlanTipsActionClick(it) }
        binding.corporateInviteGroupHost.setOnClickListener(this)
        binding.corporateInviteGroupMember.setOnClickListener(this)
        binding.tvWebinarGuideButton.setOnClickListener(this)
        binding.clMeetingQrCode.setOnClickListener(this)
        binding.clInviteExternalMember.setOnClickListener(this)
        binding.tvSubject.setOnThrottleClickListener(this, ONE_THOUSAND_MILLISECOND)
        binding.tvDescribe.setOnThrottleClickListener(this, ONE_THOUSAND_MILLISECOND)
    }

    /**
     * The internal tips block is shown with its title and description only for internal meetings;
     * otherwise it is hidden.
     */
    @VMProperty(name = 260404)
    fun updateInternalMeetingUiData(data: Variant.Map) {
        val isInternalMeeting = data.getBoolean("is_internal_meeting")
        if (isInternalMeeting) {
            binding.clMeetingInternalTipsLayout.visibility = VISIBLE
            binding.tvMeetingDetailInfoMeetingInternalTips.text =
                data.getString("tips_description")
            binding.tvMeetingDetailInfoMeetingInternalTitle.text = data.getString("title")
        } else {
            binding.clMeetingInternalTipsLayout.visibility = GONE
        }
    }

    @VMProperty(name = 260445)
    fun onUpdateMeetingRoomData(data: Variant.Map) {
        val meetingRoomList = data["meeting_room_info_list"].asList()
        val spannableString = SpannableStringBuilder()
        if (!meetingRoomList.isNotEmpty() || meetingRoomList.sizeDeprecated() < 1) {
            binding.clMultiMeetingRoom.visibility = GONE
            binding.tvMultiMeetingRoom.visibility = GONE
        } else {
            binding.clMultiMeetingRoom.visibility = VISIBLE
            binding.tvMultiMeetingRoom.visibility = VISIBLE
            // The count text is set only when the flag is true, so otherwise the earlier count
            // stays.
            if (data.getBoolean("is_show_rooms_count_info")) {
                binding.clMultiMeetingRoom.setCountText(data.getString("meeting_room_count_info"))
            }
            meetingRoomList.indices.forEach {
                val roomInfo = meetingRoomList[it].asMap()
                val text = roomInfo.getString("meeting_room_name")
                val tempString = formatWrapString(text)
                val spannable = SpannableString(tempString)
                val roomStatus = roomInfo.getInt("meeting_room_status")
                if (roomStatus == 0 || roomStatus == 2) {
                    spannable.setSpan(
                        StrikethroughSpan(),
                        0,
                        tempString.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    spannable.setSpan(
                        WmClickableSpan(context) {
                            viewModel.handle(
                                32,
                                Variant.ofInt(roomStatus)
                            )
                        },
                        0,
                        tempString.length,
                        0
                    )
                    spannable.setSpan(
                        ForegroundColorSpan(
                            getColor(R.color.wm_schedule_desc_text_color)
                        ),
                        0,
                        tempString.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                spannableString.append(spannable)
                if (it != meetingRoomList.size - 1) {
                    spannableString.append("\u3001")
                }
            }
            binding.tvMultiMeetingRoom.run {
                setSpannableText(spannableString)
                setMethod()
                setTextColor(getColor(R.color.wm_schedule_desc_text_color))
            }
        }
    }

    // Inserts a zero-width space after every character so long names can wrap anywhere.
    private fun formatWrapString(srcString: String): String {
        var resultString = ""

        srcString.toCharArray().forEach {
            resultString += "$it\u200b"
        }
        return resultString
    }

    /**
     * The banner texts are updated only when the banner is visible, so hiding it keeps the
     * previous texts.
     */
    @VMProperty(name = 260448)
    fun onWebinarGuideBannerVisible(bannerData: Variant.Map) {
        val visibility = bannerData.getBoolean("visible")
        binding.clWebinarGuide.setVisible(visibility)
        if (visibility) {
            binding.tvWebinarGuideDesc.text = bannerData.getString("text_guide_webinar_desc")
            binding.tvWebinarGuideButton.text =
                bannerData.getString("text_button_guide_desc")
        }
    }

    @VMProperty(name = 260447)
    fun onWebinarRegisterCountVisible(isVisible: Boolean) {
        binding.clMeetingRegisterCount.setVisible(isVisible)
    }

    @VMProperty(name = 260446)
    fun onWebinarSponsorVisible(isVisible: Boolean) {
        binding.clMeetingSponsor.setVisible(isVisible)
    }

    /**
     * Returns "" when the key is absent instead of calling getString.
     */
    private fun getStringOrEmpty(data: Variant.Map, key: String): String =
        if (data.has(key)) data.getString(key) else ""

    /**
     * State 4 closes the screen. State 3 shows the error message as a toast when the host is a
     * BaseActivity. Any other state is handled only if its data has an "action". Action 4 sends
     * the data back with handle 1. Action 2 follows the cancel sequence through cancelingMeeting.
     * Every other action refreshes the whole screen from "meeting_item".
     */
    override fun onStateChange(value: Variant.Map) {
        super.onStateChange(value)
        LoggerHolder.log(7, LogTag.DEFAULT.name, "mMeetingInfo newValue $value", null, "unknown_file", "unknown_method", 0)

        val state = value.getInt("state")
        if (state == 4) {
            activity.finish()
            return
        }

        if (state == 3) {
            activity.run {
                if (this is BaseActivity) {
                    showToast(value["data"].asMap().getString("error_msg"))
                }
            }
            return
        }
        val data = value["data"].asMap()
        if (data.has("action")) {
            when (val action = data["action"].asInt()) {
                4 -> viewModel.handle(1, data)
                2 -> when (state) {
                    1 -> cancelingMeeting = true
                    2 -> {
                        if (cancelingMeeting) {
                            activity.run {
                                if (this is BaseActivity) {
                                    showToast(
                                        context.getString(ScheduleMeetingR.string.wm_schedule_succ_cancel_meeting_success),
                                        Toast.LENGTH_SHORT
                                    )
                                }
                            }
                            queryByMeetingId()
                            cancelingMeeting = false
                        }
                    }
                }
                else -> {
                    // Runs before the meeting item is checked, so the room status request goes out
                    // even when "meeting_item" is missing.
                    queryMeetingRoomStatus()
                    val meetingInfo = data.getMap("meeting_item")
                    if (meetingInfo != null) {
                        LoggerHolder.log(7, LogTag.DEFAULT.name, "$meetingInfo", null, "unknown_file", "unknown_method", 0)
                        // Keeps a copy rather than the map inside the state value. Later steps in
                        // this method and other handlers read this copy.
                        this.meetingItem = meetingInfo.copy()
                        binding.tvSubject.text = meetingItem.getString("subject")
                        val meetingTypeText = meetingItem.getString("meeting_type_text")
                        binding.tvTypeIcon.text = meetingTypeText
                        binding.tvTypeIcon.visibility = if (meetingItem.getBoolean("meeting_type_text_visible"))
                            VISIBLE else GONE
                        binding.tvDescribe.text = meetingItem.getString("describe")
                        binding.tvMeetingSponsor.text =
                            if (meetingItem.has("meeting_sponsor_name")) {
                                meetingItem.getString("meeting_sponsor_name")
                            } else {
                                ""
                            }

                        binding.tvMeetingRegisterCount.text =
                            if (meetingItem.has("meeting_enroll_count_des")) {
                                meetingItem.getString("meeting_enroll_count_des")
                            } else {
                                ""
                            }

                        binding.clMeetingDescribe.visibility = if (meetingItem.getBoolean("show_describe")) {
                            VISIBLE
                        } else {
                            GONE
                        }

                        // Must come after meetingItem is assigned, because onTimeChange reads it.
                        onTimeChange()

                        binding.tvLocation.text = meetingItem.getString("location")
                        binding.tvPassword.text = meetingItem.getString("password")
                        binding.tvPstnPassword.text = meetingItem.getString("meeting_pstn_password")
                        binding.tvMeetingDetailInfoMeetingCode.text =
                            meetingItem.getString("formatted_meeting_code")
                        // The id in the item replaces whatever came from the intent, so later
                        // queries use the server's value.
                        meetingId = meetingItem.getInteger("meeting_id").toLong()
                        binding.pstnPhoneNumbers.updateList(
                            meetingItem.get("meeting_pstn_numbers").asList()
                        )

                        binding.tvInvitedHost.setText(
                            getStringOrEmpty(meetingItem, "appointed_host_list_text")
                        )

                        curUploadPermission = meetingItem.getBoolean("upload_permission")
                        binding.tvLiveLink.text = meetingItem.getString("meeting_live_watch")

                        binding.simultaneousMembersInMeetingInfo.updateSimultaneous(meetingItem, false)

                        // The period row is shown only when "should_show_period_info" is set. It
                        // is clickable only for a full series; a tap sends handle 16.
                        if (meetingItem.getBoolean("should_show_period_info")) {
                            binding.clPeriodInfo.visibility = VISIBLE
                            binding.tvPeriodInfo.text = meetingItem.getString("recurring_rule_text")
                            binding.tvCheckDetail.text =
                                meetingItem.getString("period_meeting_detail_text")
                            // A single occurrence of a series cannot open the series detail. The
                            // row is made non-clickable, the detail text is greyed, its drawables
                            // are removed, and the join button takes the invite label.
                            if (meetingItem.getBoolean("is_specific_period")) {
                                isSpecificPeriod = true
                                periodInviteText =
                                    meetingItem.getString("invite_button_text")
                                binding.clPeriodInfo.isClickable = false
                                binding.tvCheckDetail.setTextColor(
                                    ContextCompat.getColor(
                                        context,
                                        R.color.wm_period_meeting_repeat_subtitle
                                    )
                                )
                                binding.tvCheckDetail.setCompoundDrawables(null, null, null, null)

                                binding.btnJoinMeeting.run {
                                    text = periodInviteText
                                }
                            } else {
                                binding.clPeriodInfo.isClickable = true
                            }
                        } else {
                            binding.clPeriodInfo.visibility = GONE
                        }

                        // 处理个人会议逻辑
                        if (meetingItem.getBoolean("card_view_mode")) {
                            // Must run before handleHeaderRight and updateBottomButtons, because
                            // both read viewWeChatPrivateMeetView.
                            switchWeChatPrivateMeeting()
                        }
                        handleHeaderRight(meetingItem)

                        updateBottomButtons()

                        // Opens the share sheet once after a schedule flow. The trigger is either
                        // an action 1 refresh while showScheduleDialog is set, or the first
                        // refresh after moveToFront received a meeting item. The sheet gets its
                        // own copy of the item and the recipients. In private mode no sheet is
                        // shown, but both trigger flags are still cleared.
                        if ((action == 1 && showScheduleDialog) || fromModifySpecificPeriod) {
                            val recipients = emailToRecipients?.toTypedArray()
                            val newMeetingItem = meetingItem.copy()
                            // For a recurring meeting (meeting_type 1) edited for one occurrence
                            // only, the sheet's copy is marked as a specific period, and the
                            // single-occurrence flag is cleared after one use.
                            if (newMeetingItem.get("meeting_type").asInt() == 1 && modifyOnlyThisTimeMeeting) {
                                newMeetingItem.set("is_specific_period", true)
                                modifyOnlyThisTimeMeeting = false
                            }
                            newMeetingItem.set("'is_specific_period", false)
                            if (!viewWeChatPrivateMeetView) {
                                ScheduleShareActionSheet(this, newMeetingItem, recipients)
                            }
                            showScheduleDialog = false
                            fromModifySpecificPeriod = false
                        }
                    }
                }
            }
        }
    }

    /**
     * The room status request (handle 36) is sent only when the screen came from the schedule
     * flow.
     */
    private fun queryMeetingRoomStatus() {
        if (fromSchedule) {
            viewModel.handle(36)
        }
    }

    /**
     * Asks for the meeting with the current meetingId; its answer returns through onStateChange.
     */
    private fun queryByMeetingId() {
        viewModel.handle(
            1,
            Variant.ofMap("meeting_id" to meetingId)
        )
    }

    /**
     * Sends the chat name, owner, member ids, share URL and the app logo thumb, with the stored
     * session key. The null argument is passed as is. The callback result goes to reportChatId.
     */
    private fun createGroupChat(
        chatName: String,
        ownerOpenUserId: String,
        url: String,
        openUserId: List<String>
    ) {
        with(AuthController.withView(this)) {
            byWeWork().createGroupChat(
                weWorkSessionKey,
                chatName,
                ownerOpenUserId,
                url,
                thumb,
                openUserId,
                null,
                object : WeworkCreateChatCallback {
                    override fun onCreateChatComplete(chatId: String, code: Int, msg: String) {
                        reportChatId(chatId, code, msg)
                    }
                }
            )
        }
    }

    /**
     * Reports the chat id, code and message to handle 28, then stores the chat id. Once it is
     * non-empty, the next tap on the external member row sends 27 instead of 26.
     */
    private fun reportChatId(chatId: String, error: Int, msg: String) {
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "chatId = $chatId, error = $error, msg = $msg",
            null, "unknown_file", "unknown_method", 0
        )
        viewModel.handle(
            28,
            Variant.ofMap(
                "chat_id" to chatId,
                "code" to error,
                "message" to msg
            )
        )
        weWorkChatId = chatId
    }

    /**
     * Re-reads the meeting id and flags from a newer intent; it does not query by itself.
     */
    fun onNewIntent(intent: Intent) {
        updateInfoFromIntent(intent)
    }

    /**
     * Both branches build the same ScheduleActivity intent: edit mode, the docs count text, upload
     * permission, meeting id, the two modify type strings and the whole meeting item. needResult
     * only chooses between startActivityForResult with requestCodeForSchedule and a plain start.
     */
    private fun modifyMeeting(
        ModifyType: String,
        modifyTypePeriodFrom: String,
        needResult: Boolean,
        requestCodeForSchedule: Int,
    ) {
        if (needResult) {
            activity.startActivityForResult(
                Intent(activity, ScheduleActivity::class.java)
                    .putExtra("schedule_modify", true)
                    .putExtra("docs_count", binding.tvDocsCount.text)
                    .putExtra("upload_permission", curUploadPermission)
                    .putExtra("meeting_id", meetingId)
                    .putExtra("modify_type", ModifyType)
                    .putExtra("modify_type_period_from", modifyTypePeriodFrom)
                    .putExtra("meetingItem", meetingItem.variant),
                requestCodeForSchedule
            )
        } else {
            activity.startActivity(
                Intent(activity, ScheduleActivity::class.java)
                    .putExtra("schedule_modify", true)
                    .putExtra("docs_count", binding.tvDocsCount.text)
                    .putExtra("upload_permission", curUploadPermission)
                    .putExtra("meeting_id", meetingId)
                    .putExtra("modify_type", ModifyType)
                    .putExtra("modify_type_period_from", modifyTypePeriodFrom)
                    .putExtra("meetingItem", meetingItem.variant)
            )
        }
    }

    /**
     * Reports the share action (handle 5), then shows the sharing sheet for the current
     * meetingItem with the invite title and the default schedule entry.
     */
    private fun shareMeeting() {
        viewModel.handle(5)
        MeetingSharingActionSheet(
            this,
            meetingItem
        ).apply {
            setActionSheetTitle(this@MeetingInfoView.context.getString(R.string.wm_invite_member_to_meeting))
            addDefaultSchedule(this@MeetingInfoView.activity)
        }.show()
    }

    /**
     * Builds the more-actions sheet from params["items"]. If ActionSheetHolder gives no sheet, it
     * does nothing. Each button keeps a copy of its item map, and a tap sends that map to handle
     * 9. Destructive items use style 1 instead of 0. The title is set only when present and
     * non-empty, and a cancel button is always added last.
     */
    private fun showModifyMeetingActionSheet(params: Variant.Map) {
        val actionSheet = ActionSheetHolder.get(this) ?: return

        params["items"].asList().let {
            for (i in 0 until it.sizeDeprecated()) {
                val button = it[i].asMap().copy()
                val isDestructive = button.getBoolean("destructive")
                actionSheet.addButton(
                    button.getString("title"),
                    0,
                    if (isDestructive) 1 else 0,
                    0
                ) { dialog, which, alwaysCheck ->
                    viewModel.handle(9, button)
                }
            }
        }
        actionSheet.setOnButtonClickListener(DismissActionSheetOnItemClick(actionSheet))
        if (params.has("title") && params.getString("title").isNotEmpty()) {
            actionSheet.setMainTitle(params.getString("title"))
        }
        actionSheet.addCancelButton(R.string.wm_cancel)
        actionSheet.showAnimated()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 10003) { // returned from the docs list page
            queryByMeetingId()
            return
        }
        // A cancelled or failed edit still re-queries, so the screen shows the meeting as it is
        // now. Other non-OK results do nothing.
        if (resultCode != Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_FOR_SCHEDULE) {
                queryByMeetingId()
            }
            return
        }

        // A successful result can carry a new meeting id or source flags, so they are read before
        // the query that uses them.
        data?.run {
            updateInfoFromIntent(this)
        }

        queryByMeetingId()
    }

    /**
     * Only for screens opened from the period list: the meeting item passed in the intent is
     * handed to handle 15 so the view model knows the occurrence. A missing extra sends nothing.
     */
    private fun handleSetSpecificPeriodInfo() {
        val intent = activity.intent
        if (intent != null && fromPeriodList) {
            val meetingItemExtra = intent.getParcelableExtra<Variant>(EXTRA_MEETING_ITEM)
            if (meetingItemExtra != null) {
                viewModel.handle(15, meetingItemExtra)
            }
        }
    }

    /**
     * A null intent is ignored. The meeting id is read whenever its extra exists. The source flags
     * are read only when both the source and the meeting item extras exist, and they are only ever
     * set to true here. For example, EXTRA_FROM equal to SCHEME_MEETING_DETAIL sets
     * showScheduleDialog and fromSchedule and reads the recipient list.
     */
    private fun updateInfoFromIntent(intent: Intent?) {
        intent ?: return
        if (intent.hasExtra(EXTRA_MEETING_ID)) {
            meetingId = intent.getLongExtra(EXTRA_MEETING_ID, -1L)
        }
        if (intent.hasExtra(EXTRA_FROM) && intent.hasExtra(EXTRA_MEETING_ITEM)) {
            val from =
                intent.getStringExtra(EXTRA_FROM) ?: ""
            if (from == FromWhere.PERIOD_LIST.type) {
                fromPeriodList = true
            }
            if (from == FromWhere.SCHEDULE_ACTIVITY.type) {
                fromSchedule = true
            }
        }
        // showScheduleDialog stays true until onStateChange consumes it, so a later intent without
        // the scheme cannot clear a pending share sheet.
        if (!showScheduleDialog) {
            val from = intent.getStringExtra(EXTRA_FROM) ?: ""
            showScheduleDialog = from == SCHEME_MEETING_DETAIL
        }
        if (showScheduleDialog) {
            emailToRecipients = intent.getStringArrayListExtra(EXTRA_MODIFY_RECIPIENTS)
            fromSchedule = true
        }

        // The docs count listener is set again on every call, so the newest listener replaces the
        // previous one.
        binding.tvDocsCount.setOnThrottleClickListener({
            onDocsCountClick(it)
        })
    }

    /**
     * Takes extras for a screen brought back to the front. The recipient list is always replaced,
     * and becomes empty if the key is absent. With "meeting_id", it stores the id, arms the share
     * sheet and queries. Otherwise, with "meeting_item", it arms fromModifySpecificPeriod and
     * sends the item to handle 15. Without either key, only the recipients change.
     */
    fun moveToFront(extras: Bundle?) {
        if (extras != null) {
            val recipients = extras.toVariant()
            val list = recipients["email_to_recipients"].asList()
            val recipientsList = arrayListOf<String>()
            list.forEach {
                recipientsList.add(it.asString())
            }
            this.emailToRecipients = recipientsList
            if (recipients.has("meeting_id")) {
                meetingId = recipients.getInteger("meeting_id").toLong()
                showScheduleDialog = true
                queryByMeetingId()
            } else if (recipients.has("meeting_item")) {
                fromModifySpecificPeriod = true
                viewModel.handle(15, recipients.getMap("meeting_item")!!)
            }
        }
    }

    /**
     * Dispatches every tap routed here by view id; ids not listed are ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            ScheduleMeetingR.id.clPeriodInfo -> viewModel.handle(16)
            // From the period list the join button opens the share sheet instead of sending the
            // join request (handle 3).
            ScheduleMeetingR.id.btnJoinMeeting -> {
                if (fromPeriodList) {
                    shareMeeting()
                } else {
                    viewModel.handle(3)
                }
            }
            ScheduleMeetingR.id.tvLiveLink -> {
                clickWatchLive()
            }
            ScheduleMeetingR.id.corporateInviteGroupHost -> {
                routeToViewInviteesWeWork(
                    1,
                    "appointed_host_list"
                )
            }
            ScheduleMeetingR.id.corporateInviteGroupMember -> {
                routeToViewInviteesWeWork(2, "invite_list")
            }
            // The subject and the description open the same detail page with their own text, using
            // a fade transition.
            ScheduleMeetingR.id.tvSubject -> {
                ModuleBase.meetingSubjectDetailIntentBuilder.invoke(activity).apply {
                    putExtra(EXTRA_MEETING_SUBJECT, binding.tvSubject.text)
                }.also {
                    ContextCompat.startActivity(activity, it, null)
                    activity.overridePendingTransition(
                        android.R.anim.fade_in,
                        android.R.anim.fade_out
                    )
                }
            }
            ScheduleMeetingR.id.tvDescribe -> {
                ModuleBase.meetingSubjectDetailIntentBuilder.invoke(activity).apply {
                    putExtra(EXTRA_MEETING_SUBJECT, binding.tvDescribe.text)
                }.also {
                    ContextCompat.startActivity(activity, it, null)
                    activity.overridePendingTransition(
                        android.R.anim.fade_in,
                        android.R.anim.fade_out
                    )
                }
            }
            ScheduleMeetingR.id.clMeetingQrCode -> {
                viewModel.handle(22)
            }
            ScheduleMeetingR.id.tvWebinarGuideButton -> {
                viewModel.handle(37)
            }
            // Without a known chat id the tap sends 26; with one it sends 27.
            ScheduleMeetingR.id.clInviteExternalMember -> {
                if (weWorkChatId.isNullOrEmpty()) {
                    viewModel.handle(26)
                } else {
                    viewModel.handle(27)
                }
            }
        }
    }

    private fun clickWatchLive() {
        viewModel.handle(21)
    }

    /**
     * Sets the static InviteUserController.meetingId before starting the invitee page, then passes
     * the list stored under inviteListKey in meetingItem. onClick uses group type 1 with the host
     * list and 2 with the member list.
     */
    private fun routeToViewInviteesWeWork(groupType: Int, inviteListKey: String) {
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "MeetingInfoView routeToViewInviteesWeWork meeting id = $meetingId",
            null, "unknown_file", "unknown_method", 0
        )
        InviteUserController.meetingId = meetingId
        ModuleBase.inviteUserController.startWeWorkViewActivity(
            activity,
            groupType,
            InviteItems(false, meetingItem[inviteListKey])
        )
        activity.overridePendingTransition(R.anim.wm_slide_enter_left, R.anim.wm_hold)
    }

    /**
     * Sends the period occurrence first, when there is one, and then asks for the meeting by id,
     * so the view model has both before it answers.
     */
    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        handleSetSpecificPeriodInfo()
        queryByMeetingId()
    }
}
