/*
 * Builds the dial-out invite form, with a nickname field, a phone number field, a country code row
 * and buttons to pick a contact or a country. User input goes to the bound view model through
 * handle calls with numeric command ids. Replies come back through the VMProperty setters or
 * through onStateChange, which switches on a numeric state. Contact and country picks made on
 * other screens arrive as EventBus events, so the view registers when its view model attaches and
 * unregisters when it detaches. The text watcher, the event handlers and the invite request share
 * the contact counter, the last stored number and the two country codes.
 */
package com.tencent.wemeet.module.invite.activity

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.tencent.wemeet.ktextensions.toColorOrDefault
import com.tencent.wemeet.module.base.ModuleBase
import com.tencent.wemeet.module.invite.R
import com.tencent.wemeet.module.invite.databinding.WmPstnDialInviteDialViewBinding
import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.base.widget.edittext.TextWatcherAdapter
import com.tencent.wemeet.sdk.event.SelectContactsEvent
import com.tencent.wemeet.sdk.event.SelectCountryCodeEvent
import com.tencent.wemeet.sdk.util.KeyboardUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.EditTextInputClipper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 电话邀请拨号
 */
@WemeetModule(name = "invite")
class PSTNDialInviteDialView : ConstraintLayout, View.OnClickListener, MVVMView<StatefulViewModel> {
    /**
     * The binding is created in a property initializer, so its views exist before onFinishInflate
     * or any handler touches them.
     */
    private val binding = WmPstnDialInviteDialViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * 选择通讯录后置为2，号码输入框每次变化减1；为1时表示号码由通讯录填入
     */
    private var mIsContactsFromSearchRef = 0

    /**
     * 当前通讯录的电话号码
     */
    private var mCurrentContactsNumber = ""

    /**
     * 记录下拨号需要的区号 "+"
     */
    private var mDialCountryCode = ""

    /**
     * 展示需要的区号
     */
    private var mShowCountryCode = ""

    /**
     * All three constructors only delegate to ConstraintLayout. initView runs only from
     * onFinishInflate, so a view built in code gets no listeners unless initView is called.
     */
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * This is a constant on every read, so every instance of this view asks for the same view
     * model type.
     */
    override val viewModelType: Int get() {
        return 5
    }

    /**
     * 校验电话号码的合法性
     */
    private fun checkPhoneNumber(numberInputChecked: String) {
        // The number goes out under command 1102 and the return value is not read. This view
        // reacts only to what later arrives in onStateChange and the VMProperty setters.
        getViewModel().handle(
            1102,
            Variant.ofMap("phone_number" to numberInputChecked)
        )
    }

    /**
     * A contact pick sets the counter to 2, and every number change checks it and then decrements
     * it. After a pick, the first change reads 2 and drops it to 1, and the next change reads 1,
     * so only that change counts as contact-filled. Later changes read 0, -1 and so on.
     */
    private fun isContactsFromSearch(): Boolean {
        return mIsContactsFromSearchRef == 1
    }

    /**
     * 点击输入框以外的地方，输入框隐藏键盘
     */
    private fun isShouldHideKeyBord(v: View?, ev: MotionEvent): Boolean {
        // This is true only when the view is an EditText and the touch falls outside the rectangle
        // built from its window location and size. Any other view, or null, returns false.
        if (v != null && v is EditText) {
            val l = intArrayOf(0, 0)
            v.getLocationInWindow(l)
            val left = l[0]
            val top = l[1]
            val bottom = top + v.getHeight()
            val right = left + v.getWidth()
            return !(ev.x > left && ev.x < right && ev.y > top && ev.y < bottom)
        }
        return false
    }

