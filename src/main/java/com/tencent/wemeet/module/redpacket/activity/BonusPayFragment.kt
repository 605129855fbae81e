/*
 * Runs the input form for paying out a bonus: a money field, a recipient count field, a wishing
 * message and a pay button, all found by id in the layout a subclass supplies through layoutId.
 * Once the view exists, onViewCreated attaches listeners and then applies the data map through
 * setData2View, which sets labels, hints, input filters and the money and count limits. Each edit
 * becomes a small map of type code and content (0 money, 1 count, 2 message) passed to
 * bonusViewModelListener. The listener's owner then pushes results back through the public
 * setters: summary text, error states, button enablement and field values.
 */
package com.tencent.wemeet.module.redpacket.activity

import android.app.Activity
import android.content.res.Configuration
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import com.tencent.wemeet.ktextensions.resetCursorDrawableRes
import com.tencent.wemeet.module.redpacket.R
import com.tencent.wemeet.module.redpacket.view.BonusCountInputView
import com.tencent.wemeet.module.redpacket.view.BonusMoneyInputView
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.BaseFragment
import com.tencent.wemeet.sdk.util.KeyboardUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.EmojiInputFilter
import com.tencent.wemeet.sdk.view.MaxBytesInputFilter
import com.tencent.wemeet.sdk.view.MaxLengthInputFilter

abstract class BonusPayFragment : BaseFragment(), View.OnClickListener {
    /**
     * Starts unbounded so input views wired before any data arrives get no real cap; setData2View
     * replaces it with the parsed max_input_money, or 0 when that string is not a number.
     */
    private var maxMoney = Float.MAX_VALUE
    private var maxPeople = Int.MAX_VALUE
    /**
     * Assigned only inside setData2View when the map is non-null, so calling setPayMoneyTitle(Int)
     * before that throws UninitializedPropertyAccessException.
     */
    private lateinit var averageMoneyText: String
    private lateinit var totalMoneyText: String

    /**
     * A map assigned here before the view exists is what updateViewForFragment applies once
     * onViewCreated runs; setData2View overwrites it with map?.copy().
     */
    var data: Variant.Map? = null

    var bonusViewModelListener: BonusViewModelListener? = null

    /**
     * The owner of this contract receives every field edit as a type/content map and the send
     * request from the pay button.
     */
    interface BonusViewModelListener {
        fun onInputChanged(data: Variant.Map)
        fun onSendRedPacket()
    }

