/*
 * Shows a screen where the user types a rooms code, joins with it, and reads or folds a
 * collapsible guide, with all texts and state driven by a StatefulViewModel. The view model pushes
 * UI texts, loading state, password-dialog settings and navigation results through the VMProperty
 * methods. The view sends join requests, password keystrokes and guide clicks back through
 * viewModel.handle. Joining can start from the Join button, the keyboard Done or Enter key, or a
 * "rooms_code" extra in the activity intent. If the view model then asks for a password, the
 * shared password dialog collects it and the same join request is sent again with the password
 * filled in.
 */
package com.tencent.wemeet.module.roomsmeeting.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.base.ModuleBase
import com.tencent.wemeet.module.roomsmeeting.R
import com.tencent.wemeet.module.roomsmeeting.databinding.WmRoomsMeetingSettingViewBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.appcommon.toVariant
import com.tencent.wemeet.sdk.base.widget.CastCodeEditText
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingController
import com.tencent.wemeet.sdk.meeting.premeeting.join.view.JoinPwdInputDialog
import com.tencent.wemeet.sdk.util.KeyboardUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

@WemeetModule(name = "rooms_meeting")
class RoomsMeetingSettingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), MVVMView<StatefulViewModel>, View.OnClickListener {

    override val viewModelType: Int
        get() = 2

    /**
     * Inflates the generated layout straight into this ConstraintLayout, so the child views exist
     * before onFinishInflate and the VMProperty callbacks touch them.
     */
    val binding = WmRoomsMeetingSettingViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * One dialog is created with the view and reused for every password prompt, so its text
     * listener in init and its settings persist across prompts.
     */
    private val passwordDialog = JoinPwdInputDialog(this.context)

    /**
     * Sent with every join request; it stays empty until the dialog's positive button stores a
     * password, and is reset to empty whenever the view model hides the dialog.
     */
    private var roomsPassword = ""

    /**
     * Set only from the intent extra in onViewModelAttached; joins read the code from the edit
     * text instead.
     */
    private var roomsCode = ""

    private var routerParams: Variant.Map? = null

    /**
     * Status values reported to the view model when the guide is folded (1) or unfolded (2).
     */
    private val statusFold = 1

    private val statusUnFold = 2