    /**
     * Uses the host activity's current focus rather than this layout's, and always passes the
     * event on to super afterwards.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = activity.currentFocus
            if (v != null && isShouldHideKeyBord(v, ev)) {
                KeyboardUtil.hideSoftInput(v)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * An empty message clears the error. The text is hidden with INVISIBLE, which keeps its space,
     * and the divider goes back to the normal colour. Any other message shows the text and turns
     * the divider to the error colour.
     */
    private fun showNicknameError(errorMsg: String) {
        if (errorMsg.isEmpty()) {
            binding.tvDialInviteNicknameError.visibility = View.INVISIBLE
            binding.vDialInviteNameDevLine.setBackgroundColor(
                ContextCompat.getColor(
                    AppGlobals.application,
                    R.color.wm_invite_dial_dev_line
                )
            )
        } else {
            binding.tvDialInviteNicknameError.visibility = View.VISIBLE
            binding.vDialInviteNameDevLine.setBackgroundColor(
                ContextCompat.getColor(
                    AppGlobals.application,
                    R.color.wm_invite_dial_dev_line_error
                )
            )
            binding.tvDialInviteNicknameError.text = errorMsg
        }
    }

    /**
     * Follows the same pattern as showNicknameError, applied to the number error text and the
     * number divider.
     */
    private fun showNumberError(errorMsg: String) {
        if (errorMsg.isEmpty()) {
            binding.tvDialInviteNumberError.visibility = View.INVISIBLE
            binding.vDialInviteNumberDevLine.setBackgroundColor(
                ContextCompat.getColor(
                    AppGlobals.application,
                    R.color.wm_invite_dial_dev_line
                )
            )
        } else {
            binding.tvDialInviteNumberError.visibility = View.VISIBLE
            binding.vDialInviteNumberDevLine.setBackgroundColor(
                ContextCompat.getColor(
                    AppGlobals.application,
                    R.color.wm_invite_dial_dev_line_error
                )
            )
            binding.tvDialInviteNumberError.text = errorMsg
        }
    }

    /**
     * The button is enabled exactly when the number field holds at least one character. A null
     * text counts as length 0, and spaces count as characters.
     */
    private fun updateBtnInviteUserEnableState() {
        binding.btnInviteUser.let {
            it.isEnabled = (binding.etPhoneNumber.text?.length ?: 0) > 0
        }
    }

    /**
     * 当已选通讯录后重新输入号码，清空姓名
     */
    private fun updateNameText() {
        // This runs inside the number watcher before mCurrentContactsNumber is overwritten, so it
        // compares the new text with the previous text. The nickname is cleared only if the two
        // differ and the counter reads 1.
        if (binding.etPhoneNumber.text.toString() != mCurrentContactsNumber) {
            if (isContactsFromSearch()) {
                binding.etNickname.setText("")
            }
        }
    }

    override fun onClick(v: View) {

        when (v.id) {
            R.id.btnInviteUser -> {
                // Old errors are cleared first, so only errors shown later through onStateChange
                // stay on screen.
                showNicknameError("")
                showNumberError("")
                // Command 1100 sends the whole form: the nickname as typed, the field's rawNumber
                // rather than its displayed text, and both stored country codes. The codes stay
                // empty strings until a country list, a country pick or a contact pick sets them.
                getViewModel().handle(
                    1100,
                    Variant.ofMap(
                        "nickname" to binding.etNickname.text.toString(),
                        "country_code" to mDialCountryCode,
                        "phone_number" to binding.etPhoneNumber.rawNumber,
                        "show_country_code" to mShowCountryCode
                    )
                )
            }
            // 跳转通讯录
            R.id.btnInviteFindContacts -> {
                // The keyboard is hidden after the contact screen starts. A pick made there
                // reaches this view only through onSelectContactsEvent, and only while the view is
                // registered.
                ContextCompat.startActivity(activity, ModuleBase.run { pSTNSearchContactsIntentBuilder(activity) }, null)
                KeyboardUtil.hideSoftInput(this)
            }
            // 跳转国家码列表
            R.id.lvChooseCountry -> {
                // disablePstnCountryCodeSelect removes this listener when country selection is
                // turned off, and after that this branch no longer fires.
                ContextCompat.startActivity(activity, ModuleBase.run { chooseCountryIntentBuilder(activity) }, null)
            }
        }
    }