    private fun displaySoftInput() {
        // Skips the keyboard when the fragment is not attached, since showSoftInput needs a live
        // activity.
        if (activity != null) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "displaySoftInput", null, "unknown_file", "unknown_method", 0)
            KeyboardUtil.showSoftInput(activity!!)
        }
    }

    private fun initBonusMoney() {
        val bonusMoneyInput = view?.findViewById<BonusMoneyInputView>(R.id.bonusPayMoney)
        // Forwards every money edit with type code 0.
        bonusMoneyInput?.listener = (object : BonusMoneyInputView.OnTextChangedListener {
            override fun onTextChanged(s: CharSequence?) {
                LoggerHolder.log(7, LogTag.DEFAULT.name, "money onTextChanged: $s", null, "unknown_file", "unknown_method", 0)
                handleInputChange(s, 0)
            }
        })
        bonusMoneyInput?.maxMoney = maxMoney
        // A tap anywhere on the compound view moves focus into its inner editor and opens the
        // keyboard.
        bonusMoneyInput?.setOnClickListener {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "bonusPayMoney focusChange", null, "unknown_file", "unknown_method", 0)
            bonusMoneyInput.requestEditTextFocus()
            displaySoftInput()
        }
    }

    private fun initBonusPay() {
        view?.findViewById<Button>(R.id.bonusPay)?.setOnClickListener(this)

        val bonusCountInput = view?.findViewById<BonusCountInputView>(R.id.bonusPayCount)
        // The count view reuses the money view's listener type but reports with type code 1.
        bonusCountInput?.listener = (object : BonusMoneyInputView.OnTextChangedListener {
            override fun onTextChanged(s: CharSequence?) {
                LoggerHolder.log(7, LogTag.DEFAULT.name, "people count onTextChanged: $s", null, "unknown_file", "unknown_method", 0)
                handleInputChange(s, 1)
            }
        })
        bonusCountInput?.maxPeople = maxPeople
        bonusCountInput?.setOnClickListener {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "bonusPayCount focusChange", null, "unknown_file", "unknown_method", 0)
            bonusCountInput.requestEditTextFocus()
            displaySoftInput()
        }
    }

    private fun initMsg() {
        view?.findViewById<EditText>(R.id.bonusPayMsg)?.apply {
            resetCursorDrawableRes()
            // Only afterTextChanged reports, with type code 2, so each edit sends the final text
            // once.
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    LoggerHolder.log(7, LogTag.DEFAULT.name, "people pay msg onTextChanged: $s", null, "unknown_file", "unknown_method", 0)
                    handleInputChange(s, 2)
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }
            })
            // Puts the cursor after the last character whenever the message field gains focus.
            setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    this.setSelection(this.text.length)
                }
            }
        }
    }

    /**
     * Listeners and the initial limits are set first; updateViewForFragment then applies data,
     * whose parsed limits replace those initial values when data is non-null.
     */
    private fun initViewForFragment() {
        initBonusMoney()
        initBonusPay()
        initMsg()
        updateViewForFragment()
    }

    private fun updateViewForFragment() {
        setData2View(data)
    }

    override fun onClick(v: View) {
        if (v.id == R.id.bonusPay) {
            val bonusMsg: EditText? = view?.findViewById(R.id.bonusPayMsg)
            val message = bonusMsg?.text
            // With no typed message the hint text is reported as the message (type 2), so the
            // owner receives the displayed hint as the wish.
            if (message.isNullOrEmpty()) {
                handleInputChange(bonusMsg?.hint, 2)
            }

            // Called after the message report above, so the owner already holds the final message
            // when asked to send.
            bonusViewModelListener?.onSendRedPacket()

            // 隐藏软键盘
            activity?.apply {
                LoggerHolder.log(6, LogTag.DEFAULT.name, "hideSoftInput", null, "unknown_file", "unknown_method", 0)
                KeyboardUtil.hideSoftInput(this)
            }
        }

    }

    /**
     * Only logs whether the input method manager is active; the keyboard is hidden in onClick, not
     * here.
     */
    override fun onStop() {
        super.onStop()
        val imm = activity?.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.let {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "InputMethodManager:" + it.isActive, null, "unknown_file", "unknown_method", 0)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewForFragment()
    }

    abstract override val layoutId: Int

    /**
     * A null map leaves every view and both limits unchanged; a non-null one must contain every
     * key read below.
     */
    fun setData2View(map: Variant.Map?) {
        this.data = map?.copy()

        this.data?.apply {
            val moneyHint: String = getString("money_hint")
            val moneyUnit: String = getString("money_unit")
            val redPacketNumber: String = getString("red_packet_number")
            val redPacketNumberHint: String = getString("red_packet_number_hint")
            val redPacketNumberUnit: String = getString("red_packet_number_unit")
            val memberCountTips: String = getString("member_count_tips")
            val maxWishWord: Int = getInt("max_wishing_words")
            val byteLimit: Int = getInt("wishing_byte_length_utf8_limit")
            val sendRedPacketText: String = getString("send_action_name")
            val moneyReturnTips: String = getString("money_return_tips")
            val maxInputMoney = getString("max_input_money")
            val maxInputNumber = getString("max_input_number")
            val wishingWordHint = getString("wishing_words_hint")
            averageMoneyText = getString("average_money_text")
            totalMoneyText = getString("total_money_text")

            val bonusMoneyInput: BonusMoneyInputView? = view?.findViewById(R.id.bonusPayMoney)
            if (bonusMoneyInput != null) {
                bonusMoneyInput.setOperationText(moneyUnit)

                // bonus_type 0 selects the average-money title, any other value the total-money
                // title.
                bonusMoneyInput.setTitle(if (getInt("bonus_type") == 0) averageMoneyText else totalMoneyText)
                bonusMoneyInput.setContent {
                    // A hint of "0" is shown as "0.00".
                    val hint = if (INPUT_ZERO == moneyHint) DEFAULT_MONEY_HINT else moneyHint
                    this.hint = hint
                    bonusMoneyInput.setSelection(bonusMoneyInput.getContent().toString().length)
                }
            }

            val countInput: BonusCountInputView? = view?.findViewById(R.id.bonusPayCount)
            countInput?.setTitle(redPacketNumber)
            countInput?.setOperationText(redPacketNumberUnit)
            countInput?.setContent {
                // In landscape the member count tips replace the usual count hint as placeholder
                // text.
                val hint =
                    if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) memberCountTips else redPacketNumberHint
                this.hint = hint
                countInput.setSelection(countInput.getContent().toString().length)
            }

            val bonusPeople: TextView? =
                view?.findViewById(R.id.bonusPayPeople)
            bonusPeople?.text = memberCountTips

            val bonusMsg: EditText? = view?.findViewById(R.id.bonusPayMsg)
            bonusMsg?.hint = wishingWordHint
            // add filter
            bonusMsg?.apply { filters = filters.filterNot { it is MaxBytesInputFilter || it is MaxLengthInputFilter || it is EmojiInputFilter }.toTypedArray() + MaxBytesInputFilter(byteLimit) }
            bonusMsg?.apply { filters = filters + MaxLengthInputFilter(maxWishWord) }
            bonusMsg?.apply { filters = filters + EmojiInputFilter() }

            val bonusPay: Button? = view?.findViewById(R.id.bonusPay)
            bonusPay?.text = sendRedPacketText

            val bonusPayMoneyReturnTips: TextView? =
                view?.findViewById(R.id.refundMoneyTxt)
            bonusPayMoneyReturnTips?.text = moneyReturnTips

            // The cap and the maximum character count both come from the same string: "200" gives
            // maxMoney 200f and max length 3, while "abc" gives a cap of 0 and max length 3.
            maxMoney = maxInputMoney.toFloatOrNull() ?: 0f
            maxPeople = maxInputNumber.toIntOrNull() ?: 0
            bonusMoneyInput?.maxMoney = maxMoney
            countInput?.maxPeople = maxPeople
            bonusMoneyInput?.setMaxLength(maxInputMoney.length)
            countInput?.setMaxLength(maxInputNumber.length)

            val bonusMoneyText: TextView? =
                view?.findViewById(R.id.bonusMoneyTxt)
            // Shows the money hint until setMoneySummary replaces this text.
            bonusMoneyText?.text = moneyHint
        }
    }

    /**
     * sum
     */
    fun setMoneySummary(summary: String) {
        val bonusMoneyText: TextView? =
            view?.findViewById(R.id.bonusMoneyTxt)
        bonusMoneyText?.text = summary
    }

    /**
     * 0 - reset
     * 1 - errorPers
     * 2 - errorMoney
     */
    fun setMoneyViewState(state: Int) {
        // Views are looked up on every call, so all setters do nothing when the fragment has no
        // view.
        val bonusMoneyInput: BonusMoneyInputView? =
            view?.findViewById(R.id.bonusPayMoney)
        val bonusCountInput: BonusCountInputView? = view?.findViewById(R.id.bonusPayCount)
        when (state) {
            0 -> {
                bonusMoneyInput?.reset()
                bonusCountInput?.reset()
            }
            1 -> {
                bonusCountInput?.setInputError()
                bonusMoneyInput?.reset()
            }
            2 -> {
                bonusMoneyInput?.setInputError()
                bonusCountInput?.reset()
            }
        }
    }

    fun setPayEnable(enable: Boolean) {
        val bonusPay: Button? = view?.findViewById(R.id.bonusPay)
        bonusPay?.isEnabled = enable
    }

    fun setPayMoney(str: String) {
        val bonusMoneyInput: BonusMoneyInputView? =
            view?.findViewById(R.id.bonusPayMoney)
        bonusMoneyInput?.setContent {
            // "0" is written as an empty string so the field's hint shows instead of a zero.
            setText(if (str == INPUT_ZERO) EMPTY_STR else str)
        }
    }

    fun setPayMoneyNumber(number: Int) {
        val bonusCountInput: BonusCountInputView? = view?.findViewById(R.id.bonusPayCount)
        // The flag is switched off around the programmatic write and back on right after it.
        bonusCountInput?.enableTextListener = false
        bonusCountInput?.setContent("$number")
        bonusCountInput?.enableTextListener = true
    }


    /**
     * Here type 1 selects the average-money title and any other value the total-money title.
     */
    fun setPayMoneyTitle(type: Int) {
        val bonusMoneyInput: BonusMoneyInputView? =
            view?.findViewById(R.id.bonusPayMoney)
        bonusMoneyInput?.setTitle(if (type == 1) averageMoneyText else totalMoneyText)
    }


    fun setPayMoneyWishing(str: String) {
        val bonusMsg: EditText? = view?.findViewById(R.id.bonusPayMsg)
        // setText fires the TextWatcher from initMsg, so this value is reported back as a type 2
        // edit.
        bonusMsg?.setText(str)
    }

    fun setPayMoneyTitle(str: String) {
        val bonusMoneyInput: BonusMoneyInputView? =
            view?.findViewById(R.id.bonusPayMoney)
        bonusMoneyInput?.setTitle(str)
    }

    /**
     * A null sequence is sent as an empty string, so content is never null in the map.
     */
    private fun handleInputChange(s: CharSequence?, type: Int) {
        val data = Variant.newMap()
        data.set("type", type)
        data.set("content", s?.toString() ?: EMPTY_STR)
        bonusViewModelListener?.onInputChanged(data)
    }

    /**
     * INPUT_ZERO marks a zero value that the form shows as a hint or an empty field rather than as
     * text.
     */
    companion object {
        const val EMPTY_STR = ""
        const val DEFAULT_MONEY_HINT = "0.00"
        const val INPUT_ZERO = "0"
    }
}
