/*
 * Implements the join-meeting screen as a ConstraintLayout bound to a StatefulViewModel. The user
 * enters or picks a meeting code, a nickname and camera, mic and speaker toggles, and the view
 * sends these as numbered actions through viewModel.handle. The view model answers through the
 * @VMProperty methods and onStateChange, which toggle widgets, fill the history drop-down, drive
 * the password dialog and, on the join states, finish this activity and open the in-meeting
 * activity. Setup runs in two steps: onFinishInflate reads join_from and calls initView, while
 * nickname setup waits for onViewModelAttached because it queries the view model.
 * mCurrentMeetingItem, filled by a successful query, is shared by the password check, joinMeeting
 * and both routing methods, and meetingPassword carries the dialog input into joinMeeting.
 */
package com.tencent.wemeet.module.joinmeeting.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.Editable
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle

import com.tencent.wemeet.ktextensions.getColorCompat
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.base.ModuleBase
import com.tencent.wemeet.module.joinmeeting.R
import com.tencent.wemeet.module.joinmeeting.databinding.WmJoinViewBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.StatefulData
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.appcommon.toVariant
import com.tencent.wemeet.sdk.base.widget.MeetingCodeEditText
import com.tencent.wemeet.sdk.base.widget.edittext.TextWatcherAdapter
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingController
import com.tencent.wemeet.sdk.meeting.premeeting.join.view.JoinMeetingBusinessCardListDialog
import com.tencent.wemeet.sdk.meeting.premeeting.join.view.JoinPwdInputDialog
import com.tencent.wemeet.sdk.security.Privacy
import com.tencent.wemeet.sdk.uikit.headerveiw.WmWhiteHeaderView
import com.tencent.wemeet.sdk.util.ClipboardUtil
import com.tencent.wemeet.sdk.util.DimenUtil
import com.tencent.wemeet.sdk.util.HuaWeiBadgeUtil
import com.tencent.wemeet.sdk.util.KeyboardUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.MaxBytesTextWatcher
import com.tencent.wemeet.sdk.view.MaxCharLengthInputFilter
import com.tencent.wemeet.sdk.view.setVisible

import kotlin.jvm.JvmOverloads