    /**
     * Fills hints and labels from the map the view model sends. The contact button's colour string
     * goes through toColorOrDefault.
     */
    @VMProperty(name = 60200)
    fun updateUI(params: Variant.Map) {
        binding.run {
            params.run {
                // 设置xml的text
                etPhoneNumber.hint = getString("pstn_number_text_hint")
                tvDialInviteTitleName.text = getString("pstn_dial_nickname_title")
                etNickname.hint = getString("pstn_dial_nickname_text_hint")

                btnInviteFindContacts.run {
                    text = getString("pstn_dial_contact_book_text")
                    setTextColor(getString("pstn_dial_contact_book_text_color").toColorOrDefault())
                }
            }
        }
    }

    @VMProperty(name = 60201)
    fun onCountryCodeListChanged(list: Variant.List) {
        val copyList = list.copy()
        // Only the first entry of the copied list sets both codes and the label. An empty list
        // leaves the current codes and label as they are.
        if (copyList.isNotEmpty()) {
            val countryModel = copyList[0].asMap()
            mDialCountryCode = countryModel.getString("dial_country_code")
            mShowCountryCode = countryModel.getString("show_country_code")
            binding.tvCountryCode.text =
                "${countryModel.getString("country_name")} +${mShowCountryCode}"
        }
    }