    @VMProperty(name = 149161)
    fun onReceivedUiData(newValue: Variant.Map) {
        binding.hvActivityRoomsMeetingSetting.apply {
            setMiddleText(newValue.getString("InputRoomsCodeUiDataFields_kStringTitle"))
            setLeftOnlyText(newValue.getString("InputRoomsCodeUiDataFields_kStringButtonCancel"))
            setLeftClickListener {
                activity.finish()
            }
            setRightTextImage(0)
        }

        binding.tvRoomsMeetingTips.text = newValue.getString("InputRoomsCodeUiDataFields_kStringSubtitle")
        binding.btnRoomsMeetingJoin.text = newValue.getString("InputRoomsCodeUiDataFields_kStringButtonOk")

        // 指引文案
        binding.tvRoomsGuideTitle.text = newValue.getString("InputRoomsCodeUiDataFields_kStringGuideTitle")
        binding.tvRoomsGuideDesc.text = newValue.getString("InputRoomsCodeUiDataFields_kStringGuideDesc")
        binding.tvRoomsGuideSubTitleFirst.text = newValue.getString("InputRoomsCodeUiDataFields_kStringGuideSubTitleFirst")
        binding.tvRoomsGuideSubTitleSecond.text = newValue.getString("InputRoomsCodeUiDataFields_kStringGuideSubTitleSecond")
        binding.tvRoomsGuideSubTitleThird.text = newValue.getString("InputRoomsCodeUiDataFields_kStringGuideSubTitleThird")
        binding.tvRoomsGuideSubTitleForth.text = newValue.getString("InputRoomsCodeUiDataFields_kStringGuideSubTitleForth")
        binding.btnGuideVideo.text = newValue.getString("InputRoomsCodeUiDataFields_kStringGuideVideoDesc")
        binding.etMeetingCode.hint = newValue.getString("InputRoomsCodeUiDataFields_kStringHint")

        // 辅助指引
        val drawable = ContextCompat.getDrawable(context, com.tencent.wemeet.module.base.R.drawable.wm_ic_blue_arrow_right)
        // setCompoundDrawables draws a drawable using its own bounds, so they must be set here,
        // fixed at 56x56 px; getDrawable may return null, which leaves no icon.
        drawable?.setBounds(0, 0, 56, 56)
        binding.tvRoomsGuideDesc.setCompoundDrawables(null, null, drawable, null)

        binding.tvRoomsGuideDesc.visibility =
            if (newValue.getBoolean("InputRoomsCodeUiDataFields_kBooleanGuideDescVisible")) View.VISIBLE else View.GONE

        binding.btnGuideVideo.visibility =
            if (newValue.getBoolean("InputRoomsCodeUiDataFields_kBooleanGuideVideoBtnVisible")) View.VISIBLE else View.GONE
        val drawable1 = ContextCompat.getDrawable(context, com.tencent.wemeet.module.base.R.drawable.wm_ic_play)
        drawable1?.setBounds(0, 0, 56, 56)
        binding.btnGuideVideo.setCompoundDrawables(drawable1, null, null, null)

        // 折叠指引
        val isShowCollapseLayout = newValue.getBoolean("InputRoomsCodeUiDataFields_kBooleanShowReadMore")
        // A single flag drives the title bar, divider and guide together, so they are shown or
        // hidden as one block.
        binding.flTitle.visibility = if (isShowCollapseLayout) View.VISIBLE else View.GONE
        findViewById<View>(R.id.dividerLine).visibility =
            if (isShowCollapseLayout) View.VISIBLE else View.GONE
        binding.svGuide.visibility = if (isShowCollapseLayout) View.VISIBLE else View.GONE
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Every clickable view routes to onClick, and clicks within 1000 ms of the previous one on
        // the same view are throttled.
        binding.btnRoomsMeetingJoin.setOnThrottleClickListener(this, 1000)
        binding.ibClearCastCode.setOnThrottleClickListener(this, 1000)
        binding.tvRoomsGuideDesc.setOnThrottleClickListener(this, 1000)
        binding.btnGuideVideo.setOnThrottleClickListener(this, 1000)
        binding.flTitle.setOnThrottleClickListener(this, 1000)

        binding.etMeetingCode.requestFocus()
        updateViews()
        // Runs after updateViews, so the clear button starts hidden when the field is empty. It
        // also resets the button label to the wm_ok string; if onReceivedUiData runs later, its
        // label replaces this one.
        initCastCodeEditText()
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)

        // 读取初始参数并进行相应的UI展示
        val bundle = activity.intent.extras
        // The intent extras are converted to a Variant map; when there are no extras, routerParams
        // stays null and the block below is skipped.
        routerParams = bundle?.toVariant()

