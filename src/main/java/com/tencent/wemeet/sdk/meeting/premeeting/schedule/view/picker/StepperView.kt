/*
 * A number stepper with minus and plus image buttons around an EditText, whose text holds the live
 * value. Holding a button starts a Timer that, every 250 ms, posts one plus or minus step to the
 * UI thread. After 2 seconds a Handler message raises the step from 1 to 10. Releasing the button,
 * cancelling the touch or reaching a bound calls finishChange, which stops the timer, drops the
 * pending message and resets the step. Each text change updates which buttons are enabled, and
 * InputFilterMinMax rejects typed text outside the range.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.schedule.view.picker

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.util.KeyboardUtil
import java.util.Timer
import java.util.TimerTask

/**
 * 数字步进器 View：通过 +/- 按钮或输入框调整数值
 */
@WemeetModule(name = "app")
@SuppressLint("ClickableViewAccessibility")
class StepperView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val mMinusView: EventImageView
    private val mPlusView: EventImageView
    private val mInputText: EditText


    /**
     * Holds only the starting value, clamped in initValue. The current value is read back from the
     * EditText.
     */
    private var mValue = 1
    private var mMinValue = 1
    /**
     * Defaults come from the WMStepperView attributes in init and are overwritten by initValue.
     */
    private var mMaxValue = 100

    private var mTimer: Timer? = null

    /**
     * The amount plus and minus add or subtract: 1 normally, 10 once the handler has fired.
     */
    private var mLadderValue = 1

    private var mOnDisabledClickedListener: OnDisabledClickedListener? = null

    /**
     * 长按时步长由 1 加快为 10，借助 [mHandler] 实现
     * 长按 2 秒后才加速
     */

    private val mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        // Any message raises the step. finishChange removes pending what-0 messages, so a release
        // within 2 seconds never reaches this.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            mLadderValue = 10
        }
    }

    /**
     * + - 按钮监听
     */
    private val touchListener = OnTouchListener { v, event ->
        when (event.action) {
            // The isPressed guard ignores a repeated DOWN while the button is held, so each press
            // creates one timer and one delayed message.
            MotionEvent.ACTION_DOWN -> if (!v.isPressed) {
                v.isPressed = true
                startChangeValue(v.id == R.id.ivPlus)
                mHandler.sendEmptyMessageDelayed(0, 2000L)//两秒后进阶
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                v.isPressed = false
                finishChange()
            }
        }
        // Returning true consumes every touch event on the button.
        true
    }

    /**
     * 当+-被禁用时的点击交给外部去处理
     */
    private val disabledClickListener = object : EventImageView.OnDisabledClickListener {
        override fun onClick(view: View) {
            view.apply {
                mOnDisabledClickedListener?.onClicked(id == R.id.ivPlus)
            }
        }
    }


    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.WMStepperView)
        mMinValue = typedArray.getInt(R.styleable.WMStepperView_minValue, 1)
        mMaxValue = typedArray.getInt(R.styleable.WMStepperView_maxValue, 100)
        typedArray.recycle()
        LayoutInflater.from(context)
            .inflate(R.layout.wm_view_stepper, this, true)

        mMinusView = findViewById(R.id.ivMinus)
        mPlusView = findViewById(R.id.ivPlus)
        mInputText = findViewById(R.id.etNumber)

        mMinusView.setOnTouchListener(touchListener)
        mPlusView.setOnTouchListener(touchListener)
        mMinusView.setOnDisabledClickListener(disabledClickListener)
        mPlusView.setOnDisabledClickListener(disabledClickListener)


        // Shows the value 1 until initValue supplies real values.
        setValue(mValue)

        mInputText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // An empty field disables minus and leaves plus enabled, and plus then jumps
                // straight to the minimum. checkState is skipped because it would parse the empty
                // text.
                if (s == null || s.isEmpty()) {
                    mMinusView.isEnabled = false
                    mPlusView.isEnabled = true
                    return
                }
                checkState()
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

    }


    /**
     * 检查改变+-按钮的状态
     */
    private fun checkState() {
        // Example with range 1..50 and text "50": minus is enabled, plus is disabled, and
        // finishChange stops a running long press.
        val value = Integer.parseInt(mInputText.text.toString())
        mMinusView.isEnabled = value > mMinValue
        mPlusView.isEnabled = value < mMaxValue
        if (!mMinusView.isEnabled || !mPlusView.isEnabled) {
            finishChange()   //当到最大值和最小值时应该直接关掉定时器
        }
    }

    /**
     * With no timer running, only the message removal and the step reset have any effect.
     */
    private fun finishChange() {
        mTimer?.cancel()
        mTimer = null
        mHandler.removeMessages(0)
        mLadderValue = 1
    }

    /**
     * 长按开启定时器
     * @param isPlus 是否++
     */
    private fun startChangeValue(isPlus: Boolean) {
        // The first tick runs at once with delay 0, so a short tap changes the value by exactly
        // one step. Ticks run on the Timer thread and are posted through runOnUiThread, which
        // needs the view's context to be an Activity.
        mTimer = Timer()
        mTimer!!.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                (context as Activity).runOnUiThread {
                    if (isPlus) {
                        plus()
                    } else {
                        minus()
                    }
                }
            }

        }, 0, 250L)

    }

    /**
     * 获取当前值
     * @return 当前值
     */
    fun getValue(): Int {
        val string = mInputText.text
        // Returns -1 for an empty field. Otherwise it returns the parsed text.
        return if (string == null || string.isEmpty()) {
            -1
        } else {
            Integer.parseInt(mInputText.text.toString())
        }
    }


    /**
     * 按当前步长减少
     */
    private fun minus() {
        // Example: text "7", step 10, min 1 gives 7 - 10 = -3, which is clamped to 1.
        var value = Integer.parseInt(mInputText.text.toString()) - mLadderValue
        if (value < mMinValue) value = mMinValue
        setValue(value)
    }

    /**
     * 按当前步长增加
     */
    private fun plus() {
        val string = mInputText.text
        if (string == null || string.isEmpty()) {
            setValue(mMinValue)
            return
        }
        // Example: text "45", step 10, max 50 gives 55, which is clamped to 50.
        var value = Integer.parseInt(mInputText.text.toString()) + mLadderValue
        if (value > mMaxValue) value = mMaxValue
        setValue(value)
    }

    /**
     * 设置当前值
     * @param value 当前值
     */
    private fun setValue(value: Int) {
        // The cursor is moved to the end of the new text. checkState then updates the buttons and
        // stops the long press at a bound.
        mInputText.setText(value.toString())
        mInputText.setSelection(value.toString().length)
        checkState()
    }


    fun initValue(value: Int, minValue: Int, maxValue: Int) {
        // Stops any long press before the range changes. Negative inputs throw, and the value is
        // clamped, for example initValue(80, 1, 50) stores 50.
        finishChange()
        if (minValue < 0 || maxValue < 0 || value < 0) throw IllegalArgumentException("value must be >= 0")
        mValue = when {
            value < minValue -> {
                minValue
            }
            value > maxValue -> {
                maxValue
            }
            else -> {
                value
            }
        }

        mMinValue = minValue
        mMaxValue = maxValue
        // Replaces all existing filters on the field with this single range filter.
        mInputText.filters = arrayOf(
            InputFilterMinMax(minValue, maxValue)
        )
        setValue(mValue)
    }

    fun setOnDisabledClickedListener(listener: OnDisabledClickedListener) {
        mOnDisabledClickedListener = listener
    }

    /**
     * Keeps the bounds given at construction. isInRange accepts them in either order, so (50, 1)
     * behaves the same as (1, 50).
     */
    class InputFilterMinMax(
        private var min: Int, private var max: Int
    ) : InputFilter {
        /**
         * Checks the text that the edit would produce at the cursor position. It returns
         * null to accept and "" to reject. With 1..50, "4" then "7" gives 47 (accepted), while "5"
         * then "9" gives 59 (rejected). An edit that leaves the field empty is accepted.
         */
        override fun filter(
            source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int
        ): CharSequence? {
            return try {
                val result = dest.subSequence(0, dstart).toString() +
                        source.subSequence(start, end).toString() +
                        dest.subSequence(dend, dest.length).toString()
                if (result.isEmpty()) {
                    return null
                }
                // Text that does not parse as an Int, such as a lone "-" or a number too large for
                // Int, goes to the catch and is rejected.
                val input = result.toInt()
                if (isInRange(min, max, input)) {
                    return null
                }
                ""
            } catch (nfe: NumberFormatException) {
                ""
            }
        }

        // 判断 c 是否位于 a 与 b 之间（含边界）
        private fun isInRange(a: Int, b: Int, c: Int): Boolean {
            return if (b > a) c in a..b else c in b..a
        }

    }

    fun showSoftInput() {
        KeyboardUtil.showSoftInput(mInputText)
    }

    /**
     * isPlus is true when the disabled button is the plus button.
     */
    interface OnDisabledClickedListener {
        fun onClicked(isPlus: Boolean)
    }
}