    /**
     * 选择国家码
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectCountryCodeEvent(selectCountryCodeEvent: SelectCountryCodeEvent) {
        // A country picked on the list screen replaces both codes. The label uses the show code,
        // not the dial code, so a name "X" with show code "1" gives "X +1".
        mDialCountryCode = selectCountryCodeEvent.countryModel.dialCountryCode
        mShowCountryCode = selectCountryCodeEvent.countryModel.showCountryCode
        binding.tvCountryCode.text =
            "${selectCountryCodeEvent.countryModel.countryName} +${selectCountryCodeEvent.countryModel.showCountryCode}"
    }
    /**
     * 选择通讯录
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectContactsEvent(selectContactsEvent: SelectContactsEvent) {
        // The counter is set before the number is filled, so any text change that setNumber causes
        // already counts down from 2.
        mIsContactsFromSearchRef = 2
        mCurrentContactsNumber =selectContactsEvent.contacts.getString("phone_number")
        // The field gets both a display form and the raw number, and onClick later sends
        // rawNumber, not the shown text.
        binding.etPhoneNumber.setNumber(selectContactsEvent.contacts.getString("show_phone_number"),
            selectContactsEvent.contacts.getString("phone_number"))
        binding.etNickname.setText(selectContactsEvent.contacts.getString("show_name"))
        val showCountryCode = selectContactsEvent.contacts.getString("show_country_code")
        val countryName = "${selectContactsEvent.contacts.getString("country_name")} +$showCountryCode"
        binding.tvCountryCode.text = countryName
        // The contact's codes override any earlier country pick or country list entry.
        mShowCountryCode = showCountryCode
        mDialCountryCode = selectContactsEvent.contacts.getString("dial_country_code")
    }

    override fun onViewModelAttached(viewModel: StatefulViewModel) {
        super.onViewModelAttached(viewModel)
        // Registration follows the view model's lifetime, so picks made while no view model is
        // attached never reach this view.
        EventBus.getDefault().register(this)
        // Right after attaching, the view sends 1101 with a fixed language value and 1103 with
        // true. Neither return value is read here.
        getViewModel().handle(
            1101,
            Variant.ofMap(
                "language" to "zh_CN"
            )
        )
        getViewModel().handle(
            1103,
            Variant.ofBoolean(true)
        )
    }

    @VMProperty(name = 60202)
    fun disablePstnCountryCodeSelect(lobbyData: Variant.Map) {
        // Only a non-empty map whose enable_select_country_code is false hides the country name
        // and removes the row's click listener. Nothing here turns them back on.
        if (lobbyData.isNotEmpty() && !lobbyData.getBoolean("enable_select_country_code")) {
            binding.tvDialInviteCountryName.visibility = View.GONE
            binding.lvChooseCountry.setOnClickListener(null)
        }
    }

    override fun onStateChange(newValue: Variant.Map) {
        super.onStateChange(newValue)
        LoggerHolder.log(7, LogTag.DEFAULT.name, "stateful: newValue $newValue ", null, "unknown_file", "unknown_method", 0)
        // The state and data are read from the incoming map, and the view reacts by state number.
        // Any state not listed below is only logged.
        val state = newValue.get("state").asInt()
        val map = newValue["data"].asMap()
        when (state) {
            1 -> {
                val errorType = map.getInt("error_type")
                val errorMsg = map.getString("error_msg")
                // Error type 1 goes to the nickname error and type 2 to the number error. Other
                // types show nothing, but the button is still refreshed.
                when (errorType) {
                    1 -> {
                        showNicknameError(errorMsg)
                    }
                    2 -> {
                        showNumberError(errorMsg)
                    }
                }
                updateBtnInviteUserEnableState()
            }

            // The form is reset before the in-meeting screen opens with the members page extra.
            // Clearing the number to null also disables the invite button before the activity
            // finishes.
            2 -> {
                LoggerHolder.log(7, LogTag.DEFAULT.name, null, null, "unknown_file", "unknown_method", 0)
                showNicknameError("")
                showNumberError("")
                binding.etPhoneNumber.setText(null)
                binding.etPhoneNumber.requestFocus()
                updateBtnInviteUserEnableState()
                ContextCompat.startActivity(context, Intent(context, ModuleBase.inMeetingActivityClass).apply {
                    putExtra("child_view_page", "members")
                }, null)
                activity.finish()
            }
            // States 4 and 6 force the button off or on regardless of the number field, until the
            // next updateBtnInviteUserEnableState call.
            4 -> {
                binding.btnInviteUser.isEnabled = false
            }
            5 -> {
                // This state shows only the number error and leaves the button as it is.
                showNumberError(map.getString("error_msg"))
            }
            6 -> {
                binding.btnInviteUser.isEnabled = true
            }
        }

    }


    override fun onViewModelDetached() {
        super.onViewModelDetached()
        // This unregister pairs with the register in onViewModelAttached. Without it, EventBus
        // would keep holding this view as a subscriber.
        EventBus.getDefault().unregister(this)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }



    /**
     * Wires the header, buttons and watchers, then sets the button state for the current text and
     * focuses the number field.
     */
    fun initView(){
        binding.headerView.run {
            setMiddleText(R.string.wm_invite_dial_title)
            setLeftClickListener {
                activity.finish()
            }
        }
        binding.btnInviteFindContacts.setOnClickListener(this)
        binding.btnInviteUser.setOnClickListener(this)
        binding.lvChooseCountry.setOnClickListener(this)
        binding.etPhoneNumber.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable) {

                // The text is trimmed of characters up to and including space at both ends.
                // updateNameText must run before the assignment below, because it compares the new
                // text against the previous stored number.
                val string = s.toString().trim { it <= ' ' }
                updateNameText()
                mCurrentContactsNumber = string
                updateBtnInviteUserEnableState()
                // Any edit clears a number error left by an earlier state.
                showNumberError("")
                // The decrement comes last, so updateNameText in this same call still sees the
                // value left by the previous change.
                mIsContactsFromSearchRef--
            }
        })

        // 输入昵称通知 无昵称错误
        binding.etNickname.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable) {
                showNicknameError("")
            }
        })
        // 设置昵称输入框的最大长度
        EditTextInputClipper(binding.etNickname).run {
            trimText(R.integer.wm_invite_dial_nickname_max_length, true)
        }
        updateBtnInviteUserEnableState()
        binding.etPhoneNumber.requestFocus()
        // A click on the layout itself, outside children with their own listeners, sends
        // mCurrentContactsNumber for checking. That value was last set by the number watcher or by
        // a contact pick.
        setOnClickListener {
            checkPhoneNumber(mCurrentContactsNumber)
        }
    }
}