        if (routerParams?.has("rooms_code") == true) {
            roomsCode = routerParams?.getString("rooms_code")?:""
            if (roomsCode.isNotEmpty()) {

                // 展示会议号
                binding.etMeetingCode.setText(roomsCode)
                // The code must be placed in the edit text first, because joinRoomsMeeting reads
                // castCode from the field rather than from roomsCode.
                joinRoomsMeeting()
            }
        }
    }

    /**
     * 值为会议号
     */
    @VMProperty(name = 343661)
    fun onRoomsAutoStartCast(data: Variant.Map) {
        // This local shadows the roomsCode field, which stays unchanged. Only the field text is
        // updated here, and no join request is sent.
        val roomsCode = data.getString("InputRoomsCodeUpdateRoomsCodeFields_kStringRoomsCode")
        binding.etMeetingCode.setText(roomsCode)
    }

    private fun joinRoomsMeeting() {
        val map = Variant.newMap()
        // The code comes from the field's castCode and the password from roomsPassword, which is
        // empty unless the dialog supplied one. The result arrives later through onLoadingState,
        // onPwdDialogUI or doNavigationInternal.
        map.set("InputRoomsCodeQueryCastMeetingFields_kStringRoomsCode", binding.etMeetingCode.castCode.toString())
        map.set("InputRoomsCodeQueryCastMeetingFields_kStringRoomsPassword", roomsPassword)
        viewModel.handle(247972, map)
    }

    private fun initCastCodeEditText() {
        // 初始状态禁用确定按钮
        binding.btnRoomsMeetingJoin.isEnabled = false
        binding.btnRoomsMeetingJoin.text = context.getString(com.tencent.wemeet.module.base.R.string.wm_ok)

        binding.etMeetingCode.setInputListener(object : CastCodeEditText.InputListener {
            override fun inputChanged(castCode: String, isComplete: Boolean) {
                // The button needs at least 6 characters: "12345" keeps it disabled, while
                // "123456" enables it. Any progress spinner is also switched off, because the code
                // changed.
                binding.btnRoomsMeetingJoin.isEnabled = castCode.length > 5
                updateViews()
                binding.btnRoomsMeetingJoin.setProgressEnable(false)
                LoggerHolder.log(6, LogTag.DEFAULT.name, "setInputListener text: $castCode isEnabled: $isEnabled",
                    null, "unknown_file", "unknown_method", 0)
            }
        })

        binding.etMeetingCode.setOnKeyListener { v, keyCode, event ->
            LoggerHolder.log(6, LogTag.DEFAULT.name, "setOnKeyListener keyCode: $keyCode action: ${event?.action}",
                null, "unknown_file", "unknown_method", 0)
            // Returning false leaves the key event unconsumed, so normal text entry still happens;
            // this listener only logs.
            false
        }

        binding.etMeetingCode.setOnEditorActionListener { textView, actionId, event ->
            LoggerHolder.log(6, LogTag.DEFAULT.name, "actionId: $actionId isEnabled: $isEnabled",
                null, "unknown_file", "unknown_method", 0)
            // Joins only when the IME action is Done, or when the event is an Enter key-up, and
            // the Join button is enabled. The enabled check applies the same 6-character rule and
            // loading guard as the button. Otherwise it returns false so the default editor
            // handling continues.
            if (((actionId != EditorInfo.IME_ACTION_DONE) && (event == null || event.keyCode != KeyEvent.KEYCODE_ENTER || event.action != KeyEvent.ACTION_UP)) || !binding.btnRoomsMeetingJoin.isEnabled) {
                false
            } else {
                joinRoomsMeeting()
                true
            }
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "dispatchKeyEvent keyCode: ${event?.keyCode} action: ${event?.action}",
            null, "unknown_file", "unknown_method", 0)
        return super.dispatchKeyEvent(event)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Only touches that reach this layout, and are not handled by a child view, hide the soft
        // keyboard before the normal handling runs.
        KeyboardUtil.hideSoftInput(this)
        return super.onTouchEvent(event)
    }

    /**
     * 确认进会结果展示
     */
    @VMProperty(name = 447514)
    fun onLoadingState(newValue: Variant.Map) {
        val state = newValue.getBoolean("InputRoomsCodeInputRoomsLoadingStatusChangeFields_kBooleanLoadingStatus")
        // While loading, the button shows progress and is disabled. When loading ends it is
        // re-enabled only if the code has at least 6 characters.
        binding.btnRoomsMeetingJoin.setProgressEnable(state)
        binding.btnRoomsMeetingJoin.isEnabled = !state && binding.etMeetingCode.castCode.toString().length > 5
    }

    private fun updateViews() {
        // Reads the field's text, not castCode, so any text at all shows the clear button.
        binding.ibClearCastCode.visibility = if (binding.etMeetingCode.text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * 密码输入弹窗配置
     */
    @VMProperty(name = 523547)
    fun onPwdDialogUI(data: Variant.Map) {
        // A hidden dialog also clears roomsPassword, so the next join from the main button is sent
        // without a password.
        if (!data.getBoolean("InputRoomsCodeRoomsPwdDialogUIFields_kBooleanDialogVisible")) {
            passwordDialog.dismiss()
            roomsPassword = ""
            return
        }
        passwordDialog.apply {
            setTitle(data.getString("InputRoomsCodeRoomsPwdDialogUIFields_kStringDialogTitle"))
            setHint(data.getString("InputRoomsCodeRoomsPwdDialogUIFields_kStringDialogEdittextHint"))
            // The positive button copies the dialog's password into roomsPassword and resends the
            // join with the code still in the main field.
            positiveBtn(data.getString("InputRoomsCodeRoomsPwdDialogUIFields_kStringDialogPositiveText"), false) { _, _ ->
                roomsPassword = passwordDialog.password
                joinRoomsMeeting()
            }
            negativeBtn(data.getString("InputRoomsCodeRoomsPwdDialogUIFields_kStringDialogNegativeText")) { _, _ ->
                // 取消加入会议
                viewModel.handle(123116)
            }
            setErrorHint(data.getString("InputRoomsCodeRoomsPwdDialogUIFields_kStringDialogErrPwd"))
            setErrorHintVisibility(data.getBoolean("InputRoomsCodeRoomsPwdDialogUIFields_kBooleanDialogErrPwdVisible"))

            positiveBtnEnable(data.getBoolean("InputRoomsCodeRoomsPwdDialogUIFields_kBooleanDialogPositiveEnable"))
            negativeBtnEnable(data.getBoolean("InputRoomsCodeRoomsPwdDialogUIFields_kBooleanDialogNegativeEnable"))

            setLoading(data.getBoolean("InputRoomsCodeRoomsPwdDialogUIFields_kBooleanDialogLoadingVisible"))

            // The dialog is reconfigured on every update, but show is called only when it is not
            // already visible, so updates such as an error hint or loading state change the open
            // dialog in place.
            if (!passwordDialog.isShowing) {
                show()
            }
            passwordRequestFocus()
        }
    }

    /**
     * 接收密码正则及是否支持字母输入
     */
    @VMProperty(name = 403494)
    fun onRoomsPasswordLetterEnable(data: Variant.Map) {
        passwordDialog.apply {
            // The view model supplies the input filter as a regex string and whether letters are
            // allowed. Both apply to later input in the reused dialog.
            setPasswordInputFilter(data.getString("InputRoomsCodeRoomsPasswordFilterLetterFields_kStringMatchRegular"))
            setSupportLetter(data.getBoolean("InputRoomsCodeRoomsPasswordFilterLetterFields_kBooleanEnLetterEnable"))
        }
    }

    init {
        // Init runs after the property initializers above it, so passwordDialog already exists.
        // Each edit sends the dialog text to the view model, and a null Editable is sent as "".
        passwordDialog.addTextChangedListener(object : JoinPwdInputDialog.AfterTextChanged {
            override fun afterTextChanged(s: Editable?) {
                val map = Variant.newMap()
                map.set("InputRoomsCodeOnPasswordTextChangedFields_kStringPassword", s?.toString().orEmpty())
                viewModel.handle(476767, map)
            }
        })
    }

    /**
     * 结束当前页面并进入会中页面
     */
    @VMProperty(name = 727554)
    fun doNavigationInternal(newValue: Variant.Map) {
        // finish only schedules this activity to close, so startActivity below still runs on it.
        // The in-meeting screen replaces this one in the back stack.
        activity.finish()
        activity.startActivity(
            Variant.putExtra(
                Intent(activity, ModuleBase.inMeetingActivityClass),
                "meetingItem",
                newValue.get("InputRoomsCodeActionCompleteFields_kPtrMeetingItem").asMap()
            )
                .putExtra(
                    "is_join_with_rooms_code",
                    newValue.get("InputRoomsCodeActionCompleteFields_kPtrMeetingItem").asMap()
                        .getBoolean("is_rooms_meeting_type")
                )
                .putExtra(InMeetingController.EXTRA_NEED_JOIN, false)
        )
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnRoomsMeetingJoin -> {
                joinRoomsMeeting()
            }
            R.id.ibClearCastCode -> {
                // Clearing the text is all that happens here; button state and the clear icon
                // depend on the field's own listeners.
                binding.etMeetingCode.setText("")
            }
            R.id.tvRoomsGuideDesc -> {
                viewModel.handle(522832)
            }
            R.id.btnGuideVideo -> {
                viewModel.handle(992653)
            }
            R.id.flTitle -> {
                var status = statusFold
                val divider = findViewById<View>(R.id.dividerLine)
                // onReceivedUiData sets the guide to VISIBLE or GONE, so the first click folds it
                // to INVISIBLE. Later clicks toggle between INVISIBLE and VISIBLE. Only an
                // INVISIBLE guide unfolds, which reports status 2; every other case folds it and
                // reports 1.
                if (binding.svGuide.visibility == View.INVISIBLE) {
                    status = statusUnFold
                    binding.svGuide.visibility = View.VISIBLE
                    divider.visibility = View.VISIBLE
                    // The arrow turns 180 degrees when unfolded and back to 0 when folded, and the
                    // title background changes to match.
                    binding.btnFoldGuide.rotation = 180f
                    binding.flTitle.setBackgroundResource(com.tencent.wemeet.module.base.R.drawable.wm_shape_bg_rooms_guide_title)
                } else {
                    binding.svGuide.visibility = View.INVISIBLE
                    divider.visibility = View.INVISIBLE
                    binding.btnFoldGuide.rotation = 0f
                    binding.flTitle.setBackgroundResource(com.tencent.wemeet.module.base.R.drawable.wm_shape_bg_rooms_guide_title_fold)
                }
                val map = Variant.newMap()
                map.set("status", status)
                viewModel.handle(1045060, map)
            }
        }
    }
}
