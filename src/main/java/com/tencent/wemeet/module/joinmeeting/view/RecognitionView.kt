/*
 * Shows a meeting card and drives joining that meeting, as a view bound to a stateful view model.
 * The view model pushes state maps into onStateChange, which switches on the integer "state".
 * Depending on that value it fills the card, creates or updates a password dialog, toggles the
 * host activity's loading indicator, or starts the in-meeting activity. User actions flow back as
 * integer commands through getViewModel().handle: the close icon, card buttons, dialog buttons and
 * password edits. Three flags shared across calls decide whether the host activity is finished
 * when routing. The query result must arrive before routing so that mCurrentMeetingItem holds the
 * item passed on.
 */
package com.tencent.wemeet.module.joinmeeting.view

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button

import androidx.constraintlayout.widget.ConstraintLayout

import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.ktextensions.toColorOrDefault
import com.tencent.wemeet.module.base.ModuleBase
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.module.joinmeeting.databinding.WmRecognitionViewBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.base.mvvm.baseActivity
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingController
import com.tencent.wemeet.sdk.meeting.premeeting.join.view.JoinPwdInputDialog
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.setVisible

/**
 * @description: 会议码识别
 */

@WemeetModule(name = "join_meeting")
class RecognitionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr), MVVMStatefulView {

    /**
     * Builds a new ViewModelMetadata on every read, passing the number 3 through unchanged.
     */
    override val viewModelMetadata: ViewModelMetadata get() {
        return ViewModelMetadata(3)
    }

    /**
     * Holds the latest "meeting_item" from a query result and is attached as the "meetingItem"
     * extra when routing; onFinishInflate gives it an empty map first, so a route before any query
     * result sends that empty map.
     */
    private lateinit var mCurrentMeetingItem: Variant.Map
    /**
     * Read from "need_auth"; together with the two click flags it selects the condition under
     * which the route methods finish the activity.
     */
    private var meetingNeedAuth: Boolean = false
    /**
     * Set by every card button click to whether that button's action equals 838066, so clicking
     * any other card button resets it to false.
     */
    private var routerToMeetingByClick: Boolean = false
    /**
     * Set to true only by onConfirmClick, which both the automatic confirm in onQueryMeetingResult
     * and the dialog's positive button reach.
     */
    private var passwordConfirmClick: Boolean = false
    private var passwordDialog: JoinPwdInputDialog? = null