@WemeetModule(name = "join_meeting")
class JoinView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr),
    MVVMView<StatefulViewModel>,
    View.OnClickListener {
    /**
     * The two-argument inflate attaches the layout's children directly to this view, so every
     * widget is reached through binding.
     */
    private val binding: WmJoinViewBinding = WmJoinViewBinding.inflate(LayoutInflater.from(context), this)
    override val viewModelType: Int get() = 2
    /**
     * Cleared by handleShouldMeetingCodeSelected to skip one automatic focus move to the nickname
     * field; updateNicknameEditText sets it back to true after each use.
     */
    private var mAutoNicknameGetFocus = true

    companion object {
        const val DEFAULT_MEETING_CODE_MAX_LENGTH = 12
        const val MEETING_CODE_HEIGHT_MAX_COUNT = 5.5f
        /**
         * Held in the companion and mutable, so a value set by onMeetingCodeLengthChanged is
         * shared by every JoinView instance and outlives this one; it starts at 12.
         */
        var meetingCodeLengthMax: Int = DEFAULT_MEETING_CODE_MAX_LENGTH
    }

    /**
     * Holds the meeting map from the last successful query; initView sets an empty map, so reads
     * before any query find no keys.
     */
    private lateinit var mCurrentMeetingItem: Variant.Map
    /**
     * One dialog serves every password prompt for this view; onPwdDialogUI rewrites its texts and
     * buttons on each update.
     */
    private val passwordDialog = JoinPwdInputDialog(context)
    /**
     * True only when the latest query result arrived in state 1; it gates the keyboard Done join
     * and the automatic nickname focus.
     */
    private var mQueryMeetingOk = false
    /**
     * Set from the dialog's positive button and sent by both join actions; cleared when state 4
     * reports result 13402, so that password is not sent again.
     */
    private var meetingPassword: String = ""
    /**
     * Set by a history row click so the following drop-down dismissal does not also send action
     * 1110; the dismiss listener resets it.
     */
    private var mHistoryItemClicked: Boolean = false
    /**
     * Time of the last drop-down dismissal in milliseconds, 0 when none is pending;
     * dispatchTouchEvent reads it once and clears it.
     */
    private var mAutoCompleteDismissTimestamp: Long = 0L
    private var mState: Int = 0
    /**
     * Result code compared under state 4 to decide whether to clear meetingPassword.
     */
    private val SDKRESULT_MEETINGLOGIC_JOINMEETING_PASSWORDERROR = 13402
    /**
     * Defaults to 4 and is replaced by the join_from intent extra in onFinishInflate; only the
     * join button's action 1114 sends it.
     */
    private var mJoinFrom: Int = 4

    @VMProperty(name = 460022)
    fun needBindWechat(data: Boolean) {
        // Only a true value triggers the binding call; false leaves the view as it is.
        if (data) {
            binding.bindWeChatView.bindWeChat()
        }
    }

    @VMProperty(name = 460025)
    fun handleCameraOnTitle(newValue: String) {
        binding.meetingCamera.setTitle(newValue)
    }

    @VMProperty(name = 460016)
    fun handleMicOnTitle(newValue: String) {
        binding.meetingMic.setTitle(newValue)
    }

    @VMProperty(name = 460017)
    fun handleSpeakerOnTitle(newValue: String) {
        binding.meetingSpeaker.setTitle(newValue)
    }


    @VMProperty(name = 460021)
    fun onMeetingPasswordLetterEnable(data: Variant.Map) {
        passwordDialog.setPasswordInputFilter(data.getString("match_regular"))
        passwordDialog.setSupportLetter(data.getBoolean("en_letter_enable"))
    }

    @VMProperty(name = 460013)
    fun onMeetingCodeLengthChanged(newValue: Variant.Map) {
        // Stored in the shared companion value first, then applied as the code field's digit
        // limit.
        meetingCodeLengthMax = newValue.getInt("meeting_code_length_max")
        binding.etMeetingCode.maxNumber = meetingCodeLengthMax
    }

    @VMProperty(name = 460014)
    fun onPwdDialogUI(data: Variant.Map) {
        // An active-button update only restores the join button from its progress state and
        // returns without touching the dialog.
        if (data.getBoolean("btn_active")) {
            binding.meetingJoinBtn.setProgressEnable(false)
            binding.meetingJoinBtn.isEnabled = true
            return
        }
        // A hidden flag dismisses the dialog and skips every other dialog field in this update.
        if (!data.getBoolean("dialog_visible")) {
            passwordDialog.dismiss()
            return
        }
        passwordDialog.apply {
            setTitle(data.getString("dialog_title"))
            setHint(data.getString("dialog_edittext_hint"))
            // The positive button copies the typed password into meetingPassword before
            // joinMeeting reads it; swapping these steps would send the previous password.
            positiveBtn(
                data.getString("dialog_positive_text"),
                false
            ) { _, _ ->
                meetingPassword = passwordDialog.password
                joinMeeting()
            }
            // Cancelling restores the join button, which its click had disabled and put into
            // progress, then reports action 1113.
            negativeBtn(data.getString("dialog_negative_text")) { _, _ ->
                binding.meetingJoinBtn.setProgressEnable(false)
                binding.meetingJoinBtn.isEnabled = true
                viewModel.handle(1113)
            }
            setErrorHint(data.getString("dialog_err_pwd"))
            setErrorHintVisibility(data.getBoolean("dialog_err_pwd_visible"))
            negativeBtnEnable(data.getBoolean("dialog_negative_enable"))
            positiveBtnEnable(data.getBoolean("dialog_positive_enable"))
            setLoading(data.getBoolean("dialog_loading_visible"))
            // Guarding show keeps repeated updates, such as the loading flag changing, from
            // showing the open dialog again; focus is requested on every update.
            if (!isShowing) {
                show()
            }
            passwordRequestFocus()
        }
    }

    override fun onStatelessInit(map: Variant.Map) = super.onStatelessInit(map)

    override fun onStateChange(data: StatefulData) {
        super.onStateChange(data)
    }

    /**
     * Logs the pushed map, then branches on its state. States 6 and 11 return early with the join
     * button enabled; every other state falls through to the trailing update.
     */
    override fun onStateChange(value: Variant.Map) {
        super.onStateChange(value)
        mState = value.getInt("state")
        LoggerHolder.log(7, LogTag.DEFAULT.name, "newValue = $value", null, "unknown_file", "unknown_method", 0)
        when (mState) {
            // State 3 opens the in-meeting screen and then hides the loading indicator; the cast
            // needs the host activity to be a JoinActivity.
            3 -> {
                route2InMeeting()
                (activity as JoinActivity).dismissLoading()
            }
            4 -> {
                // When the result code is missing or differs from 13402, the password is kept.
                val errorCode = value.getMap("data")?.getInt("result")
                if (errorCode != null && errorCode == SDKRESULT_MEETINGLOGIC_JOINMEETING_PASSWORDERROR) {
                    meetingPassword = ""
                }
            }
            // States 6 and 11 re-enable the join button for a valid code, stop its progress and
            // return, so the trailing block cannot disable the button again.
            6 -> {
                updateViews(true)
                binding.meetingJoinBtn.setProgressEnable(false)
                return
            }
            11 -> {
                updateViews(true)
                binding.meetingJoinBtn.setProgressEnable(false)
                return
            }
            // State 8 closes the screen; the trailing update still runs on the finishing view.
            8 -> {
                activity.finish()
            }
            // State 9 opens the in-meeting activity in waiting-room mode, then hides the loading
            // indicator.
            9 -> {
                LoggerHolder.log(6, LogTag.DEFAULT.name, "Join_kStateJoinWaitingRoomJoined", null, "unknown_file", "unknown_method", 0)
                route2WaitingRoom()
                (activity as JoinActivity).dismissLoading()
            }
            else -> {
                // Any other state carries the query result; state 1 means the query succeeded
                value.getMap("data")?.let {
                    onQueryMeetingResult(mState == 1, it)
                }
            }
        }
        // For every state that reaches here the join button ends up disabled; it shows progress
        // only for states 4, 10 and 2, so state 1, for example, leaves it disabled with no
        // progress.
        if (mState == value.getInt("state")) {
            updateViews(false)
            binding.meetingJoinBtn.setProgressEnable(
                4 == mState || 10 == mState || 2 == mState
            )
        }
    }

    /**
     * A dismissal at 1000 ms followed by a touch at 1300 ms is swallowed because 1300 < 1500.
     * apply returns the old value while zeroing the field, so only the first touch after a
     * dismissal is checked and later touches pass through.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Swallow touches that arrive right after the history drop-down was dismissed
        val timestamp = mAutoCompleteDismissTimestamp.apply { mAutoCompleteDismissTimestamp = 0 }
        if (System.currentTimeMillis() < timestamp + 500) {
            return true
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Nickname setup waits until here because it calls into the view model.
     */
    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        initViewWithViewModel()
    }

    /**
     * Runs from onFinishInflate and sets up the header, toggles and join button. It then wires the
     * code field, click listeners and password dialog; updateViews(true) runs after the code field
     * is set up, so the button reflects any initial text.
     */
    fun initView() {
        mCurrentMeetingItem = Variant.CREATOR.newMap()

        binding.headerView.apply {
            setViewMode(WmWhiteHeaderView.Companion.HeaderViewMode.TEXT_TEXT)
            leftText(R.string.wm_cancel) {
                activity.finish()
            }
            setMiddleText(R.string.wm_join_meeting_title)
        }

        binding.meetingNameInput.apply {
            setHint(R.string.wm_join_meeting_input_name_input_hint)
        }

        binding.meetingCamera.setOnClickListener {
            binding.meetingCamera.toggle()
        }
        binding.meetingMic.setOnClickListener {
            binding.meetingMic.toggle()
        }
        binding.meetingSpeaker.setOnClickListener {
            binding.meetingSpeaker.toggle()
        }

        binding.meetingJoinBtn.text = context.getString(R.string.wm_join_meeting_title)
        // The click disables the button and shows progress until a state or dialog update restores
        // it. Spaces are stripped from the code, so 123 456 789 is sent as 123456789; unlike
        // joinMeeting, this action carries join_from and no meeting_id.
        binding.meetingJoinBtn.setOnClickListener {
            binding.meetingJoinBtn.setProgressEnable(true)
            binding.meetingJoinBtn.isEnabled = false
            viewModel.handle(
                1114,
                Variant.CREATOR.ofMap(
                    "meeting_code" to binding.etMeetingCode.getMeetingCode().toString().replace(" ",""),
                    "password" to meetingPassword,
                    "nickname" to binding.meetingNameInput.getContent().toString(),
                    "camera_on" to binding.meetingCamera.isChecked(),
                    "mic_on" to binding.meetingMic.isChecked(),
                    "speaker_on" to binding.meetingSpeaker.isChecked(),
                    "not_connect_local_audio_device" to true,
                    "join_from" to mJoinFrom,
                )
            )
        }
        initMeetingCodeEditText()
        initClickListeners()
        updateViews(true)
        setEditTextEnterKeyListener()
        // Every edit in the password dialog is forwarded as action 1112, and its buttons are
        // enabled only through later onPwdDialogUI updates.
        passwordDialog.addTextChangedListener(object :
            JoinPwdInputDialog.AfterTextChanged {
            override fun afterTextChanged(s: Editable?) {
                viewModel.handle(
                    1112,
                    Variant.CREATOR.ofMap("password" to s.toString())
                )
            }
        })
        binding.meetingBusinessCard.setOnThrottleClickListener({
            viewModel.handle(1120)
        })
    }

    @VMProperty(name = 460002)
    fun handleCameraOnDefault(newValue: Boolean) {
        binding.meetingCamera.setCheck(newValue)
    }

    @VMProperty(name = 460003)
    fun handleMicOnDefault(newValue: Boolean) {
        binding.meetingMic.setCheck(newValue)
    }

    @VMProperty(name = 460018)
    fun handleSpeakerOnDefault(newValue: Boolean) {
        binding.meetingSpeaker.setCheck(newValue)
    }

    /**
     * Sentinel row appended to the history list; the adapter, filter and click listener recognise
     * it by reference (===), never by its fields.
     */
    private lateinit var mEditHistoryItemClear: MeetingCodeHistoryItem

    @VMProperty(name = 460009)
    fun handleHistoryMeetingList(newValue: Variant.List) {
        // Rows keep the order of the pushed list, with the clear row always last;
        // handleHistoryMeetingClearText must already have set mEditHistoryItemClear, or reading
        // the lateinit field throws.
        val meetingCodeHistoryItemList = newValue.map {
            val item = it.asMap()
            MeetingCodeHistoryItem(
                item.getInt("index"),
                item.getString("meeting_code"),
                item.getString("subject")
            )
        }.toMutableList()
        meetingCodeHistoryItemList.add(mEditHistoryItemClear)
        // Each push replaces the adapter as a whole.
        binding.etMeetingCode.setAdapter(
            MeetingCodeHistoryAdapter(
                activity,
                R.layout.wm_item_history_meeting,
                meetingCodeHistoryItemList.toTypedArray()
            )
        )
    }

    @VMProperty(name = 460008)
    fun handleHistoryMeetingButtonHidden(newValue: Boolean) {
        binding.ibHistoryRecordMore.visibility = if (newValue) View.GONE else View.VISIBLE
        binding.etMeetingCode.requestFocus()
    }

    @VMProperty(name = 460007)
    fun handleHistoryMeetingClearText(newValue: String) {
        // The Int.MAX_VALUE index and empty code keep this row apart from real entries; only the
        // pushed label, held as its subject, shows text.
        mEditHistoryItemClear = MeetingCodeHistoryItem(Int.MAX_VALUE, "", newValue)
    }

    @VMProperty(name = 460010)
    fun handleSelectMeetingCode(newValue: String) {
        // Spaces are removed before the text is set, matching every other path that fills this
        // field.
        binding.etMeetingCode.setText(newValue.replace(" ",""))
    }

    @VMProperty(name = 460011)
    fun handleShouldMeetingCodeSelected(newValue: Boolean) {
        LoggerHolder.log(7, LogTag.DEFAULT.name, "newValue : $newValue", null, "unknown_file", "unknown_method", 0)
        // Stops the next updateNicknameEditText call from moving focus, so the code field keeps
        // it.
        mAutoNicknameGetFocus = false
        binding.etMeetingCode.requestFocus()
    }

    private fun setEditTextEnterKeyListener() {
        // Done on the nickname keyboard joins only after a successful query and when the password
        // is either not needed or not empty. Returning false lets the framework's own Done
        // handling run as well.
        binding.meetingNameInput.getContentEditText().setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (isMeetingPasswordValid() && mQueryMeetingOk) {
                    joinMeeting()
                }
            }
            return@setOnEditorActionListener false
        }
    }

    /**
     * Wires input, focus, history picks, drop-down dismissal and paste for the code field; focus
     * is requested first so the field starts active.
     */
    private fun initMeetingCodeEditText() {
        binding.etMeetingCode.requestFocus()
        binding.etMeetingCode.setInputListener(object : MeetingCodeEditText.InputListener {
            // Each edit re-enables the join button for a valid code and cancels any progress
            // shown.
            override fun inputChanged(meetingCode: String, isComplete: Boolean) {
                updateViews(true)
                binding.meetingJoinBtn.setProgressEnable(false)
            }
        })
        binding.etMeetingCode.onFocusChangeListener =
            OnFocusChangeListener { _, hasFocus ->
                val length = binding.etMeetingCode.text.length
                // With an empty field the clear button's visibility is left unchanged; with text
                // it follows focus.
                if (length > 0) {
                    binding.ibClearMeetingCode.visibility = if (hasFocus) View.VISIBLE else View.GONE
                }
            }
        binding.etMeetingCode.onItemClickListener =
            AdapterView.OnItemClickListener { _, _, position, _ ->
                if (binding.etMeetingCode.adapter.getItem(position) === mEditHistoryItemClear) {
                    binding.etMeetingCode.setAdapter(null)
                    viewModel.handle(1108)
                } else {
                    val item = binding.etMeetingCode.adapter.getItem(position) as MeetingCodeHistoryItem
                    viewModel.handle(
                        1109,
                        Variant.CREATOR.ofMap(
                            "index" to item.index,
                            "meeting_code" to item.meetingCode,
                            "subject" to item.meetingSubject
                        )
                    )
                    mHistoryItemClicked = true
                }
            }
        // Records the dismissal time for dispatchTouchEvent. A dismissal with no row click sends
        // 1110 while the view model is attached, then the flag is reset for the next drop-down.
        binding.etMeetingCode.setOnDismissListener {
            mAutoCompleteDismissTimestamp = System.currentTimeMillis()
            if (!mHistoryItemClicked) {
                if (isViewModelAttached) {
                    viewModel.handle(1110)
                }
            }
            mHistoryItemClicked = false
        }
        // Both callbacks send the text with spaces removed as action 1118 and do nothing once the
        // view model is detached.
        binding.etMeetingCode.setOnCutCopyPasteListener(object :  MeetingCodeEditText.OnPasteListener{
            override fun commitText(text: String) {
                if (isViewModelAttached) {
                    if (isViewModelAttached) {
                        viewModel.handle(
                            1118,
                            Variant.CREATOR.ofString(
                                text.replace(" ","")
                            )
                        )
                    }
                }
            }

            override fun onPaste() {
                if (isViewModelAttached) {
                    // Reads the clipboard itself rather than any text passed in.
                    val msg = ClipboardUtil.getClipBoardContent(binding.etMeetingCode.context).toString().replace(" ","")
                    if (isViewModelAttached) {
                        viewModel.handle(
                            1118,
                            Variant.CREATOR.ofString(msg)
                        )
                    }
                }
            }
        })
    }

    @VMProperty(name = 460026)
    fun handleClipBoardContentResult(map: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "data:$map", null, "unknown_file", "unknown_method", 0)
        // Only the first recognised entry is applied, and only when recognition succeeded and the
        // list is present and not empty; otherwise the field stays as it is.
        if (map.getBoolean("recognition_success")
            && map.has("recognition_list")
            && map.get("recognition_list").asList().isNotEmpty()
        ) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "handleClipBoardContentResult：setText", null, "unknown_file", "unknown_method", 0)
            binding.etMeetingCode.setTextWithPasteRecognition(
                map.get("recognition_list").asList().get(0).asString().replace(" ","")
            )
        }
    }

    @VMProperty(name = 460028)
    fun handleShowBusinessCardListDialog(newValue: Variant) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "[business_card]: info =$newValue", null, "unknown_file", "unknown_method", 0)
        // Opens the card list dialog 400 dp tall; the cast needs this view's context to be a
        // JoinActivity.
        with(JoinMeetingBusinessCardListDialog.show(
            context as JoinActivity,
            DimenUtil.dp2px(400f)
        )) {
            setWindowDark(true)
            setLeftBackIconVisible(false)
            setRightCloseIconVisible(true)
        }
    }

    @VMProperty(name = 460027)
    fun handleBusinessCardInfo(newValue: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "[business_card]: info =$newValue", null, "unknown_file", "unknown_method", 0)
        // item_show controls the row's visibility, while the title and content are set even when
        // it is hidden.
        setVisible(
            binding.meetingBusinessCard, newValue.getBoolean(
                "item_show"
            )
        )
        binding.meetingJoinBusinessCardTitle.text = newValue.getString(
            "item_title"
        )
        binding.meetingJoinBusinessCardValue.text = newValue.getString(
            "item_content"
        )
    }

    /**
     * The history and clear buttons are handled by onClick; the header's left image sends action
     * 1106.
     */
    private fun initClickListeners() {
        binding.ibHistoryRecordMore.setOnClickListener(this)
        binding.ibClearMeetingCode.setOnClickListener(this)
        binding.headerView.setLeftImageClickLister {
            viewModel.handle(1106)
        }
    }

    private fun initNicknameEditText() {
        //init nickname
        val params = Variant.CREATOR.newMap()
        // Action 1103 receives an empty map, and the preset nickname is then read back from that
        // same map under custom_nickname.
        viewModel.handle(1103, params)
        LoggerHolder.log(7, LogTag.DEFAULT.name, "get custom nickname: $params", null, "unknown_file", "unknown_method", 0)

        val nicknamePresetVal = params.getString("custom_nickname")
        binding.meetingNameInput.setContent(nicknamePresetVal)
        // Each nickname edit calls updateViews with the clear button hidden, so the code field's
        // clear button disappears while the nickname is typed.
        binding.meetingNameInput.addContentTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(editable: Editable) {
                updateViews(true, true)
            }
        })
        binding.meetingNameInput.setSelection()
        LoggerHolder.log(6, LogTag.DEFAULT.name, "${Build.BRAND}, ${Privacy.MODEL}", null, "unknown_file", "unknown_method", 0)
        // Both branches read the limit from the same integer resource. On devices matched by this
        // check, suggestions are turned off and MaxBytesTextWatcher counts bytes; elsewhere an
        // input filter counts characters.
        if (HuaWeiBadgeUtil.isHuaWei() || HuaWeiBadgeUtil.inHuaWeiModels(Privacy.MODEL)) {
            binding.meetingNameInput.inputType = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
            val nickNameMaxLen =
                binding.meetingNameInput.getResources()
                    .getInteger(R.integer.wm_meeting_nickname_max_length)
            MaxBytesTextWatcher(nickNameMaxLen, binding.meetingNameInput.getContentEditText())
        } else {
            MaxCharLengthInputFilter(
                binding.meetingNameInput.getResources()
                    .getInteger(R.integer.wm_meeting_nickname_max_length)
            ).addTo(binding.meetingNameInput.getContentEditText())
        }
    }

    private fun initViewWithViewModel() {
        initNicknameEditText()
    }

    /**
     * The history button toggles the drop-down; opening sends 1107 first, then sizes and shows the
     * list.
     */
    override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.ibHistoryRecordMore) {
            if (binding.etMeetingCode.isPopupShowing) {
                binding.etMeetingCode.dismissDropDown()
            } else {
                viewModel.handle(1107)
                val ta = context.obtainStyledAttributes(
                    intArrayOf(
                        android.R.attr.listPreferredItemHeightSmall
                    )
                )
                // Falls back to 48 dp when the theme lacks the attribute.
                val itemHeight: Float =
                    ta.getDimension(0, DimenUtil.dp2px(48f).toFloat())
                ta.recycle()
                // The list is capped at 5.5 rows. With 48 dp rows, 3 entries give 144 dp and 10
                // entries give 264 dp, so half a row shows at the edge; the count includes the
                // clear row.
                val itemCount =
                    Math.min(
                        MEETING_CODE_HEIGHT_MAX_COUNT,
                        binding.etMeetingCode.adapter.count.toFloat()
                    )
                binding.etMeetingCode.setDropDownHeight((itemHeight * itemCount).toInt())
                binding.etMeetingCode.showDropDown()
            }
        } else if (id == R.id.ibClearMeetingCode) {
            viewModel.handle(1111)
        }
    }

    /**
     * Array adapter for the history drop-down; it is an inner class because it reads
     * mEditHistoryItemClear and binding from the outer view.
     */
    inner class MeetingCodeHistoryAdapter(
        context: Context,
        private val resource: Int,
        private val objects: Array<MeetingCodeHistoryItem>
    ) : ArrayAdapter<MeetingCodeHistoryItem>(context, resource, objects) {
        private val inflater: LayoutInflater = LayoutInflater.from(context)

        override fun getView(
            position: Int,
            convertView: View?,
            parent: ViewGroup
        ): View {
            // Reuses convertView when given; the clear row's subject is drawn in theme blue, every
            // other row's in black.
            val view = convertView ?: inflater.inflate(resource, parent, false)
            val meetingCodeTV = view.findViewById<TextView>(R.id.tvMeetingCode)
            val meetingSubjectTV = view.findViewById<TextView>(R.id.tvMeetingSubject)
            val item = getItem(position)!!
            meetingCodeTV.text = item.meetingCode
            meetingSubjectTV.text = item.meetingSubject
            meetingSubjectTV.setTextColor(context.getColorCompat(if (item === mEditHistoryItemClear) R.color.wm_main_theme_blue else android.R.color.black))
            return view
        }

        override fun getFilter(): Filter {
            return object : Filter() {
                /**
                 * Gives the text written into the field when a row is picked. The clear row
                 * returns the current text, so picking it leaves the field unchanged; codes have
                 * spaces stripped.
                 */
                override fun convertResultToString(resultValue: Any): CharSequence {
                    val item = resultValue as MeetingCodeHistoryItem
                    val code: String = if (resultValue === mEditHistoryItemClear) binding.etMeetingCode.text.toString() else item.meetingCode
                    return code.replace(" ","")
                }

                /**
                 * No real filtering happens: null or empty input reports every item, clear row
                 * included, and any typed text reports 0. values stays unset, so the adapter's own
                 * array is what gets shown.
                 */
                override fun performFiltering(constraint: CharSequence?): FilterResults? {
                    val results = FilterResults()
                    // Offer the history items only while the input is empty
                    results.count =
                        if (constraint == null || constraint.isEmpty()) objects.size else 0
                    return results
                }

                override fun publishResults(
                    constraint: CharSequence?,
                    results: FilterResults
                ) {
                    // A positive count refreshes the list, and zero invalidates it.
                    if (results.count > 0) {
                        notifyDataSetChanged()
                    } else {
                        notifyDataSetInvalidated()
                    }
                }
            }
        }
    }

    /**
     * Second join path, used after a query or from the password dialog; unlike the join button it
     * sends meeting_id from the queried item and no join_from.
     */
    private fun joinMeeting() {
        viewModel.handle(
            1102,
            Variant.CREATOR.ofMap(
                "meeting_id" to mCurrentMeetingItem.getInteger("meeting_id"),
                "meeting_code" to binding.etMeetingCode.getMeetingCode().toString().replace(" ",""),
                "password" to meetingPassword,
                "nickname" to binding.meetingNameInput.getContent().toString(),
                "camera_on" to binding.meetingCamera.isChecked(),
                "mic_on" to binding.meetingMic.isChecked(),
                "speaker_on" to binding.meetingSpeaker.isChecked(),
                "not_connect_local_audio_device" to true
            )
        )
    }

    /**
     * A meeting without need_auth always passes; otherwise any non-empty password passes.
     */
    private fun isMeetingPasswordValid(): Boolean {
        val needPassword = mCurrentMeetingItem.getBoolean("need_auth")
        return if (!needPassword) {
            true
        } else meetingPassword.isNotEmpty()
    }

    private fun updateViews(enableBtn: Boolean, hideClearMeetingCode: Boolean = false) {
        // The clear button is hidden on request or when the code is empty. The join button needs a
        // valid code and enableBtn true, so updateViews(false) always disables it.
        binding.ibClearMeetingCode.visibility = if (hideClearMeetingCode) View.GONE else (if (binding.etMeetingCode.text.isNullOrEmpty()) View.GONE else View.VISIBLE)
        binding.meetingJoinBtn.isEnabled = (binding.etMeetingCode.isValid && enableBtn)
    }

    /**
     * Moves focus to the nickname only after a successful query and when not suppressed. With
     * need_auth the nickname must also be empty and the keyboard shows Next; otherwise it shows
     * Done, which setEditTextEnterKeyListener turns into a join.
     */
    private fun updateNicknameEditText() {
        val needAuth = mCurrentMeetingItem.getBoolean("need_auth")
        if (needAuth) {
            if (binding.meetingNameInput.isContentEmpty() && mQueryMeetingOk && mAutoNicknameGetFocus) {
                binding.meetingNameInput.requestContentFocus()
            }
            binding.meetingNameInput.setContentImeOptions(EditorInfo.IME_ACTION_NEXT)
        } else {
            binding.meetingNameInput.setContentImeOptions(EditorInfo.IME_ACTION_DONE)
            if (mQueryMeetingOk && mAutoNicknameGetFocus) {
                binding.meetingNameInput.requestContentFocus()
            }
        }
        // The suppression covers a single call.
        mAutoNicknameGetFocus = true
    }

    /**
     * On success, stores a copy of meeting_item, or an empty map when it is absent, and joins at
     * once unless the result flags a password error or the meeting needs auth. A failed query
     * keeps the previous meeting item.
     */
    private fun onQueryMeetingResult(queryMeetingOk: Boolean, data: Variant.Map) {
        mQueryMeetingOk = queryMeetingOk
        if (queryMeetingOk) {
            mCurrentMeetingItem = data.getMap("meeting_item")?.copy() ?: Variant.CREATOR.newMap()
            updateNicknameEditText()
            if (!(data.has("is_password_err") && data.getBoolean("is_password_err"))) {
                if (!mCurrentMeetingItem.getBoolean("need_auth")) {
                    joinMeeting()
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Touches that reach the layout itself, without a child consuming them, hide the keyboard.
        KeyboardUtil.hideSoftInput(this)
        return super.onTouchEvent(event)
    }

    /**
     * Finishes this screen and opens the in-meeting activity with EXTRA_NEED_JOIN false, passing
     * the meeting item and the nickname.
     */
    private fun route2InMeeting() {
        LoggerHolder.log(7, LogTag.DEFAULT.name, "join suc", null, "unknown_file", "unknown_method", 0)
        activity.finish()
        activity.startActivity(
            Variant.CREATOR.putExtra(
                Intent(activity, ModuleBase.inMeetingActivityClass).putExtra(
                    InMeetingController.EXTRA_NEED_JOIN, false
                ), "meetingItem", mCurrentMeetingItem
            ).putExtra("nickname", binding.meetingNameInput.getContent().toString())
        )
    }

    /**
     * Same as route2InMeeting, with the waiting-room flag added to the intent.
     */
    private fun route2WaitingRoom() {
        LoggerHolder.log(7, LogTag.DEFAULT.name, "join suc", null, "unknown_file", "unknown_method", 0)
        activity.finish()
        activity.startActivity(
            Variant.CREATOR.putExtra(
                Intent(activity, ModuleBase.inMeetingActivityClass)
                    .putExtra(InMeetingController.EXTRA_NEED_JOIN, false)
                    .putExtra(InMeetingController.EXTRA_IS_TO_WAITING_ROOM, true)
                , "meetingItem", mCurrentMeetingItem
            ).putExtra("nickname", binding.meetingNameInput.getContent().toString())
        )
    }

    override fun onViewModelDetached() {
        super.onViewModelDetached()
    }

    override fun onViewModelCreated(model: StatefulViewModel) {
        super.onViewModelCreated(model)
    }

    override fun onActivityLifecycleEvent(event: Lifecycle.Event) {
        super.onActivityLifecycleEvent(event)
    }

    override fun onViewModelVisibilityChanged(visible: Boolean) {
        super.onViewModelVisibilityChanged(visible)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Reads join_from from the launching intent's extras and keeps 4 when the key is absent,
        // then runs initView once the children exist.
        activity.intent?.extras
            ?.toVariant()
            ?.let {
                mJoinFrom = if (it.has("join_from")) it.getInt("join_from") else mJoinFrom
            }
        initView()
    }

    override fun onViewTreeInflated() {
        super.onViewTreeInflated()
    }
}
