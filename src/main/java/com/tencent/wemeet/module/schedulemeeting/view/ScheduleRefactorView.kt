/*
 * Drives a meeting scheduling and modification form as an MVVM view group. User input is read from
 * the bound views and forwarded to the view model through numbered `viewModel.handle` calls, and
 * methods marked `@VMProperty` receive the view model's updates and write them into the views.
 * onFinishInflate binds the views and reads from the intent whether this is a modification and
 * which item is being edited. onViewModelAttached then registers with EventBus and runs
 * handleSetMeetingInfo, initViewWithViewModel and setTemplateMeetingId, all of which rely on
 * `fromModify` and `modifyMeetingItem` already being set. Times are kept as epoch-second fields
 * plus six Calendars that share the selected time zone, and a single TimeSelect carries them into
 * the picker dialog. On submit the form is collected into a Variant.Map, and onStateChange either
 * finishes the activity with a result or shows an error alert.
 */
package com.tencent.wemeet.module.schedulemeeting.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import com.tencent.wemeet.ktextensions.OnThrottleClickListener
import com.tencent.wemeet.ktextensions.getColor
import com.tencent.wemeet.ktextensions.setEnablePasswordLetter
import com.tencent.wemeet.ktextensions.setMeetingPasswordInputFilter
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.base.ModuleBase
import com.tencent.wemeet.module.base.R as BaseR
import com.tencent.wemeet.module.schedulemeeting.R
import com.tencent.wemeet.module.schedulemeeting.activity.ScheduleActivity
import com.tencent.wemeet.module.schedulemeeting.activity.TimeZoneListActivity
import com.tencent.wemeet.module.schedulemeeting.databinding.WmActivityScheduleRefactorBinding
import com.tencent.wemeet.module.schedulemeeting.fragment.MemberShipData
import com.tencent.wemeet.module.schedulemeeting.fragment.MemberShipFragment
import com.tencent.wemeet.module.schedulemeeting.fragment.MuteOnJoinFragment
import com.tencent.wemeet.module.schedulemeeting.modules.navigateGlobally
import com.tencent.wemeet.sdk.getAppSettings
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.ExtensionViewItem
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMViewGroup
import com.tencent.wemeet.sdk.appcommon.mvvm.StatefulData
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewTreeAttachOrder
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.applyPropertiesToViews
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.toVariant
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.BaseBottomSheetFragment
import com.tencent.wemeet.sdk.base.widget.actionsheet.ActionSheetHolder
import com.tencent.wemeet.sdk.base.widget.edittext.TextWatcherAdapter
import com.tencent.wemeet.sdk.base.widget.wheel.builder.TimePickerBuilder
import com.tencent.wemeet.sdk.base.widget.wheel.configure.TimeSelect
import com.tencent.wemeet.sdk.base.widget.wheel.view.TimePickerView
import com.tencent.wemeet.sdk.event.InviteeItemsEditEvent
import com.tencent.wemeet.sdk.event.SelectTimeZoneEvent
import com.tencent.wemeet.sdk.event.SelectedFinishRepeatMeetingDateEvent
import com.tencent.wemeet.sdk.event.SelectedFinishRepeatMeetingRuleEvent
import com.tencent.wemeet.sdk.event.SelectedFinishRepeatMeetingTimesEvent
import com.tencent.wemeet.sdk.event.SelectedRepeatMeetingEvent
import com.tencent.wemeet.sdk.loginutlis.AuthController
import com.tencent.wemeet.sdk.meeting.premeeting.schedule.InviteItems
import com.tencent.wemeet.sdk.meeting.premeeting.schedule.InviteUserController
import com.tencent.wemeet.sdk.meeting.premeeting.schedule.view.MeetingItemFormat
import com.tencent.wemeet.sdk.meeting.premeeting.schedule.view.TopBubbleView
import com.tencent.wemeet.sdk.uikit.toast.WmToast
import com.tencent.wemeet.sdk.uikit.util.WmClickableSpan
import com.tencent.wemeet.sdk.util.DateUtils
import com.tencent.wemeet.sdk.util.DimenUtil
import com.tencent.wemeet.sdk.util.KeyboardUtil
import com.tencent.wemeet.sdk.util.ScheduleMoreHelper
import com.tencent.wemeet.sdk.util.constant.ViewDefineConstant
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.EmojiInputFilter
import com.tencent.wemeet.sdk.view.MaxCharLengthInputFilter
import com.tencent.wemeet.sdk.view.visible
import com.tencent.wemeet.uikit.widget.switchbutton.WMSwitch
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.properties.Delegates
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Created from XML through the two-argument constructor, so `attrs` is never null here; the class
 * is also the click listener for the rows that onClick dispatches on.
 */