    /**
     * Inflating with this view as parent attaches the layout's children during construction, so
     * binding is usable from every later callback.
     */
    val binding = WmRecognitionViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * While buttonGroup holds at most one child, the button reuses the template's layout params;
     * once it holds two or more (the third button onward), it gets a copy whose top margin is the
     * 12dp text-size dimension converted to whole pixels.
     */
    private fun addButton(button: Button) {
        val prepareButtonLayoutParams = ViewGroup.MarginLayoutParams(binding.layoutTemplate.layoutParams)
        if (binding.buttonGroup.childCount <= 1) {
            prepareButtonLayoutParams.topMargin = 0
            binding.buttonGroup.addView(button, binding.layoutTemplate.layoutParams)
        } else {
            prepareButtonLayoutParams.topMargin =
                resources.getDimension(R.dimen.wm_textSize12dp).toInt()
            binding.buttonGroup.addView(button, prepareButtonLayoutParams)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The throttled listener sends command 432276 to the view model.
        binding.ivClose.setOnThrottleClickListener {
            getViewModel().handle(432276)
        }
        mCurrentMeetingItem = Variant.CREATOR.newMap()
    }

    /**
     * Every state change is logged at priority 6, and states not listed in the when are ignored;
     * "data" may be null, so each branch handles that itself.
     */
    override fun onStateChange(value: Variant.Map) {
        super.onStateChange(value)
        LoggerHolder.log(6, LogTag.DEFAULT.name, value.toString(), null, "unknown_file", "unknown_method", 0)
        val data = value.getMap("data")
        when (value.getInt("state")) {
            // meeting query result
            1 -> {
                onQueryMeetingResult(data)
            }
            // joined the meeting
            3 -> {
                route2InMeeting()
                baseActivity.dismissLoading()
            }
            // joined the waiting room
            9 -> {
                LoggerHolder.log(
                    6, LogTag.DEFAULT.name, "Join_kStateJoinWaitingRoomJoined", null,
                    "unknown_file", "unknown_method", 0
                )
                route2WaitingRoom()
                baseActivity.dismissLoading()
            }
            11 -> {
                baseActivity.dismissLoading()
            }
            // Only this state shows the loading indicator; every other handled state except 1
            // dismisses it.
            805643 -> {
                baseActivity.showLoading()
            }
            // password dialog
            953199 -> {
                baseActivity.dismissLoading()
                // A password-dialog state without data leaves any existing dialog untouched.
                if (data != null) {
                    updatePasswordDialog(data)
                }
            }
            // meeting card
            1065850 -> {
                baseActivity.dismissLoading()
                updateMeetingCard(data)
            }
        }
    }

    /**
     * Auto-confirm happens only when no password error is flagged and need_auth is false. Example:
     * need_auth false and "is_password_err" absent lead to onConfirmClick, which sends 712139 and
     * sets passwordConfirmClick; with "is_password_err" true nothing is sent and the view waits
     * for user input. A null data map is ignored, but a missing "meeting_item" throws at the !!.
     */
    private fun onQueryMeetingResult(data: Variant.Map?) {
        if (data != null) {
            mCurrentMeetingItem = data.getMap("meeting_item")!!.copy()
            meetingNeedAuth = mCurrentMeetingItem.getBoolean("need_auth")
            // A missing "is_password_err" key is treated the same as false.
            if (!data.has("is_password_err") || !data.getBoolean("is_password_err")) {
                if (!mCurrentMeetingItem.getBoolean("need_auth")) {
                    onConfirmClick()
                }
            }
        }
    }

    /**
     * Bound to view-model property 460014; it does the same work as state 953199 but always
     * receives a map.
     */
    @VMProperty(name = 460014)
    fun onPwdDialogUI(data: Variant.Map) {
        baseActivity.dismissLoading()
        updatePasswordDialog(data)
    }

    /**
     * Bound to property 460015; it writes the value into the open dialog and does nothing while no
     * dialog exists.
     */
    @VMProperty(name = 460015)
    fun onPwdFill(pwd: Variant) {
        passwordDialog?.let {
            it.password = pwd.asString()
        }
    }

    /**
     * Starts inMeetingActivityClass with need-join false and the waiting-room flag true, carrying
     * the stored meeting item.
     */
    private fun route2WaitingRoom() {
        LoggerHolder.log(
            6,
            LogTag.DEFAULT.name,
            "join suc $meetingNeedAuth , $routerToMeetingByClick , $passwordConfirmClick",
            null,
            "unknown_file",
            "unknown_method",
            0
        )
        // The activity is finished and the flags cleared only for a user-driven join. Example:
        // meetingNeedAuth true with passwordConfirmClick false keeps the current activity and the
        // flags, while meetingNeedAuth false with routerToMeetingByClick true finishes it. The
        // activity reference is still used afterwards to start the next screen.
        if ((!meetingNeedAuth && routerToMeetingByClick) || (meetingNeedAuth && passwordConfirmClick)) {
            activity.finish()
            meetingNeedAuth = false
            routerToMeetingByClick = false
            passwordConfirmClick = false
        }
        activity.startActivity(
            Variant.CREATOR.putExtra(
                Intent(
                    activity,
                    ModuleBase.inMeetingActivityClass
                ).putExtra(InMeetingController.EXTRA_NEED_JOIN, false).putExtra(
                    InMeetingController.EXTRA_IS_TO_WAITING_ROOM, true
                ),
                "meetingItem",
                mCurrentMeetingItem
            )
        )
    }

    /**
     * Applies the same finish-and-reset rule as route2WaitingRoom, but leaves out the waiting-room
     * extra, so the in-meeting screen opens directly.
     */
    private fun route2InMeeting() {
        LoggerHolder.log(
            6,
            LogTag.DEFAULT.name,
            "join suc $meetingNeedAuth , $routerToMeetingByClick , $passwordConfirmClick",
            null,
            "unknown_file",
            "unknown_method",
            0
        )
        if ((!meetingNeedAuth && routerToMeetingByClick) || (meetingNeedAuth && passwordConfirmClick)) {
            activity.finish()
            meetingNeedAuth = false
            routerToMeetingByClick = false
            passwordConfirmClick = false
        }

        activity.startActivity(
            Variant.CREATOR.putExtra(
                Intent(
                    activity,
                    ModuleBase.inMeetingActivityClass
                ).putExtra(InMeetingController.EXTRA_NEED_JOIN, false),
                "meetingItem",
                mCurrentMeetingItem
            )
        )
    }

    /**
     * This override and the view-model lifecycle overrides below only delegate to the interface
     * defaults.
     */
    override fun onStatelessInit(map: Variant.Map) {
        super.onStatelessInit(map)
    }

    /**
     * Setting the flag before sending 712139 ensures it is already true if the resulting join
     * state arrives and triggers a route.
     */
    private fun onConfirmClick() {
        this.passwordConfirmClick = true
        getViewModel().handle(
            712139
        )
    }

    /**
     * Copies display strings from the card map into the bound views; a null map leaves the card
     * unchanged.
     */
    private fun updateMeetingCard(data: Variant.Map?) {
        if (data == null) {
            return
        }
        binding.joinHint.text = data.getString("MeetingCardMeetingCardStateFields_kStringBasicInfoTopTips")
        binding.meetingTitle.text = data.getString("MeetingCardMeetingCardStateFields_kStringBasicInfoSubject")
        binding.meetingCode.text = data.getString("MeetingCardMeetingCardStateFields_kStringBasicInfoMeetingCode")
        val type = data.getString("MeetingCardMeetingCardStateFields_kStringBasicInfoRecurringSummary")
        binding.meetingType.text = type
        // The recurring summary view is hidden when its string is empty.
        binding.meetingType.setVisible(type.isNotEmpty())

        val timeVisible =
            data.getBoolean("MeetingCardMeetingCardStateFields_kBooleanTimeVisible")
        binding.meetingTimeInfoContainer.setVisible(timeVisible)

        val pmiStatus = data.getString("MeetingCardMeetingCardStateFields_kStringBasicInfoMeetingState")
        // The state label shows only when the time block is hidden and the state text is
        // non-empty, and the title then ellipsizes in the middle instead of at the end.
        binding.pmiMeetState.setVisible(timeVisible.not() && pmiStatus.isNotEmpty())
        binding.meetingTitle.ellipsize =
            if (timeVisible.not()) TextUtils.TruncateAt.MIDDLE else TextUtils.TruncateAt.END

        binding.pmiMeetState.text = pmiStatus
        // The same meeting-state string feeds both pmiMeetState and tvMeetingState, and
        // tvMeetingState also takes its colour from the map.
        binding.tvMeetingState.text =
            data.getString("MeetingCardMeetingCardStateFields_kStringBasicInfoMeetingState")
        binding.tvMeetingState.setTextColor(
            data.getString("MeetingCardMeetingCardStateFields_kStringBasicInfoMeetingStateColor").toColorOrDefault()
        )
        binding.tvMeetingDetailMinutes.text =
            data.getString("MeetingCardMeetingCardStateFields_kStringTimeDuration")
        binding.tvTimeZone.text =
            data.getString("MeetingCardMeetingCardStateFields_kStringTimeTimezone")
        binding.tvMeetingDetailTimeStart.text =
            data.getString("MeetingCardMeetingCardStateFields_kStringTimeStartTime")
        binding.tvMeetingDetailTimeStart.setTextColor(
            data.getString("MeetingCardMeetingCardStateFields_kStringTimeStartTimeColor").toColorOrDefault()
        )
        binding.tvMeetingDetailTimeEnd.text =
            data.getString("MeetingCardMeetingCardStateFields_kStringTimeEndTime")
        binding.tvMeetingDetailTimeEnd.setTextColor(
            data.getString("MeetingCardMeetingCardStateFields_kStringTimeEndTimeColor").toColorOrDefault()
        )
        binding.tvMeetingDetailTimeStartDate.text =
            data.getString("MeetingCardMeetingCardStateFields_kStringTimeStartDate")
        binding.tvMeetingDetailTimeStartDate.setTextColor(
            data.getString("MeetingCardMeetingCardStateFields_kStringTimeStartDateColor").toColorOrDefault()
        )

        binding.tvMeetingDetailTimeEndDate.text =
            data.getString("MeetingCardMeetingCardStateFields_kStringTimeEndDate")
        binding.tvMeetingDetailTimeEndDate.setTextColor(
            data.getString("MeetingCardMeetingCardStateFields_kStringTimeEndDateColor").toColorOrDefault()
        )

        // Each entry of the "buttons" list becomes a new Button added to buttonGroup through
        // addButton.
        for (buttonInfo in data.get("buttons").asList()) {
            val buttonConfig = buttonInfo.asMap().copy()
            val button = Button(context)
            button.text = buttonConfig.getString("MeetingCardMeetingCardStateFields_kStringButtonTitle")
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimension(R.dimen.wm_textSize16dp))
            button.setTextColor(
                buttonConfig.getString("MeetingCardMeetingCardStateFields_kStringButtonTitleColor")
                    .toColorOrDefault()
            )
            // The blue drawable applies when the has-background flag is set, otherwise there is no
            // background; a non-empty border colour then replaces either one with the white
            // drawable.
            button.background =
                if (!buttonConfig.getBoolean("MeetingCardMeetingCardStateFields_kBooleanButtonHasBackgroud")) null else resources.getDrawable(
                    R.drawable.wm_bg_meeting_card_blue,
                    null
                )
            if (buttonConfig.getString("MeetingCardMeetingCardStateFields_kStringButtonBorderColor").isNotEmpty()) {
                button.background =
                    resources.getDrawable(R.drawable.wm_bg_meeting_card_white, null)
            }
            // The action is read when the click happens, recorded for the route methods' finish
            // condition, then sent to the view model as the command id.
            button.setOnThrottleClickListener {
                val action = buttonConfig.getInt("MeetingCardMeetingCardStateFields_kIntegerButtonAction")
                routerToMeetingByClick = 838066 == action
                getViewModel().handle(
                    action
                )
            }
            addButton(button)
        }
    }