@WemeetModule(name = "schedule_meeting")
class ScheduleRefactorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyle: Int = 0,
) : ConstraintLayout(context, attrs, defStyle), MVVMViewGroup<ScheduleRefactorView>, View.OnClickListener {

    companion object {
        const val kOneHour = 60 * 60 * 1000L
        const val kHalfHour = 60 * 30 * 1000L
        const val kQuarterOfAnHour = 60 * 15 * 1000L
        const val kHalfDay = 12 * 60 * 60 * 1000L
        const val kOneDay = 24 * 60 * 60 * 1000L

        /**
         * Intent extra keys read by handleSetMeetingInfo; only the presence of MODIFY_TYPE makes
         * it send the modify scene to the view model.
         */
        const val MODIFY_TYPE = "modify_type"
        /**
         * Only the starting value of meetingSubjectLengthMax; onMeetingSubjectLength replaces it
         * and installs the length filter.
         */
        const val kDefaultMeetingSubjectLength = 256

        const val MODIFY_TYPE_PERIOD_FROM = "modify_type_period_from"
    }

    /**
     * Holds the time-zone payload from onGetTimeZoneList: a 'list' of maps with 'id' and 'desc', a
     * 'show' flag, and a 'select_index' that this view writes when it matches or picks a zone. The
     * map stays empty until that update arrives, and getTimeZoneId then uses the device default
     * zone.
     */
    private var timeZoneData: Variant.Map = Variant.newMap()
    lateinit var binding: WmActivityScheduleRefactorBinding
    /**
     * Holds the meeting being edited, read from the 'meetingItem' extra, or an empty map for a new
     * meeting. When fromModify is true, getMeetingItemValueFromView writes the form values into
     * this same map, so later reads see the edited values.
     */
    private lateinit var modifyMeetingItem: Variant.Map

    private var fromModify = false
    /**
     * Read from the 'meeting_id' extra (0 when absent) and handed to InviteUserController before
     * any invitee screen opens.
     */
    private var meetingId = 0L

    // 默认开始时间为下一个整半点（秒）
    private var beginTime = (System.currentTimeMillis() / 1000) - (System.currentTimeMillis() / 1000) % (30 * 60) + (30 * 60)
    private var minSecond = (System.currentTimeMillis() / 1000)
    private var endTime = beginTime + (30 * 60)
    private var beginMinTime = 0L
    private var beginMaxTime = 0L
    private var endMinTime = 0L
    private var endMaxTime = 0L
    /**
     * Receives 'duration_time' from onDateInfoUpdate and the picker's value from
     * updateMeetingDurationTime. initMeetingDuration multiplies it by 1000 for the picker, and
     * onDurationChanged divides it by 1000 for the view model.
     */
    private var meetingDurationTime = 0L

    private var beginDayOfWeek = ""
    private var endDayOfWeek = ""
    /**
     * Starts from 'membership_type' in onStatelessInit. It is replaced by the modify item's
     * 'login_users_only' or by the MemberShipFragment choice, and it is submitted as
     * 'login_users_only' only while the login-users-only row is unused.
     */
    private var memberShipType = 0
    /**
     * Set by handleAuthData and passed unchanged to the contact picker and to the edit activity;
     * both stay empty strings until that update arrives.
     */
    private var weWorkSessionKey = ""
    private var weWorkOpenUserId = ""
    // 定制预定会议主题长度
    private var meetingSubjectLengthMax = kDefaultMeetingSubjectLength

    /**
     * Becomes true when the two-step header is shown for a new meeting and false once the second
     * step's page appears; it is public and not read inside this class.
     */
    var canGoBackScheduleActivity = false

    private var mCurMeetingRoomId = ""
    /**
     * Color from onStatelessInit, used for the membership row's description while the row is
     * locked; it is 0 until onStatelessInit runs.
     */
    private var mEnterpriseLockCloseTextColor = 0
    /**
     * Set from onStatelessInit and onMeetingSettingsLockInfoUpdate; while it is true the
     * membership row hides its arrow.
     */
    private var mMembershipTypeLock = false

    /**
     * Makes sure showWechatPrivateMeetingPage inflates its layout into svContent only once; later
     * calls reuse the view that is already there.
     */
    var viewWeChatPrivateMeetView = false

    /**
     * Last value passed to modifyType(Int). updatePeriodUI combines it with mIsPeriodMeeting to
     * decide whether the time-zone row is enabled.
     */
    private var mScheduleModifyType: Int = 0

    /**
     * These defaults stay until handleSetMeetingInfo reads the extras. A missing extra becomes "",
     * which matches neither PERIOD nor PERIOD_LIST, so the 'modify_from' sent on submit falls back
     * to 2.
     */
    private var modifyType: String = ViewDefineConstant.ModifyType.NORMAL.type
    private var modifyTypePeriodFrom: String = ViewDefineConstant.ModifyTypePeriodFrom.HOME.type

    override val viewModelMetadata: ViewModelMetadata get() = ViewModelMetadata.of(1)

    override fun getAttachOrder(): ViewTreeAttachOrder = ViewTreeAttachOrder.ChildFirst

    /**
     * Formats the begin-time label. setTimeZone moves it to the same zone as the Calendars, so the
     * label shows wall time in the selected zone.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

    // 可选择的起始时间
    private var beginCalendar: Calendar = Calendar.getInstance()
    /**
     * Each limit has its own Calendar instance. setTimeZone keeps all six in the selected zone,
     * and onDateInfoUpdate refreshes them from epoch seconds × 1000.
     */
    private var beginMinCalendar: Calendar = Calendar.getInstance()
    private var beginMaxCalendar: Calendar = Calendar.getInstance()

    // 可选择的结束时间
    private var endCalendar: Calendar = Calendar.getInstance()
    private var endMinCalendar: Calendar = Calendar.getInstance()
    private var endMaxCalendar: Calendar = Calendar.getInstance()

    // 复写默认静音设置
    private var mMuteOnJoinSelectId = 0L
    // 是否开启周期性会议设置
    private var mIsPeriodMeeting: Boolean = false
    // 是否选择了周期性会议
    private var periodChecked: Boolean by Delegates.observable(false) { _, _, newValue ->
        handlePeriodCalendarTipsVisibility(newValue, binding.clCalendar.isSwitchOn)
    }

    /**
     * Comes from onStatelessInit. When true, the login-users-only switch decides the submitted
     * 'login_users_only' (1 or 0) and view-model updates drive that switch; otherwise
     * memberShipType is sent.
     */
    private var loginUsersOnlyVisible: Boolean = false

    /**
     * One helper receives the touch, intercept, layout and back-press hooks below, and the public
     * bubble methods at the end delegate to it.
     */
    private val bubbleTipHelper = TopBubbleView.Helper()

    /**
     * Both are rebuilt on every click of the begin-time or duration row. showTimeSelectDialog
     * reads timeBuilder, so it may only run after one of those click handlers has assigned it.
     */
    private lateinit var timePicker: TimePickerView
    private lateinit var timeBuilder: TimePickerBuilder

    /*
     * 日程预订提交事件
     */
    private val onScheduleClickListener: View.OnClickListener by lazy {
        // Used by both the header's done text and the next button. The whole form is read once. In
        // modify mode action 2 receives the modify map plus 'modify_from'; otherwise action 1
        // receives the schedule map.
        View.OnClickListener {
            val item = getMeetingItemValueFromView()
            if (fromModify) {
                val modifyItem = getModifyVariant(item)
                // 定期会议单个编辑显示时时候为3(从列表返回)，否则为2(从首页返回)
                if (modifyTypePeriodFrom == ViewDefineConstant.ModifyTypePeriodFrom.PERIOD_LIST.type) {
                    modifyItem["modify_from"] = 3
                } else {
                    modifyItem["modify_from"] = 2
                }
                viewModel.handle(2, modifyItem)
                LoggerHolder.log(6, LogTag.DEFAULT.name, "Schedule_kActionModify $modifyItem", null, "unknown_file", "unknown_method", 0)
            } else {
                LoggerHolder.log(6, LogTag.DEFAULT.name, "Schedule_kActionSchedule $item", null, "unknown_file", "unknown_method", 0)
                viewModel.handle(1, getScheduleVariant(item))
            }
        }
    }

    /**
     * Hides the soft keyboard on any touch and returns false, so the touch is not consumed and
     * normal scrolling and clicks still happen.
     */
    @SuppressLint("ClickableViewAccessibility")
    private val dismissKeyBoardOnTouchListener: OnTouchListener = OnTouchListener { view, _ ->
        KeyboardUtil.hideSoftInput(view)
        false
    }

    /**
     * Lets the bubble helper see every touch that reaches this view; the helper's result is
     * ignored and normal handling continues.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        bubbleTipHelper.onTouchEvent()

        return super.onTouchEvent(event)
    }

    /**
     * The helper is asked first and every time, so it sees every gesture. If it reports the touch
     * as handled, this group intercepts the event even when the superclass would not, which takes
     * the gesture away from the children.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        val bubbleTipHandled = bubbleTipHelper.onInterceptTouchEvent()

        return super.onInterceptTouchEvent(ev)
                || bubbleTipHandled
    }

    /**
     * The helper runs after the superclass has placed the children, so it works with their new
     * positions.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        bubbleTipHelper.onLayout()
    }

    /**
     * Looked up once on first access and then cached; getInviteTargetView chooses between these
     * two views.
     */
    private val inviteInternalMembersView: View by lazy {
        findViewById<View>(R.id.inflateInviteInternalMembers)
    }

    private val inviteWeworkMembersView: View by lazy {
        findViewById<View>(R.id.inflateInviteWeWorkMembers)
    }

    /**
     * One TimeSelect is shared by both pickers. prepareTimeSelectDate refreshes it before each
     * use, and the caller then sets beginTime and, for the duration picker, the duration.
     */
    private val timeSelect: TimeSelect by lazy {
        TimeSelect()
    }

    /**
     * The beginTime flag chooses both the layout and the enabled flags: the begin picker turns on
     * the last four of the seven flags, the duration picker only the fourth and fifth. Both
     * pickers take their range from beginMinDate/beginMaxDate.
     */
    private fun showTimeSelectDialog(clickedView: View, select: TimeSelect) {
        val layoutResId = if (select.beginTime) {
            R.layout.wm_item_timer_picker
        } else {
            R.layout.wm_item_duration_picker
        }
        timePicker = timeBuilder
            .setType(
                if (select.beginTime) booleanArrayOf(false, false, false, true, true, true, true)
                else booleanArrayOf(false, false, false, true, true, false, false)
            )
            .isDialog(true)
            .setTimeSelect(select)
            // 仅用于赋初值，避免空指针
            .setDate(Calendar.getInstance())
            .setRangDate(select.beginMinDate, select.beginMaxDate)
            .setTopBarBgColor(getColor(R.color.wm_white))
            .buildScheduleTimeCustomView(layoutResId, this)
        // Only when the builder produced a dialog is the container stretched to full width with
        // zero side margins and pinned to the bottom, with the window sliding in from the bottom.
        timePicker.dialog?.let { dialog ->
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
            )
            params.leftMargin = 0
            params.rightMargin = 0
            timePicker.dialogContainerLayout.layoutParams = params
            dialog.window?.let { window ->
                window.setWindowAnimations(BaseR.style.WMpicker_view_slide_anim)
                window.setGravity(Gravity.BOTTOM)
            }
        }
        timePicker.show(clickedView)
    }

    /**
     * Runs once after XML inflation and before the view model attaches. The binding has to exist
     * before inflateInviteeView and the listeners, and fromModify/modifyMeetingItem are read here
     * because the setup steps in onViewModelAttached depend on them.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = WmActivityScheduleRefactorBinding.bind(this)
        inflateInviteeView()

        activity.intent?.let {
            meetingId = it.getLongExtra("meeting_id", 0L)
            modifyMeetingItem = Variant.newMap()
            fromModify = it.getBooleanExtra("schedule_modify", false)
            if (fromModify) {
                // The edited item can arrive either as a Variant parcelable or as a plain Bundle;
                // the Bundle is converted with toVariant into the same map form.
                val variant = it.getParcelableExtra<Parcelable>("meetingItem")
                val item = if (variant is Variant) {
                    variant.asMap()
                } else {
                    toVariant(variant as Bundle)
                }
                modifyMeetingItem = item
            }
        }

        val header = binding.scheduleActivityWeMeetHeaderView

        val textSize = DimenUtil.dp2px(BaseR.dimen.wm_schedule_common_text_size).toFloat()
        // For a new meeting this is the final title. In modify mode initViewWithViewModel may
        // replace it based on the item's 'state'.
        val titleResId = if (fromModify) {
            BaseR.string.wm_schedule_modify
        } else {
            BaseR.string.wm_schedule_succ
        }
        header.setMiddleText(titleResId)
        header.setMiddleTextSize(textSize)
        header.setLeftImage(BaseR.drawable.wm_back_normal, BaseR.string.wm_abt_common_back)
        header.setLeftClickListener {
            activity.finish()
        }
        header.setRightText(BaseR.string.wm_done)
        header.setRightTextSize(textSize)
        header.setRightTextImage(0)
        // A color state list is preferred so the done text can show its enabled and disabled
        // looks, which onBtnConfirmEnableUpdate switches. A single color is used when the lookup
        // returns null.
        val colors = ContextCompat.getColorStateList(
            header.context,
            BaseR.color.wm_link_text_color_list
        )
        if (colors != null) {
            header.setRightTextColor(colors)
        } else {
            header.setRightTextColor(
                ContextCompat.getColor(header.context, BaseR.color.wm_b3)
            )
        }
        header.setRightClickListener(onScheduleClickListener)

        val nextBtn = binding.buttonNext
        // The next button submits through the same listener as the header's done text, with
        // throttling.
        nextBtn.setOnThrottleClickListener(onScheduleClickListener)

        // The switch only shows or hides the password input here. Its state is read again on
        // submit for 'need_password' and to send an empty password while it is off.
        binding.clPasswordContainer.checkedChangeListener = object : WMSwitch.OnCheckedChangedListener {
            override fun onCheckChanged(switchOn: Boolean) {
                binding.clPasswordEtLayout.visible = switchOn
            }
        }

        // Touching the form background or the header hides the keyboard without consuming the
        // touch.
        binding.scheduleContainer.setOnTouchListener(dismissKeyBoardOnTouchListener)
        binding.scheduleActivityWeMeetHeaderView.setOnTouchListener(dismissKeyBoardOnTouchListener)

        binding.clCardList.setOnThrottleClickListener(this)

        // Every toggle goes to the view model as action 50. The switch state is also read on
        // submit as 'enable_internal_meeting'.
        binding.clInternalMeetingContainer.checkedChangeListener = object : WMSwitch.OnCheckedChangedListener {
            override fun onCheckChanged(switchOn: Boolean) {
                viewModel.handle(50, Variant.ofBoolean(switchOn))
            }
        }

        binding.clPayPlanTips.setMessageTextMovementMethod(LinkMovementMethod.getInstance())
        // Closing the pay-plan tip asks the view model to hide it (action 19 with false) instead
        // of hiding the view here; clicks are throttled with an interval of 1000.
        binding.clPayPlanTips.setCloseBtnClickListener(OnThrottleClickListener({
            viewModel.handle(19, Variant.ofBoolean(false))
        }, 1000))

        binding.ibClearMeetingTheme.setOnThrottleClickListener(this)
        binding.clRepeatFrequencySetting.setOnThrottleClickListener(this)
        binding.clEndRepeatSetting.setOnThrottleClickListener(this)

        // The calendar switch starts from the stored app setting 'sp_need_calendar', or true if
        // nothing is stored. This view only reads the setting and reports changes through action
        // 22.
        binding.clCalendar.isSwitchOn = context.getAppSettings().getBoolean(
                "sp_need_calendar",
                true
            )

        // The repeat-frequency tip is recomputed with the current period flag before the new state
        // goes out.
        binding.clCalendar.checkedChangeListener = object : WMSwitch.OnCheckedChangedListener {
            override fun onCheckChanged(switchOn: Boolean) {
                handlePeriodCalendarTipsVisibility(periodChecked, switchOn)
                viewModel.handle(22, Variant.ofBoolean(switchOn))
            }
        }

        binding.clZoneTime.setOnThrottleClickListener(this)

        // Every change to the subject is sent as action 58. This includes setText calls from
        // onTitle, template info and the clear button, because all of them fire this watcher.
        binding.etScheduleSubject.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable) {
                super.afterTextChanged(s)
                viewModel.handle(58, Variant.ofString(s.toString()))
            }
        })
    }

    /**
     * Both stubs get their layouts and are inflated right away, so both invitee views always
     * exist. A ViewStub can be inflated only once, so this must not run a second time.
     */
    private fun inflateInviteeView() {
        binding.stubInviteInternalMembers.layoutResource = BaseR.layout.wm_core_invitee_internal_schedule_view
        binding.stubInviteWeworkMembers.layoutResource = BaseR.layout.wm_core_invitee_wework_schedule_view
        binding.stubInviteInternalMembers.inflate()
        binding.stubInviteWeworkMembers.inflate()
    }

    // 取当前显示的邀请成员控件
    private fun getInviteTargetView(): View {
        // The choice depends on whether the first child of the wework view is visible, not on the
        // container. When that child is hidden, the internal view is returned even if it is hidden
        // too.
        return if ((inviteWeworkMembersView as ViewGroup).getChildAt(0).visible) {
            inviteWeworkMembersView
        } else {
            inviteInternalMembersView
        }
    }

    // 将邀请成员控件移到周期会议提示之后
    private fun updateInviteViewIndex() {
        // The view moves only when it is a direct child of the container. It is removed first so
        // the tips index is measured without it. Example: [A, invite, B, tips] becomes [A, B,
        // tips], tips is at 2, and the view is inserted at 3, right after the tips.
        val container = binding.scheduleContainer
        if (container.indexOfChild(getInviteTargetView()) != -1) {
            container.removeView(getInviteTargetView())
            val tipsIndex = container.indexOfChild(binding.tvPeriodSubTips)
            if (tipsIndex != -1) {
                container.addView(getInviteTargetView(), tipsIndex + 1)
            }
        }
    }

    /**
     * Most values come from the form map, which in modify mode is modifyMeetingItem, so fields
     * such as meeting_id, location and meeting_code keep the original item's values. need_password
     * and enable_internal_meeting are read from the switches again, and host_app_id and
     * custom_buffer are always empty.
     */
    private fun getModifyVariant(item: Variant.Map): Variant.Map {
        return Variant.ofMap(
            "meeting_id" to item.getInteger("meeting_id"),
            "create_type" to 0,
            "begin_time" to item.getInteger("begin_time"),
            "end_time" to item.getInteger("end_time"),
            "subject" to item.getString("subject"),
            "location" to item.getString("location"),
            "need_password" to binding.clPasswordContainer.isSwitchOn,
            "password" to item.getString("password"),
            "host_uid" to item.getString("host_uid"),
            "host_app_id" to "",
            "custom_buffer" to "",
            "mute_on_join" to item.getInteger("mute_on_join"),
            "meeting_code" to item.getString("meeting_code"),
            "meeting_lock" to item.getBoolean("meeting_lock"),
            "login_users_only" to item.getInteger("login_users_only"),
            "meeting_live_enable" to item.getBoolean("meeting_live_enable"),
            "si_enable" to item.getBoolean("si_enable"),
            "si_member_list" to item.get("si_member_list").asList(),
            "time_zone_id" to item.getString("time_zone_id"),
            "enable_internal_meeting" to binding.clInternalMeetingContainer.isSwitchOn
        )
    }

    /**
     * Unlike the modify map, there is no meeting_id or location. A missing host_uid becomes "" and
     * a missing meeting_lock becomes false, and the live flag is read straight from clLiveSwitch.
     */
    private fun getScheduleVariant(item: Variant.Map): Variant.Map {
        val scheduleItem = Variant.ofMap(
            "create_type" to 0,
            "begin_time" to item.getInteger("begin_time"),
            "end_time" to item.getInteger("end_time"),
            "subject" to item.getString("subject"),
            "need_password" to binding.clPasswordContainer.isSwitchOn,
            "password" to item.getString("password"),
            "host_uid" to if (item.has("host_uid")) item.getString("host_uid") else "",
            "host_app_id" to "",
            "custom_buffer" to "",
            "mute_on_join" to item.getInteger("mute_on_join"),
            "meeting_lock" to (item.has("meeting_lock") && item.getBoolean("meeting_lock")),
            "login_users_only" to item.getInteger("login_users_only"),
            "meeting_live_enable" to binding.clLiveSwitch.isSwitchOn,
            "time_zone_id" to item.getString("time_zone_id"),
            "enable_internal_meeting" to item.getBoolean("enable_internal_meeting")
        )
        return scheduleItem
    }

    private fun getMembershipType(): Int {
        LoggerHolder.log(6, LogTag.DEFAULT.name, memberShipType.toString(), null, "unknown_file", "unknown_method", 0)
        return memberShipType
    }

    /**
     * In modify mode the values are written into modifyMeetingItem itself, so every other key of
     * the original item is kept; a new meeting starts from an empty map. Begin and end are
     * converted to epoch seconds for the selected zone. If that conversion returns null, the
     * previous value (or no key) stays.
     */
    private fun getMeetingItemValueFromView(): Variant.Map {
        val item = if (fromModify) {
            modifyMeetingItem
        } else Variant.newMap()

        val subject = binding.etScheduleSubject.text.toString()
        val beginTime = beginCalendar.time

        item["subject"] = subject
        MeetingItemFormat.getLongDateFromFormatDate(beginTime, getTimeZoneId())?.let {
            item["begin_time"] = it / 1000
        }

        val endTime = endCalendar.time

        MeetingItemFormat.getLongDateFromFormatDate(endTime, getTimeZoneId())?.let {
            item["end_time"] = it / 1000
        }
        // The typed password is sent only while the password switch is on; otherwise an empty
        // string goes out.
        item["password"] =
            if (binding.clPasswordContainer.isSwitchOn) {
                binding.etSchedulePassword.text.toString()
            } else ""

        item["mute_on_join"] = mMuteOnJoinSelectId

        item["open_calendar"] = binding.clCalendar.isSwitchOn

        // 'login_users_only' comes from the switch (1 or 0) when that row is in use, and from
        // memberShipType otherwise.
        if (loginUsersOnlyVisible) {
            if (binding.clLoginUsersOnly.isSwitchOn) {
                item["login_users_only"] = 1
            } else {
                item["login_users_only"] = 0
            }
        } else {
            item["login_users_only"] = getMembershipType()
        }
        item["time_zone_id"] = getTimeZoneId()
        item["enable_internal_meeting"] = binding.clInternalMeetingContainer.isSwitchOn
        return item
    }

    /**
     * EventBus registration happens here and is undone in onViewModelDetached. EventBus rejects a
     * second registration of the same subscriber, so every attach needs a matching detach. Then
     * the modify item is sent (action 37), the form is filled, and the intent extras go out
     * (action 61), in that order.
     */
    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        EventBus.getDefault().register(this)
        ScheduleMoreHelper.add(binding.clCardList)
        handleSetMeetingInfo()
        initViewWithViewModel()
        setTemplateMeetingId()
    }

    override fun onViewModelDetached() {
        super.onViewModelDetached()
        EventBus.getDefault().unregister(this)
    }

    override fun onActivityLifecycleEvent(event: Lifecycle.Event) {
        super<MVVMViewGroup>.onActivityLifecycleEvent(event)
    }

    @VMProperty(name = 560736)
    fun handleAuthData(data: Variant.Map) {
        weWorkSessionKey = data.getString("wework_session_key")
        weWorkOpenUserId = data.getString("wework_open_userid")
    }

    /**
     * onStateChange uses it so that a missing 'is_finished' counts as false.
     */
    private fun getBoolOrDefault(value: Variant.Map, key: String, default: Boolean): Boolean {
        return if (value.has(key)) {
            value.getBoolean(key)
        } else {
            default
        }
    }

    /**
     * Returns null for a missing key, so onStateChange can skip contacts that have no email.
     */
    private fun getStringOrNull(value: Variant.Map, key: String): String? {
        return if (value.has(key)) {
            value.getString(key)
        } else {
            null
        }
    }

    private fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun showToast(@StringRes textId: Int, @WmToast.Duration time: Int = 0) {
        (activity as? BaseActivity)?.showToast(textId, time)
    }

    /**
     * Does nothing when the host activity is not a BaseActivity.
     */
    private fun showToast(text: String, @WmToast.Duration time: Int = 0) {
        (activity as? BaseActivity)?.showToast(text, time)
    }

    /**
     * All incoming times are epoch seconds and become Dates through ×1000; for example begin_time
     * 1800 becomes Date(1800000). A non-empty 'err_tips' is shown as a toast. The duration label
     * takes the preformatted 'duration' string, while the end values only update the Calendars and
     * no label.
     */
    @VMProperty(name = 560720)
    fun onDateInfoUpdate(info: Variant.Map) {
        this.beginTime = info.getInteger("begin_time")
        this.beginMinTime = info.getInteger("begin_min_time")
        this.beginMaxTime = info.getInteger("begin_max_time")
        this.minSecond = info.getInteger("begin_min_time")
        this.endTime = info.getInteger("end_time")
        this.endMinTime = info.getInteger("end_min_time")
        this.endMaxTime = info.getInteger("end_max_time")
        this.beginDayOfWeek = info.getString("begin_week_day")
        this.endDayOfWeek = info.getString("end_week_day")
        val tips = info.getString("err_tips")
        if (tips.isNotEmpty()) {
            showToast(tips)
        }

        // The label is built from this Date directly, so it does not depend on beginCalendar being
        // updated first.
        val beinDate = Date(beginTime * 1000)
        updateBeginTimeRegion(beinDate)
        this.beginCalendar.time = beinDate
        this.beginMinCalendar.time = Date(beginMinTime * 1000)
        this.beginMaxCalendar.time = Date(beginMaxTime * 1000)

        val endDate = Date(endTime * 1000)
        // The label shows the view model's formatted text, not a value computed from
        // meetingDurationTime.
        this.updateMeetingDuration(info.getString("duration"))
        this.meetingDurationTime = info.getInteger("duration_time")
        this.endCalendar.time = endDate
        this.endMinCalendar.time = Date(endMinTime * 1000)
        this.endMaxCalendar.time = Date(endMaxTime * 1000)

        LoggerHolder.log(
            7, LogTag.DEFAULT.name,
            "on date info update begin=[$beginTime] beinmin=[$beginMinTime] beinmax=[$beginMaxTime]",
            null, "unknown_file", "unknown_method", 0
        )
        LoggerHolder.log(
            7, LogTag.DEFAULT.name,
            "on date info update end=[$endTime] endmin=[$endMinTime] endmax=[$endMaxTime]",
            null, "unknown_file", "unknown_method", 0
        )
        LoggerHolder.log(7, LogTag.DEFAULT.name, "on date info update tips:$tips", null, "unknown_file", "unknown_method", 0)
        LoggerHolder.log(7, LogTag.DEFAULT.name, "on date info update Duration:$meetingDurationTime", null, "unknown_file", "unknown_method", 0)
    }

    /**
     * 'text_desc' is optional; without it the previous description stays.
     */
    @VMProperty(name = 560722)
    fun onMemberLimitUpdate(data: Variant.Map) {
        binding.clMemberLimit.visibility =
            if (data.getBoolean("visibility")) {
                View.VISIBLE
            } else {
                View.GONE
            }
        if (data.has("text_desc")) {
            binding.clMemberLimit.descText = data.getString("text_desc")
        }
    }

    /**
     * Needs an activity that implements BaseBottomSheetFragment.Host; otherwise the update is
     * ignored. The sheet gets a copy of the list, the row title and the current type. The choice
     * updates the row and memberShipType here without notifying the view model.
     */
    @VMProperty(name = 560732)
    fun onMembershipMenuList(list: Variant.List) {
        val host = (activity as? BaseBottomSheetFragment.Host) ?: return
        MemberShipFragment.show(
            host,
            MemberShipData(
                list.copy(),
                binding.clMembershipType.tableTitleText.toString(),
                memberShipType
            )
        ) { targetText, targetType ->
            binding.clMembershipType.descText = targetText
            memberShipType = targetType
        }
    }

    private fun updateMembershipActionSheet(data: Variant.List) {
        val items = data.copy()
        data.clear()
        val actionSheet = ActionSheetHolder.get(this) ?: return
        for (i in 0 until items.sizeDeprecated()) {
            val item = items.get(i).asMap()
            val content = item.getString("content")
            val selectedDesc = item.getString("item_desc")
            val selectedType = item.getInt("type")
            actionSheet.addButton(content, 0) { _, _, _ ->
                binding.clMembershipType.descText = selectedDesc
                memberShipType = selectedType
            }
        }
        actionSheet.setOnButtonClickListener { _, _, _ ->
            actionSheet.dismissAnimated()
        }
        actionSheet.addCancelButton(BaseR.string.wm_cancel)
        actionSheet.showAnimated()
    }

    /**
     * Only the row's visibility changes; loginUsersOnlyVisible, which decides what is submitted,
     * keeps its value from onStatelessInit.
     */
    @VMProperty(name = 560725)
    fun onLoginUsersOnlyVisible(visible: Boolean) {
        binding.clLoginUsersOnly.visibility = if (visible) View.VISIBLE else View.GONE
    }

    @VMProperty(name = 560731)
    fun onMembershipTypeVisibleUpdate(visible: Boolean) {
        binding.clMembershipType.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * The delivered map, copied, replaces timeZoneData, including any selection made here before.
     * When 'show' is false the row is hidden and not refreshed, but getTimeZoneId still uses any
     * 'select_index' in the new data.
     */
    @VMProperty(name = 560734)
    fun onGetTimeZoneList(data: Variant.Map) {
        timeZoneData = data.copy()
        val show = data.getBoolean("show")
        binding.clZoneTime.visibility = if (show) View.VISIBLE else View.GONE
        if (show) {
            updateTimeZoneUI()
        }
    }

    /**
     * @description 使用viewModel初始化View相关信息
     */
    private fun initViewWithViewModel() {
        // Runs once, from onViewModelAttached. In modify mode a 'state' of 0 picks the pre-meeting
        // title, and any other or missing state picks the generic modify title. The Calendars
        // start from the item's epoch seconds, and the item's hosts and invitees go to the view
        // model as initial lists.
        LoggerHolder.log(7, LogTag.DEFAULT.name, "init view with vm.", null, "unknown_file", "unknown_method", 0)
        // 标题显示
        if (fromModify) {
            val status = if (modifyMeetingItem.has("state")) {
                modifyMeetingItem.getInt("state")
            } else {
                -1
            }
            when (status) {
                0 -> binding.scheduleActivityWeMeetHeaderView.apply {
                    setMiddleText(R.string.wm_schedule_modify_pre_meeting)
                }

                else ->
                    binding.scheduleActivityWeMeetHeaderView.apply {
                        setMiddleText(BaseR.string.wm_schedule_modify)
                    }
            }
        }

        val beginDate: Date
        val endDate: Date
        // The Calendars are set here only for a modification; for a new meeting initBeginTime
        // later sets beginCalendar from beginTime.
        if (fromModify) {
            beginDate = Date(modifyMeetingItem.getInteger("begin_time") * 1000)
            endDate = Date(modifyMeetingItem.getInteger("end_time") * 1000)
            beginCalendar.time = beginDate
            endCalendar.time = endDate
            if (modifyMeetingItem.has("appointed_host_list")) {
                initInvitedUserItems(1, modifyMeetingItem.get("appointed_host_list").asList(), true)
            }
            if (modifyMeetingItem.has("invite_list")) {
                initInvitedUserItems(2, modifyMeetingItem.get("invite_list").asList(), true)
            }
        }

        // A new meeting shows mScheduleSubject, which holds text only if onDefaultSubject arrived
        // before this runs; otherwise the field stays empty.
        if (fromModify) {
            binding.etScheduleSubject.setText(modifyMeetingItem.getString("subject"))
        } else {
            binding.etScheduleSubject.setText(mScheduleSubject)
        }
        // Puts the cursor at the end so typing continues after the prefilled subject.
        binding.etScheduleSubject.setSelection(binding.etScheduleSubject.text.length)
        EmojiInputFilter().addTo(binding.etScheduleSubject)

        // 设置更新清除按钮
        binding.etScheduleSubject.setOnFocusChangeListener { _, _ ->
            // 焦点变化时更新清除按钮
            updateClearMeetingThemeBtnState()
        }
        // A second subject watcher that only keeps the clear button in step with the text; the
        // subject itself is read on submit.
        binding.etScheduleSubject.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (s != null && s.isNotEmpty()) {
                    // subject更新在保存时更新即可
                    s.toString()
                }
                // 更新清除按钮
                updateClearMeetingThemeBtnState()
            }
        })

        // In modify mode the editable subject is shown only when the read-only text is gone, and
        // the read-only text copies the prefilled subject.
        if (fromModify) {
            binding.etScheduleSubject.isVisible = binding.tvScheduleSubject.visibility == View.GONE
            binding.tvScheduleSubject.text = binding.etScheduleSubject.text
        }

        // Restores the edited meeting's zone. The list is scanned from the end and the scan stops
        // at the first id match, so with duplicate ids the last entry wins. With no match the
        // selection stays as it was, and nothing happens before timeZoneData has arrived.
        if (modifyMeetingItem.has("time_zone_id") && timeZoneData.isNotEmpty()) {
            val id = modifyMeetingItem.getString("time_zone_id")
            val lists = timeZoneData.get("list").asList()
            for (index in lists.sizeDeprecated() - 1 downTo 0) {
                val zone = lists.get(index)
                if (id == zone.asMap().getString("id")) {
                    binding.clZoneTime.descText = zone.asMap().getString("desc")
                    timeZoneData.set("select_index", index)
                    updateTimeZoneUI()
                    break
                }
            }
        }

        // These calls only install the row click listeners, and initBeginTime also sets
        // beginCalendar for a new meeting; the pickers are built when a row is clicked.
        initBeginTime()
        initMeetingDuration()

        // 密码显示
        if (fromModify) {
            // The password switch and input follow whether the stored password is empty. In
            // two-step mode the header's done text is hidden; otherwise it is renamed to the
            // modify button text.
            val pwd = modifyMeetingItem.getString("password")
            binding.clPasswordContainer.isSwitchOn = pwd.isNotEmpty()
            binding.clPasswordEtLayout.isVisible = pwd.isNotEmpty()
            binding.etSchedulePassword.setText(pwd)

            if (binding.scheduleStepsView.visibility == View.VISIBLE) {
                binding.scheduleActivityWeMeetHeaderView.setRightTvClickVisible(false)
            } else {
                binding.scheduleActivityWeMeetHeaderView.setRightText(context.getString(R.string.wm_schedule_modify_button))
            }
            // The item's 'login_users_only' becomes the membership type that is submitted while
            // the login-users-only row is unused.
            memberShipType = modifyMeetingItem.getInt("login_users_only")
            binding.simultaneousMembers.updateSimultaneous(modifyMeetingItem, true)
        }

        if (fromModify) {
            viewModel.handle(25)
        }

        // 设置复写静音设置UI
        binding.clLabelMuteOnJoin.setOnThrottleClickListener {
            viewModel.handle(56)
        }
        // 设置会议可参与人
        binding.clMembershipType.setOnThrottleClickListener(View.OnClickListener {
            viewModel.handle(28)
        })
        // 更多
        binding.wmAbMore.setOnThrottleClickListener {
            viewModel.handle(71)
        }
    }

    /**
     * The clear button is shown only while the subject has focus and contains text; both the focus
     * listener and the text watcher call this.
     */
    private fun updateClearMeetingThemeBtnState() {
        if (binding.etScheduleSubject.hasFocus() && binding.etScheduleSubject.text.isNotEmpty()) {
            binding.ibClearMeetingTheme.visibility = View.VISIBLE
            return
        }
        binding.ibClearMeetingTheme.visibility = View.GONE
    }

    /**
     * Switches to the second step. The form container is removed from the scroll view, and the
     * private-meeting layout is put there on the first call only. The view found there receives
     * 'meeting_item' and a callback that holds this view and the binding.
     */
    @VMProperty(name = 560753)
    fun showWechatPrivateMeetingPage(data: Variant.Map) {
        binding.buttonNext.visibility = View.GONE
        binding.svContent.removeView(binding.scheduleContainer)
        binding.scheduleActivityWeMeetHeaderView.setRightTvClickVisible(false)
        if (!viewWeChatPrivateMeetView) {
            // inflate with svContent as the root attaches the new layout directly into svContent.
            inflate(
                context,
                R.layout.wm_schedule_wechat_private_meeting_info,
                binding.svContent
            )
            viewWeChatPrivateMeetView = true
        }
        // The step indicator moves forward on every call, including repeated ones.
        binding.scheduleStepsView.goToNextStep()
        val wechatPrivateMeetView = binding.root.findViewById<WeChatPrivateMeetView>(
            R.id.wechatPrivateMeetingInfoView
        )
        wechatPrivateMeetView.setMeetingItem(data.get("meeting_item").asMap())
        wechatPrivateMeetView.isCreatedView(true)
        wechatPrivateMeetView.setWeChatPrivateMeetViewCallback(ScheduleRefactorWeChatCallback(binding, this))

        canGoBackScheduleActivity = false
        binding.scheduleActivityWeMeetHeaderView.setDefaultAction(activity)
    }

    /**
     * @description 初始化开始时间
     */
    private fun initBeginTime() {
        // For a new meeting beginCalendar starts from beginTime, which is either the next half
        // hour or the view model's value. In modify mode it keeps the value taken from the item.
        val beinDate = Date(beginTime * 1000)
        if (!fromModify) {
            beginCalendar.time = beinDate
        }

        // Each click builds a new builder whose selection listener writes beginCalendar and
        // notifies the view model through onBeginTimeChanged.
        binding.wmMeetingBeginTime.setOnThrottleClickListener {
            timeBuilder = TimePickerBuilder(context)
            timeBuilder.setTimeSelectListener { date, _ ->
                updateSelectedCalendarTime(date)
            }

            prepareTimeSelectDate()
            timeSelect.beginTime = true

            showTimeSelectDialog(binding.wmMeetingBeginTime, timeSelect)
        }
    }

    /**
     * @description 初始化会议时长
     */
    private fun initMeetingDuration() {
        // Each click builds a new builder wired to updateMeetingDurationTime, so the picker's
        // result replaces meetingDurationTime.
        binding.wmMeetingDuration.setOnThrottleClickListener {
            timeBuilder = TimePickerBuilder(context)
            timeBuilder.setDurationSelectListener { duration ->
                updateMeetingDurationTime(duration)
            }

            prepareTimeSelectDate()
            timeSelect.beginTime = false
            // This must come after prepareTimeSelectDate, which resets the duration to 0.
            timeSelect.duration = meetingDurationTime * 1000

            showTimeSelectDialog(binding.wmMeetingDuration, timeSelect)
        }
    }

    /**
     * The default subject for a new meeting; it is read only once, in initViewWithViewModel.
     */
    private var mScheduleSubject: String = ""

    @VMProperty(name = 560706)
    fun onDefaultSubject(scheduleSubject: String) {
        mScheduleSubject = scheduleSubject
    }

    /**
     * Runs only for a modification whose intent carries MODIFY_TYPE. Both modify extras are stored
     * for the submit path, and the item goes to the view model with 'modify_scene' 1 for PERIOD
     * and 0 for any other type.
     */
    private fun handleSetMeetingInfo() {
        val intent = activity.intent
        if (intent == null || !fromModify || !intent.hasExtra(MODIFY_TYPE)) {
            return
        }
        val params = Variant.newMap()
        params["meeting_item"] = modifyMeetingItem
        val modifyType = intent.getStringExtra(MODIFY_TYPE)
        this.modifyType = modifyType ?: ""
        val modifyTypePeriodFrom = intent.getStringExtra(MODIFY_TYPE_PERIOD_FROM)
        this.modifyTypePeriodFrom = modifyTypePeriodFrom ?: ""
        if (this.modifyType == ViewDefineConstant.ModifyType.PERIOD.type) {
            params["modify_scene"] = 1
        } else {
            params["modify_scene"] = 0
        }
        viewModel.handle(37, params)
    }

    /**
     * @description 设置会议模版id
     */
    private fun setTemplateMeetingId() {
        // All intent extras, converted with toVariant, are sent as action 61; without extras
        // nothing is sent.
        val bundle = activity.intent.extras
        val params = bundle?.let {
            toVariant(it)
        } ?: return
        viewModel.handle(61, params)
    }

    override fun onViewTreeInflated() {
        super<MVVMViewGroup>.onViewTreeInflated()
    }

    private operator fun Spannable.plus(str: String): Spannable {
        return SpannableStringBuilder(this).append(str)
    }

    /**
     * The date is formatted in the selected zone through dateFormat. The date and time parts are
     * joined with a non-breaking space so a line break cannot separate them.
     */
    private fun updateBeginTimeRegion(beginDate: Date) {
        binding.wmMeetingBeginTime.descText = MeetingItemFormat.formatBeginDate(dateFormat.format(beginDate)) +
                "\u00A0" +
                MeetingItemFormat.formatBeginTime(dateFormat.format(beginDate)).toString()
    }

    /**
     * @description 更新会议时长
     * @param duration
     */
    private fun updateMeetingDuration(duration: String) {
        binding.wmMeetingDuration.descText = duration
    }

    /**
     * @description 初始化邀请人
     * @param type 1-指定主持人 2-普通参会人
     * @param usersItemList 邀请人列表
     */
    private fun initInvitedUserItems(
        type: Int,
        usersItemList: Variant.List,
        isInit: Boolean
    ) {
        // isInit is true only for the edited item's lists; the contact picker, template info and
        // edit events pass false.
        val param = Variant.ofMap("user_type" to type, "invite_list" to usersItemList, "is_init" to isInit)
        viewModel.handle(3, param)
    }

    /**
     * @description 设置会议时区动态显示
     */
    private fun updateTimeZoneUI() {
        // The row text is refreshed only when a selection exists. All Calendars and the formatter
        // then move to the new zone and the begin label is redrawn; the instants stay the same,
        // only the wall-clock view changes.
        if (timeZoneData.isNotEmpty() && timeZoneData.has("select_index")) {
            val index = timeZoneData.getInt("select_index")
            val list = timeZoneData.get("list").asList()
            binding.clZoneTime.descText = list.get(index).asMap().getString("desc")
        }
        val zone = TimeZone.getTimeZone(getTimeZoneId())
        setTimeZone(zone)
        updateBeginTimeRegion(beginCalendar.time)
    }

    /**
     * @description 获取时区id
     */
    private fun getTimeZoneId(): String {
        // The device default zone is used when there is no data, no selection, or an index past
        // the end of the list. Example: select_index 3 with a three-entry list falls back to the
        // default.
        return if (timeZoneData.isNotEmpty() && timeZoneData.has("select_index")) {
            val index = timeZoneData.getInt("select_index")
            val list = timeZoneData.get("list").asList()
            if (list.sizeDeprecated() > index) {
                list.get(index).asMap().getString("id")
            } else {
                TimeZone.getDefault().id
            }
        } else {
            TimeZone.getDefault().id
        }
    }

    /**
     * All six Calendars and the formatter must share one zone, or picker ranges and labels would
     * disagree with the selected times.
     */
    private fun setTimeZone(timeZone: TimeZone) {
        dateFormat.timeZone = timeZone
        beginCalendar.timeZone = timeZone
        beginMinCalendar.timeZone = timeZone
        beginMaxCalendar.timeZone = timeZone
        endCalendar.timeZone = timeZone
        endMinCalendar.timeZone = timeZone
        endMaxCalendar.timeZone = timeZone
    }

    private val sdf by lazy { SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()) }

    /**
     * app内部实时更新时长
     */
    internal fun updateMeetingDurationTime(duration: Long) {
        // Called by the duration picker's listener. The value is stored and then reported through
        // onDurationChanged; the duration label is not redrawn here.
        LoggerHolder.log(6, LogTag.DEFAULT.name, "$duration}", null, "unknown_file", "unknown_method", 0)
        LoggerHolder.log(7, LogTag.DEFAULT.name, DateUtils.transToDuration(duration, context), null, "unknown_file", "unknown_method", 0)
        meetingDurationTime = duration
        onDurationChanged()
    }

    /**
     * app内部实时更新开始时间
     */
    internal fun updateSelectedCalendarTime(beginDate: Date) {
        // Only beginCalendar changes here. The begin label and the limits are redrawn when
        // onDateInfoUpdate next runs.
        LoggerHolder.log(6, LogTag.DEFAULT.name, "$beginDate}", null, "unknown_file", "unknown_method", 0)
        beginCalendar.time = beginDate
        onBeginTimeChanged()
    }

    /**
     * The view model gets meetingDurationTime / 1000; for example a picker value of 5400000 is
     * sent as 5400.
     */
    private fun onDurationChanged() {
        viewModel.handle(
            72,
            Variant.ofMap("time_stamp" to (meetingDurationTime / 1000))
        )
    }

    /**
     * 日历开始时间变化，通知VM
     */
    private fun onBeginTimeChanged() {
        // Sends the instant in epoch seconds, which does not depend on the Calendar's zone; for
        // example 1800000 ms is sent as 1800.
        viewModel.handle(
            5,
            Variant.ofMap("time_stamp" to beginCalendar.time.time / 1000)
        )
    }

    /**
     * 日历结束时间变化，通知VM
     */
    private fun onEndTimeChanged() {
        viewModel.handle(
            6,
            Variant.ofMap("time_stamp" to endCalendar.time.time / 1000)
        )
    }

    /**
     * 初始化SelectTime对象
     */
    private fun prepareTimeSelectDate() {
        // Points the shared TimeSelect at the current Calendars and clears the duration, so a
        // duration left over from the duration picker does not carry into the begin picker.
        timeSelect.selectBeginDate = beginCalendar
        timeSelect.beginMaxDate = beginMaxCalendar
        timeSelect.beginMinDate = beginMinCalendar

        timeSelect.selectEndDate = endCalendar
        timeSelect.endMaxDate = endMaxCalendar
        timeSelect.endMinDate = endMinCalendar

        timeSelect.duration = 0
    }

    /**
     * Handles the rows that onFinishInflate registered with this view as their listener; other ids
     * are ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.clCardList -> {
                routeToShowCapacityCardList()
            }
            R.id.ibClearMeetingTheme -> {
                // Emptying the field also fires both subject watchers, so action 58 with "" goes
                // out before action 26.
                binding.etScheduleSubject.setText("")
                viewModel.handle(26)
            }
            R.id.clRepeatFrequencySetting -> {
                viewModel.handle(43)
            }
            R.id.clEndRepeatSetting -> {
                viewModel.handle(44)
            }
            R.id.clZoneTime -> {
                // Opens the zone list at the current selection (0 when there is none) with the raw
                // list; the pick comes back as SelectTimeZoneEvent.
                TimeZoneListActivity.startFromSelectIndex(context, getCurrentIndexId(), timeZoneData.get("list"))
            }
        }
    }

    private fun getCurrentIndexId(): Int {
        if (timeZoneData.isNotEmpty() && timeZoneData.has("select_index")) {
            return timeZoneData.getInt("select_index")
        }
        return 0
    }

    /**
     * @description set capacity card
     * @param cardId 选中的卡片Id
     */
    fun onCapacityCardSelected(cardId: Variant) {
        // Public entry point: the chosen card id is forwarded unchanged as action 52.
        viewModel.handle(52, cardId)
    }

    /**
     * @description 跳转到卡包界面
     */
    private fun routeToShowCapacityCardList() {
        viewModel.handle(51)
    }

    /**
     * Outcomes go to the view model as action 32: the error code on failure, 2 on cancel, and 0
     * from the trailing callback. The picked contacts are handled by
     * ScheduleRefactorPickWeWorkCallback with this user type.
     */
    private fun routeToPickWeWorkInvitees(userType: Int) {
        val invitees: (Variant.List) -> Unit = { list ->
            initInvitedUserItems(userType, list, false)
        }

        AuthController
            .withView(this@ScheduleRefactorView)
            .onFailure { error ->
                viewModel.handle(32, Variant.ofInt(error))
            }
            .onCancel {
                viewModel.handle(32, Variant.ofInt(2))
            }
            .byWeWork()
            .pickContacts(
                weWorkSessionKey,
                weWorkOpenUserId,
                ScheduleRefactorPickWeWorkCallback(userType, this@ScheduleRefactorView)
            ) {
                viewModel.handle(32, Variant.ofInt(0))
            }
    }

    /**
     * Passes copies of the card list and the selected id to the hosting ScheduleActivity, which
     * shows the card list.
     */
    @VMProperty(name = 560773)
    fun onRouteToCapacityCardList(params: Variant.Map) {
        val cardList = params.get("card_list").asList().copy()
        val selectedCardId = params.get("selected_card_id").copy()
        (activity as ScheduleActivity).showCapacityCardList(cardList, selectedCardId)
    }

    /**
     * router_type 1 to 3 open the edit, search or wework edit screen with the current
     * 'has_invitee_items'; 4 starts the contact picker, and any other value does nothing.
     */
    @VMProperty(name = 560790)
    fun onRouterResultUpdate(result: Variant.Map) {
        val hasInviteeItems = result.get("has_invitee_items").asBoolean()
        val userType = result.getInt("user_type")
        // Set on the shared controller before any route so the opened screen sees this meeting id,
        // which is 0 for a new meeting.
        InviteUserController.meetingId = meetingId
        when (result.getInt("router_type")) {
            1 -> ModuleBase.inviteUserController.startInviteeEditActivity(
                activity, userType, InviteItems(hasInviteeItems, null)
            )
            2 -> ModuleBase.inviteUserController.startInviteeSearchActivity(
                activity, userType, InviteItems(hasInviteeItems, null)
            )
            3 -> ModuleBase.inviteUserController.startWeWorkEditActivity(
                activity, 1, userType, InviteItems(hasInviteeItems, null), weWorkSessionKey, weWorkOpenUserId
            )
            4 -> routeToPickWeWorkInvitees(userType)
        }
    }

    @VMProperty(name = 560748)
    fun onCalendarVisible(visible: Boolean) {
        binding.clCalendar.visibility = if (visible) View.VISIBLE else View.GONE
    }

    @VMProperty(name = 560775)
    fun onCapacityCardSelectorTextUpdate(data: Variant.Map) {
        binding.clCardList.descText = data.getString("desc")
        binding.clCardList.descColor = data.getInt("desc_color")
    }

    /**
     * Visibility goes through ScheduleMoreHelper instead of being set directly. When the row is
     * not clickable its arrow is hidden and its color is reset, which overrides the color from
     * onCapacityCardSelectorTextUpdate.
     */
    @VMProperty(name = 560774)
    fun onCapacityCardSelectorUiDataUpdate(data: Variant.Map) {
        val clickable = data.getBoolean("clickable")
        ScheduleMoreHelper.onViewVisibleChanged(binding.clCardList, data.getBoolean("visible"))
        binding.clCardList.isClickable = clickable
        binding.clCardList.rightArrowVisible = clickable
        if (!clickable) {
            binding.clCardList.descColor = ResourcesCompat.getColor(resources, BaseR.color.wm_schedule_desc_text_color, null)
        }
    }

    /**
     * true shows the extra settings container and hides the 'more' row. ScheduleMoreHelper is
     * notified on every update, whatever the value.
     */
    @VMProperty(name = 560792)
    fun onBindExpanded(expanded: Boolean) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, expanded.toString(), null, "unknown_file", "unknown_method", 0)
        ScheduleMoreHelper.onMoreClick()
        binding.wmAbMore.visible = !expanded
        binding.scheduleMoreContainer.visible = expanded
    }

    @VMProperty(name = 560709)
    fun onBtnConfirmEnableUpdate(enable: Boolean) {
        binding.scheduleActivityWeMeetHeaderView.setRightEnable(enable)
    }

    @VMProperty(name = 560724)
    fun onJoinMeetingOk(isOk: Boolean) {
        if (isOk) {
            activity.finish()
        }
    }

    /**
     * Installs the pattern-based input filter and the letter policy on the password field. The
     * added watcher shows the clear button only while the field holds text.
     */
    @VMProperty(name = 560738)
    fun onMeetingPasswordLetterEnable(data: Variant.Map) {
        val pattern = data.getString("match_regular")
        binding.etSchedulePassword.setMeetingPasswordInputFilter(pattern)
        binding.etSchedulePassword.setEnablePasswordLetter(data.getBoolean("en_letter_enable"))
        binding.etSchedulePassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (s == null || s.isEmpty()) {
                    binding.ibClearMeetingPassword.visible = "".isNotEmpty()
                    return
                }
                val password = s.toString()

                binding.ibClearMeetingPassword.visible = password.isNotEmpty()
            }
        })
    }

    @VMProperty(name = 560788)
    fun onSetPassword(password: String) {
        binding.etSchedulePassword.setText(password)
    }

    @VMProperty(name = 560787)
    fun onSetPasswordCheck(check: Boolean) {
        binding.clPasswordContainer.isSwitchOn = check
    }

    /**
     * @description 周期性会议-规则选择界面
     * @param data
     */
    @VMProperty(name = 560742)
    fun updateRepeatDes(data: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, data.toString(), null, "unknown_file", "unknown_method", 0)
        binding.clRepeatFrequencySetting.descText = data.getString("selected_rule_desc")
    }

    /**
     * @description 周期性会议-结束规则选择
     */
    @VMProperty(name = 560744)
    fun updateFinishRepeatDes(data: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, data.toString(), null, "unknown_file", "unknown_method", 0)
        binding.clEndRepeatSetting.descText = data.getString("selected_rule_desc")
    }

    /**
     * The repeat-frequency tip shows only when a repeat rule is chosen and calendar sync is on. It
     * is called from the periodChecked observer on every assignment, from the calendar switch, and
     * from the repeat event.
     */
    private fun handlePeriodCalendarTipsVisibility(periodChecked: Boolean, calendarChecked: Boolean) {
        binding.wmMsgRepeatFrequencyTips.visible = periodChecked && calendarChecked
    }

    @VMProperty(name = 560741)
    fun showPeriodRule(info: Variant.Map) {
        binding.tvHeaderPeriodType.text = info.getString("recurring_rule_desc")
        binding.tvHeaderPeriodTime.text = info.getString("until_rule_desc")
    }

    /**
     * @description 是否开启周期会议
     * @param isOpen
     */
    @VMProperty(name = 560740)
    fun switchPeriodMeeting(isOpen: Boolean) {
        // mIsPeriodMeeting, and with it the time-zone row's enabled state, is always updated.
        // periodChecked is left alone while the repeat-frequency row is hidden, so
        // onRecurringVisible has to arrive first for the tip to follow.
        mIsPeriodMeeting = isOpen
        updatePeriodUI()

        if (binding.clRepeatFrequencySetting.visibility == View.GONE) {
            return
        }
        periodChecked = isOpen
    }

    /**
     * Value 1 makes the subject read-only text that opens a detail screen, shows the period header
     * texts under it, hides the repeat rows, shows the edit tips and moves the invite view after
     * them. Any other value brings back the editable subject and hides the period header.
     */
    @VMProperty(name = 560739)
    fun modifyType(value: Int) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, value.toString(), null, "unknown_file", "unknown_method", 0)
        when (value) {
            1 -> {
                binding.etScheduleSubject.isVisible = false
                binding.tvScheduleSubject.isVisible = true
                binding.tvScheduleSubject.setOnThrottleClickListener {
                    // The subject comes from getMeetingItemValueFromView, which in modify mode
                    // also rewrites modifyMeetingItem from the current form.
                    val intent = ModuleBase.meetingSubjectDetailIntentBuilder.invoke(activity).apply {
                        putExtra(
                            "meeting_subject",
                            getMeetingItemValueFromView().getString("subject")
                        )
                    }

                    ContextCompat.startActivity(activity, intent, null)
                    activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                }
                binding.tvHeaderPeriodType.isVisible = true
                binding.tvHeaderPeriodTime.isVisible = true
                (binding.tvHeaderPeriodType.layoutParams as RelativeLayout.LayoutParams).apply {
                    // addRule keeps the existing rules. Setting the params back makes the view lay
                    // out again with tvHeaderPeriodType anchored below whichever subject view is
                    // in use.
                    addRule(RelativeLayout.BELOW, binding.tvScheduleSubject.id)
                }.let {
                    binding.tvHeaderPeriodType.layoutParams = it
                }
                binding.clRepeatFrequencySetting.isVisible = false
                binding.clRepeatFrequencySetting.isVisible = false
                binding.clEndRepeatSetting.isVisible = false
                binding.tvPeriodSubTips.isVisible = true
                updateInviteViewIndex()
            }
            else -> {
                binding.etScheduleSubject.isVisible = true
                binding.tvScheduleSubject.isVisible = false
                // Clears the detail-screen listener that value 1 installed, so the hidden text can
                // no longer open it.
                binding.tvScheduleSubject.setOnClickListener(null)
                (binding.tvHeaderPeriodType.layoutParams as RelativeLayout.LayoutParams).apply {
                    addRule(RelativeLayout.BELOW, binding.etScheduleSubject.id)
                }.let {
                    binding.tvHeaderPeriodType.layoutParams = it
                }

                binding.tvHeaderPeriodType.isVisible = false
                binding.tvHeaderPeriodTime.isVisible = false
            }
        }
        mScheduleModifyType = value
        updatePeriodUI()
    }

    /**
     * @description 周期会议单次修改时禁止切换时区
     */
    private fun updatePeriodUI() {
        // The row is disabled only when both flags hold. Both setters call this, so the result
        // does not depend on which update arrives first.
        val show = mIsPeriodMeeting && mScheduleModifyType == 1
        binding.clZoneTime.isEnabled = !show
    }

    /**
     * When visible, the two-step indicator and the next button appear, and the header's done text
     * is hidden. When not visible, only those visibilities change, and the back listener and title
     * set earlier remain.
     */
    @VMProperty(name = 560750)
    fun updateWechatPrivateHeaderData(data: Variant.Map) {
        val visible = data.getBoolean("visible")
        if (visible) {
            binding.scheduleStepsView.visibility = View.VISIBLE
            binding.scheduleStepsView.setStepDesc(
                ScheduleStep.FIRST,
                data.getString("fill_in_text")
            )
            binding.scheduleStepsView.setStepDesc(
                ScheduleStep.SECOND,
                data.getString("send_invite_text")
            )

            val header = binding.scheduleActivityWeMeetHeaderView
            header.setLeftOnlyImage(BaseR.drawable.wm_back_normal, true)
            // For a new meeting, going back first navigates to the schedule-select page and then
            // finishes; a modification only finishes.
            header.setLeftClickListener {
                if (!fromModify) {
                    "wemeet://page/premeeting/schedule_select".let {
                        activity.navigateGlobally(it)
                    }
                }
                activity.finish()
            }
            if (!fromModify) {
                canGoBackScheduleActivity = true
            }
            header.setMiddleText(R.string.wm_schedule_private_meeting_title)
        } else {
            binding.scheduleStepsView.visibility = View.GONE
        }

        binding.buttonNext.visibility = if (visible) View.VISIBLE else View.GONE
        binding.scheduleActivityWeMeetHeaderView.setRightTvClickVisible(!visible)
    }

    @VMProperty(name = 560751)
    fun onRecurringVisible(visible: Boolean) {
        binding.clRepeatFrequencySetting.visibility = if (visible) View.VISIBLE else View.GONE
    }

    @VMProperty(name = 560752)
    fun onTitle(data: String) {
        binding.etScheduleSubject.setText(data)
    }

    @VMProperty(name = 560793)
    fun onMiddleSpaceVisible(noMargin: Boolean) {
        binding.middleGroupSpace.visible = !noMargin
    }

    /**
     * Reuses the tip's current SpannableStringBuilder, clearing its text and spans, or starts a
     * new one. Only the first occurrence of 'span' inside 'text' becomes clickable. Example: text
     * "Upgrade here" with span "here" gives index 8 and a span over 8 to 12.
     */
    @VMProperty(name = 560772)
    fun onLargeRoomAbilityTipTextUpdate(text: Variant.Map) {
        val messageText = binding.tvLargeRoomAbilityTip.messageText
        val spannableString =
            messageText as? SpannableStringBuilder ?: SpannableStringBuilder()
        spannableString.clear()
        spannableString.clearSpans()

        spannableString.append(text.getString("text"))
        val clickSpan = text.getMap("click_span")
        if (clickSpan != null) {
            val url = clickSpan.getString("url")
            val span = clickSpan.getString("span")
            // 分段文案
            val index = spannableString.indexOf(span)
            // When the span text does not occur, indexOf returns -1 and the message stays plain.
            if (index >= 0) {
                spannableString.setSpan(
                    WmClickableSpan(context) {
                        viewModel.handle(54, Variant.ofString(url))
                    },
                    index, index + span.length,
                    0
                )
            }
        }
        binding.tvLargeRoomAbilityTip.setMessageText(spannableString)
        binding.tvLargeRoomAbilityTip.setMessageTextMovementMethod(LinkMovementMethod.getInstance())
        binding.tvLargeRoomAbilityTip.apply {
            setCloseBtnClickListener(OnThrottleClickListener({
                // The close button hides the tip here without telling the view model, unlike the
                // pay-plan tip.
                this@ScheduleRefactorView.binding.tvLargeRoomAbilityTip.visible = false
            }, 1000))
        }
    }

    @VMProperty(name = 560771)
    fun onLargeRoomAbilityTipVisibilityChange(visible: Boolean) {
        binding.tvLargeRoomAbilityTip.visible = visible
    }

    /**
     * Only create_type 0 applies the template's invitees, zone, subject and password. The
     * simultaneous members, the membership text and the login-users-only switch are applied for
     * every type.
     */
    @VMProperty(name = 560783)
    fun onReceiveTemplateMeetingInfo(data: Variant.Map) {
        val createType = data.getInteger("create_type")
        if (createType == 0L) {
            if (data.has("appointed_host_list")) {
                initInvitedUserItems(1, data.get("appointed_host_list").asList(), false)
            }
            if (data.has("invite_list")) {
                initInvitedUserItems(2, data.get("invite_list").asList(), false)
            }
            // Same last-match-wins scan as initViewWithViewModel; the matching entry becomes
            // select_index and re-zones the form.
            if (data.has("time_zone_id") && data.isNotEmpty()) {
                val id = data.getString("time_zone_id")
                val lists = timeZoneData.get("list").asList()
                for (index in lists.sizeDeprecated() - 1 downTo 0) {
                    val zone = lists.get(index)
                    if (id == zone.asMap().getString("id")) {
                        binding.clZoneTime.descText = zone.asMap().getString("desc")
                        timeZoneData.set("select_index", index)
                        updateTimeZoneUI()
                        break
                    }
                }
            }
            binding.etScheduleSubject.setText(data.getString("subject"))
            val pwd = data.getString("password")
            binding.clPasswordContainer.isSwitchOn = pwd.isNotEmpty()
            binding.clPasswordEtLayout.visible = pwd.isNotEmpty()
            binding.etSchedulePassword.setText(pwd)
        }
        binding.simultaneousMembers.updateSimultaneous(data, true)
        binding.clMembershipType.descText = data.getString("text_membership_type")
        if (loginUsersOnlyVisible) {
            binding.clLoginUsersOnly.isSwitchOn = data.getInt("login_users_only") == 1
        }
    }

    /**
     * The clickable range comes as character offsets into 'desc'; buildLinkText marks it.
     */
    @VMProperty(name = 560721)
    fun onTipsUiDataUpdate(data: Variant.Map) {
        binding.clPayPlanTips.visible = data.getBoolean("visibility")
        val descText = data.getString("desc")
        val textStart = data.getInt("desc_click_range_start")
        val textEnd = data.getInt("desc_click_range_end")

        binding.clPayPlanTips.setMessageText(buildLinkText(descText, textStart, textEnd))
    }

    /**
     * Marks [start, end) of desc as a link in the wm_b3 color without underline, and a click sends
     * action 20 with 'from' 1. Example: "Plan expired. Upgrade" with 14 and 21 makes "Upgrade"
     * clickable. setSpan throws if the range lies outside the text.
     */
    private fun buildLinkText(desc: String, start: Int, end: Int): CharSequence {
        val text = SpannableString(desc)
        text.setSpan(object : ClickableSpan() {
            private val linkColor: Int = ContextCompat.getColor(context, BaseR.color.wm_b3)

            override fun onClick(widget: View) {
                LoggerHolder.log(7, LogTag.DEFAULT.name, "click tips to change pay plan", null, "unknown_file", "unknown_method", 0)
                viewModel.handle(20, Variant.ofMap("from" to 1))
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = linkColor
                ds.isUnderlineText = false
            }
        }, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        return text
    }

    // 截取可点击区域之前的文案，并去掉换行
    private fun buildNoPayLinkText(text: String, start: Int, end: Int): CharSequence {
        if (start < end && start < text.length) {
            var prefix = text.substring(0, start)
            if (prefix.contains(System.lineSeparator())) {
                prefix = prefix.replace(System.lineSeparator(), "")
            }
            return prefix
        }
        return text
    }

    /**
     * Only true shows the sheet, and only for an activity that implements the bottom-sheet host;
     * false does nothing.
     */
    @VMProperty(name = 560794)
    fun onMuteOnJoinShow(show: Boolean) {
        if (show) {
            val host = (activity as? BaseBottomSheetFragment.Host) ?: return
            MuteOnJoinFragment.show(host)
        }
    }

    /**
     * The selected id is stored in mMuteOnJoinSelectId and submitted as 'mute_on_join'; it stays 0
     * until this update arrives.
     */
    @VMProperty(name = 560778)
    fun onMuteOnJoinChanged(data: Variant.Map) {
        binding.clLabelMuteOnJoin.descText = data.getString("title")
        mMuteOnJoinSelectId = data.getInteger("SelectSelectFields_kIntegerId")
    }

    @VMProperty(name = 560749)
    fun onPasswordVisible(visible: Boolean) {
        binding.clPasswordContainer.visibility = if (visible) View.VISIBLE else View.GONE
    }

    @VMProperty(name = 341549)
    fun onMeetingSubjectLength(maxLength: Int) {
        // 取定制的最大值
        this.meetingSubjectLengthMax = maxLength
        MaxCharLengthInputFilter(meetingSubjectLengthMax).addTo(binding.etScheduleSubject)
    }

    @VMProperty(name = 560754)
    fun onButtonTextUpdate(params: String) {
        binding.buttonNext.text = params
    }

    /**
     * Refreshes the membership text, the login-users-only switch (only while that row is in use)
     * and the internal-meeting switch from 'enable_internal_meeting'.
     */
    @VMProperty(name = 560714)
    fun onMeetingItemUpdate(data: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "ScheduleVm_kMeetingItem$data", null, "unknown_file", "unknown_method", 0)
        binding.clMembershipType.descText = data.getString("text_membership_type")

        if (loginUsersOnlyVisible) {
            binding.clLoginUsersOnly.isSwitchOn = data.getInt("login_users_only") == 1
        }
        updateInternalMeetingCheckBox(data)
    }

    /**
     * A stub may be in the main container or in the 'more' container. An id found in neither still
     * returns scheduleMoreContainer, and replaceStub then returns without doing anything.
     */
    private fun findViewGroup(@IdRes id: Int): ViewGroup {
        return if (binding.scheduleContainer.indexOfViewId(id) != null) {
            binding.scheduleContainer
        } else {
            binding.scheduleMoreContainer
        }
    }

    /**
     * Only direct children are searched; the result is the first matching position, or null.
     */
    fun ViewGroup.indexOfViewId(@IdRes id: Int): Int? {
        val count = childCount
        if (count > 0) {
            for (i in 0 until count) {
                if (getChildAt(i)?.id == id) {
                    return i
                }
            }
        }
        return null
    }

    override fun onChildViewUpdate(item: ExtensionViewItem) {
        super<MVVMViewGroup>.onChildViewUpdate(item)
    }

    /**
     * Items are matched to stubs by position, so the i-th child item replaces the i-th id in this
     * array, and the view model's child order has to follow this list.
     */
    override fun onChildrenViewChanged(childrenItems: List<ExtensionViewItem>) {
        val testStubIds = intArrayOf(
            R.id.stubScheduleMeetingRoom,
            R.id.stubWaitingRoom,
            R.id.stubQuestionnaire,
            R.id.stubMeetingSetting,
            R.id.stubInviteInternal,
            R.id.stubInviteWework,
            R.id.stubWaterMark,
            R.id.stubAutoRecord,
            R.id.stubDoc,
            R.id.stubVote
        )
        LoggerHolder.log(6, LogTag.DEFAULT.name, childrenItems.toString(), null, "unknown_file", "unknown_method", 0)

        // Properties are applied to each item's view before it replaces its placeholder.
        childrenItems.applyPropertiesToViews()
        childrenItems.forEachIndexed { index, item ->
            replaceStub(testStubIds[index], item)
        }
    }

    /**
     * The extension view takes the placeholder's index and layout params, so it gets the same
     * place and sizing. Nothing happens when the id is no longer a direct child, for example after
     * an earlier replacement.
     */
    private fun replaceStub(@IdRes id: Int, item: ExtensionViewItem) {
        val parent = findViewGroup(id)
        val index = parent.indexOfViewId(id) ?: return
        val placeholder = parent.getChildAt(index)
        parent.removeViewAt(index)
        parent.addView(item.view, index, placeholder.layoutParams)
    }

    override fun getViewParams(): Variant = super.getViewParams()
    override val viewModelType: Int
        get() = super.viewModelType

    /**
     * Applies static texts and initial flags. loginUsersOnlyVisible and memberShipType set here
     * decide the submitted 'login_users_only', and the lock flag hides the membership arrow from
     * the start.
     */
    override fun onStatelessInit(value: Variant.Map) {
        binding.etScheduleSubject.setHint(value.getString("text_subject_hint"))
        binding.wmMeetingBeginTime.tableTitleText = value.getString("text_meeting_begin_time_title")
        binding.wmMeetingDuration.tableTitleText = value.getString("text_meeting_duration_title")
        binding.clCalendar.tableTitleText = value.getString("text_calendar_title")
        binding.clPasswordContainer.tableTitleText = value.getString("text_password_title")
        binding.clMemberLimit.tableTitleText = value.getString("text_member_limit_title")
        binding.etSchedulePassword.setHint(value.getString("text_password_hint"))
        binding.wmAbMore.text = value.getString("more_text")
        // meeting password
        if (value.getBoolean("is_open_meeting_password") && !fromModify) {
            // Only a new meeting gets the default password; a modification keeps the password
            // restored from the item.
            binding.clPasswordContainer.isSwitchOn = true
            binding.etSchedulePassword.setText(value.getString("text_password"))
        }
        binding.ibClearMeetingPassword.setOnClickListener {
            binding.etSchedulePassword.setText("")
        }

        // mute on join
        binding.clLabelMuteOnJoin.tableTitleText = value.getString("mute_setting_static_text")
        binding.clLabelMuteOnJoin.descText = value.getString("mute_on_upper_x_man_join_text")

        // 登录用户限制
        binding.clLoginUsersOnly.tableTitleText = value.getString("text_login_users_only")
        // This flag, not the row's later visibility, decides whether the switch or memberShipType
        // is submitted.
        loginUsersOnlyVisible = value.getBoolean("login_user_only_visible")
        binding.clLoginUsersOnly.visibility =
            if (loginUsersOnlyVisible) View.VISIBLE else View.GONE

        // 卡包配置
        binding.clCardList.tableTitleText = value.getString("text_capacity_card_title")

        LoggerHolder.log(6, LogTag.DEFAULT.name, value.toString(), null, "unknown_file", "unknown_method", 0)
        binding.clRepeatFrequencySetting.tableTitleText = value.getString("text_period_meeting_recurring_rule")
        binding.clEndRepeatSetting.tableTitleText = value.getString("text_period_meeting_until_rule")
        binding.wmMsgRepeatFrequencyTips.setMessageText(value.getString("text_period_meeting_calendar_tips"))

        binding.clMembershipType.tableTitleText = value.getString("text_membership_limit")
        memberShipType = value.getInt("membership_type")
        binding.clMembershipType.descText = value.getString("text_membership_type")

        binding.clZoneTime.tableTitleText = value.getString("text_time_zone")

        binding.tvPeriodSubTips.setMessageText(value.getString("text_period_meeting_edit_tips"))
        if (value.has("schedule_button_text")) {
            binding.buttonNext.text = value.getString("schedule_button_text")
        }
        mEnterpriseLockCloseTextColor = value.getInt("enterprise_lock_and_close_text_color")

        // The internal-meeting row and its tip are always shown or hidden together.
        updateInternalMeeting(value)
        // 会议可参与人锁定状态
        mMembershipTypeLock = value.getBoolean("membership_type_lock")
        binding.clMembershipType.rightArrowVisible = !mMembershipTypeLock
    }

    private fun updateInternalMeeting(data: Variant.Map) {
        val visible = data.getBoolean("internal_meeting_visibility")
        if (visible) {
            binding.clInternalMeetingContainer.visibility = VISIBLE
            binding.wmLabelInternalMeetingTips.visibility = VISIBLE
            binding.clInternalMeetingContainer.tableTitleText = data.getString("internal_meeting_text")
            binding.wmLabelInternalMeetingTips.setMessageText(
                data.getString("internal_meeting_info")
            )
        } else {
            binding.clInternalMeetingContainer.visibility = GONE
            binding.wmLabelInternalMeetingTips.visibility = GONE
        }
    }

    /**
     * A locked row uses the enterprise color from onStatelessInit, which is 0 until that arrives;
     * an unlocked row uses wm_b3.
     */
    @VMProperty(name = 560785)
    fun onMeetingSettingsLockInfoUpdate(data: Variant.Map) {
        val visible = data.getBoolean("membership_type_lock")
        mMembershipTypeLock = visible
        binding.clMembershipType.descColor = if (mMembershipTypeLock) mEnterpriseLockCloseTextColor else getColor(BaseR.color.wm_b3)
        binding.clMembershipType.rightArrowVisible = !mMembershipTypeLock
    }

    private fun updateInternalMeetingCheckBox(data: Variant.Map) {
        val visible = data.getBoolean("enable_internal_meeting")
        binding.clInternalMeetingContainer.isSwitchOn = visible
    }

    override fun onViewModelCreated(model: StatefulViewModel) {
        super<MVVMViewGroup>.onViewModelCreated(model)
    }

    fun showBubbleTips(anchor: View, hostTipText: String) {
        bubbleTipHelper.show(binding.bubbleTip, anchor, hostTipText)
    }

    fun setBubbleImgs(imgsPath: Int) {
        bubbleTipHelper.setImage(binding.bubbleTip, imgsPath)
    }

    fun setDismissListener(dismiss: () -> Unit) {
        bubbleTipHelper.dismissListener = dismiss
    }

    fun onBackPressed(): Boolean {
        return bubbleTipHelper.onBackPressed()
    }

    override fun onStateChange(data: StatefulData) {
        super<MVVMViewGroup>.onStateChange(data)
    }

    /**
     * Loading is dismissed only outside the two-step flow. States other than 2 and 3 only reach
     * the superclass.
     */
    override fun onStateChange(value: Variant.Map) {
        super<MVVMViewGroup>.onStateChange(value)
        if (binding.scheduleStepsView.visibility == View.GONE) {
            (activity as? BaseActivity)?.dismissLoading()
        }

        when (value.getInt("state")) {
            2 -> {
                val successInfo = value.getMap("data") ?: return
                // Only a finished action 2 ends the screen; any other success payload is ignored
                // here.
                if (successInfo.getInt("action") == 2 && getBoolOrDefault(successInfo, "is_finished", false)) {
                    LoggerHolder.log(6, LogTag.DEFAULT.name, "kActionModify update ok", null, "unknown_file", "unknown_method", 0)
                    // 返回修改后的meetingId，不一定与传入的一致
                    val mid = successInfo.getInteger("meeting_id")
                    val contactList = successInfo.get("contact_list").asList()
                    val personInvolve = ArrayList<String>()
                    // Collects every non-empty email from 'contact_list'; null or empty addresses
                    // are skipped.
                    for (i in 0 until contactList.sizeDeprecated()) {
                        // 收集有邮箱的用户
                        val email = getStringOrNull(contactList.get(i).asMap(), "email").let {
                            if (it.isNullOrEmpty()) null else it
                        }
                        email?.apply {
                            personInvolve.add(email)
                        }
                    }

                    // The result carries the returned meeting id, which may differ from the one
                    // passed in, the meeting-info url and the collected emails, and the activity
                    // finishes with RESULT_OK.
                    val result = Intent().putExtra("meeting_id", mid)
                        .putExtra("scheme_url", "wemeet://page/premeeting/meetinginfo")
                        .putStringArrayListExtra("email_to_recipients", personInvolve)
                    activity.setResult(Activity.RESULT_OK, result)
                    activity.finish()
                }
            }
            // Turns the done text back on so the user can retry, then shows 'error_msg' in an
            // alert when the activity is a BaseActivity.
            3 -> {
                val shownInfo = value.getMap("data") ?: return
                binding.scheduleActivityWeMeetHeaderView.setRightEnable(true)
                (activity as? BaseActivity)?.let {
                    it.showAlert(
                        resources.getString(R.string.wm_schedule_schedule_error),
                        shownInfo.getString("error_msg"),
                        resources.getString(BaseR.string.wm_ok)
                    )
                }
            }
        }
    }

    /**
     * Delivered on the main thread, so the views can be touched directly here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectedRepeatMeetingEvent(event: SelectedRepeatMeetingEvent) {
        // -1 clears the repeat selection and any other type sets it; the setter already refreshes
        // the tip.
        periodChecked = (event.selectedType != -1L)
        handlePeriodCalendarTipsVisibility(
            periodChecked,
            binding.clCalendar.isSwitchOn
        )
        viewModel.handle(39, Variant.ofInteger(event.selectedType))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectedFinishRepeatMeetingRuleEvent(event: SelectedFinishRepeatMeetingRuleEvent) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "$event", null, "unknown_file", "unknown_method", 0)
        viewModel.handle(40, Variant.ofInt(event.type))
    }

    /**
     * The chosen repeat count goes out as 'value' with 'action' 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectedFinishRepeatMeetingTimesEvent(event: SelectedFinishRepeatMeetingTimesEvent) {
        viewModel.handle(
            42,
            Variant.ofMap("value" to event.selectedTimes.getInt("value"), "action" to 0)
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectedFinishRepeatMeetingDateEvent(event: SelectedFinishRepeatMeetingDateEvent) {
        viewModel.handle(41, Variant.ofInteger(event.selectedDate))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTimeZoneChange(event: SelectTimeZoneEvent) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, event.toString(), null, "unknown_file", "unknown_method", 0)
        val index = event.index

        // The picked row becomes the selection, whether or not the delivered data had one. The VM
        // is told only when the index is in range.
        timeZoneData.set("select_index", index)

        // The Calendars and the label move to the new zone before the view model is told, so the
        // label shows the new zone immediately.
        updateTimeZoneUI()

        val lists = timeZoneData.get("list").asList()
        if (lists.sizeDeprecated() > index) {
            viewModel.handle(27, lists.get(index).asMap())
        }
    }

    /**
     * Lists from InviteeItemsEditEvent are sent for their user type with isInit false.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onToInviteUserListFinalEvent(eventResultEvent: InviteeItemsEditEvent) {
        initInvitedUserItems(eventResultEvent.userType, eventResultEvent.variantList, false)
    }

    override fun onViewModelVisibilityChanged(isVisible: Boolean) {
        super<MVVMViewGroup>.onViewModelVisibilityChanged(isVisible)
    }
}