    override fun onViewModelCreated(model: StatefulViewModel) {
        super.onViewModelCreated(model)
    }

    override fun onViewModelAttached(model: StatefulViewModel) {
        super.onViewModelAttached(model)
    }

    override fun onViewModelDetached() {
        super.onViewModelDetached()
    }

    override fun onViewModelVisibilityChanged(
        visible: Boolean
    ) {
        super.onViewModelVisibilityChanged(visible)
    }

    /**
     * Does nothing while passwordDialog is null; otherwise it pushes every field onto the dialog,
     * shows it only if it is not already showing, and requests focus for the password field on
     * every update.
     */
    private fun updateDialog(data: Variant.Map) {
        passwordDialog?.let {
            it.setTitle(data.getString("dialog_title"))
            it.setHint(data.getString("dialog_edittext_hint"))
            // The positive button goes through onConfirmClick so passwordConfirmClick is set,
            // which lets an auth-required join finish the activity when routed.
            it.positiveBtn(
                data.getString("dialog_positive_text"),
                false
            ) { _, _ ->
                onConfirmClick()
            }
            it.negativeBtn(
                data.getString("dialog_negative_text")
            ) { _, _ ->
                getViewModel().handle(
                    1093656
                )
            }
            it.setErrorHint(data.getString("dialog_err_pwd"))
            it.setErrorHintVisibility(data.getBoolean("dialog_err_pwd_visible"))
            it.negativeBtnEnable(data.getBoolean("dialog_negative_enable"))
            it.positiveBtnEnable(
                data.getBoolean("dialog_positive_enable")
            )
            it.setLoading(data.getBoolean("dialog_loading_visible"))
            it.setPasswordInputFilter(data.getString("match_regular"))
            it.setSupportLetter(
                data.getBoolean("en_letter_enable")
            )
            if (passwordDialog?.isShowing == false) {
                it.show()
            }
            it.passwordRequestFocus()
        }
    }

    /**
     * When "dialog_visible" is false the dialog is dismissed and dropped, so the next visible
     * state builds a new one with a new listener. While visible, the dialog is created once and
     * reused. Each text change sends command 762737 with the current text under the password key.
     */
    private fun updatePasswordDialog(data: Variant.Map) {
        if (!data.getBoolean("dialog_visible")) {
            passwordDialog?.dismiss()
            passwordDialog = null
        } else {
            if (passwordDialog == null) {
                passwordDialog = JoinPwdInputDialog(context)
                passwordDialog?.addTextChangedListener(object :
                    JoinPwdInputDialog.AfterTextChanged {
                    override fun afterTextChanged(s: Editable?) {
                        getViewModel().handle(
                            762737,
                            Variant.CREATOR.ofMap("MeetingCardPasswordDidChangedFields_kStringPassword" to s?.toString())
                        )
                    }
                })
            }
            updateDialog(data)
        }
    }
}
