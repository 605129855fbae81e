/*
 * Shows a horizontal row of single-digit EditText cells that act together as one numeric
 * verification-code field. The constructor reads the styled attributes and adds one cell per
 * position. Each cell sends its focus, text and key events back to this view. nextCell keeps focus
 * on the first empty cell, prevCell clears the last filled cell on delete, and afterTextChanged
 * reports the joined code to onCodeChangeListener. Pasting a complete digit code fills every cell
 * through setCode, and with auto spacing onMeasure recomputes the gaps from the measured width.
 */
package com.tencent.wemeet.sdk.account.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.util.DimenUtil

@WemeetModule(name = "app")
class VerificationCodeView @JvmOverloads @SuppressLint("CustomViewStyleable") constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle), TextWatcher, View.OnKeyListener, View.OnFocusChangeListener {

    var onCodeChangeListener: OnCodeChangeListener? = null

    private val mCellNum: Int
    private val mCellSize: Int
    private val mAutoSpacing: Boolean
    private var mCellSpacing: Int
    private val mCellTextSize: Float
    private val mCellTextColor: Int
    private val mCellBackgroundRes: Int
    private val mCellCursorRes: Int

    init {
        // Each attribute falls back to a companion default when it is absent, and the array is
        // recycled once all values are read.
        val array = context.obtainStyledAttributes(attrs, R.styleable.WMwemeet_verificationCodeView)
        mCellNum = array.getInt(R.styleable.WMwemeet_verificationCodeView_cell_num, DEFAULT_CELL_NUM)
        mCellSize = array.getDimensionPixelSize(R.styleable.WMwemeet_verificationCodeView_cell_size, DEFAULT_CELL_SIZE)
        mAutoSpacing = array.getBoolean(R.styleable.WMwemeet_verificationCodeView_auto_spacing, false)
        mCellSpacing = array.getDimensionPixelSize(R.styleable.WMwemeet_verificationCodeView_cell_spacing, DEFAULT_CELL_SPACING)
        mCellTextSize = array.getDimension(R.styleable.WMwemeet_verificationCodeView_cell_text_size, DEFAULT_CELL_TEXT_SIZE)
        mCellTextColor = array.getColor(R.styleable.WMwemeet_verificationCodeView_cell_text_color, DEFAULT_CELL_TEXT_COLOR)
        mCellBackgroundRes = array.getResourceId(R.styleable.WMwemeet_verificationCodeView_cell_background, DEFAULT_CELL_BACKGROUND_RES)
        mCellCursorRes = array.getResourceId(R.styleable.WMwemeet_verificationCodeView_cell_cursor_res, DEFAULT_CELL_CURSOR_RES)
        array.recycle()

        orientation = HORIZONTAL
        // The cells are the only children, so child index equals cell position, which getChildAt
        // lookups throughout the class rely on.
        for (i in 0 until mCellNum) {
            addView(createCell(context, i))
        }
    }

    private fun createCell(context: Context, pos: Int): EditText2 {
        val editText = EditText2(context)
        val lp = LayoutParams(mCellSize, mCellSize)
        // Inner edges get half the spacing on each side, so neighbours end up a full mCellSpacing
        // apart while the outer edges stay flush; with 10px spacing cell 0 gets margins 0/5,
        // middle cells get 5/5 and the last cell gets 5/0.
        lp.leftMargin = if (pos == 0) 0 else mCellSpacing / 2
        lp.rightMargin = if (pos == mCellNum - 1) 0 else mCellSpacing / 2
        lp.gravity = Gravity.CENTER
        editText.layoutParams = lp
        editText.textAlignment = TEXT_ALIGNMENT_CENTER
        editText.gravity = Gravity.CENTER
        editText.id = pos
        editText.isCursorVisible = false
        editText.maxEms = 1
        editText.setTextColor(mCellTextColor)
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mCellTextSize)
        editText.maxLines = 1
        // The length filter caps each cell at one character, which the one-digit-per-cell logic
        // depends on.
        editText.filters = arrayOf(InputFilter.LengthFilter(1))
        editText.inputType = EditorInfo.TYPE_CLASS_NUMBER
        editText.setPadding(0, 0, 0, 0)
        editText.setBackgroundResource(mCellBackgroundRes)
        setCursorDrawableRes(editText, mCellCursorRes)
        editText.onFocusChangeListener = this
        editText.addTextChangedListener(this)
        editText.setOnKeyListener(this)
        // Returns true only when the pasted text is exactly mCellNum digits and differs from the
        // current code; setCode is posted so the cells are rewritten after the current call
        // returns.
        editText.pasteInterceptor = { text ->
            // 支持粘贴识别码
            if (text != null && text.length == mCellNum && text.all { it.isDigit() }) {
                if (getCode() != text) {
                    editText.post {
                        setCode(text.toString())
                    }
                    true
                } else {
                    false
                }
            } else {
                false
            }
        }
        return editText
    }

    /**
     * Scans left to right, activating each filled cell and hiding its cursor, then focuses the
     * first empty cell and stops; with "12" in six cells, cells 0 and 1 are activated and cell 2
     * gets focus. When every cell is filled, the last cell keeps focus.
     */
    private fun nextCell() {
        for (i in 0 until mCellNum) {
            val et = getChildAt(i) as? EditText ?: continue
            if (et.text.isEmpty()) {
                et.isCursorVisible = true
                et.isActivated = false
                et.requestFocus()
                break
            } else {
                et.isCursorVisible = false
                et.isActivated = true
                if (i == mCellNum - 1) {
                    et.requestFocus()
                }
            }
        }
    }

    /**
     * Clears the rightmost non-empty cell and focuses it; when all cells are empty nothing
     * changes. The clear fires afterTextChanged with empty text, so only the listener's code
     * update runs.
     */
    private fun prevCell() {
        for (i in mCellNum - 1 downTo 0) {
            val et = getChildAt(i) as? EditText ?: continue
            if (et.text.isNotEmpty()) {
                et.setText("")
                et.isCursorVisible = true
                et.isActivated = false
                et.requestFocus()
                break
            }
        }
    }

    /**
     * Sets a private TextView field by reflection; any exception is ignored, and the cell then
     * keeps its default cursor.
     */
    private fun setCursorDrawableRes(editText: EditText, resId: Int) {
        try {
            val clazz = TextView::class.java
            val field = clazz.getDeclaredField("mCursorDrawableRes")
            field.isAccessible = true
            field.set(editText, resId)
        } catch (e: Exception) {
        }
    }

    /**
     * Applies the same half-spacing margin rule as createCell to the existing cells and then
     * relayouts.
     */
    private fun updateSpacing(spacing: Int) {
        mCellSpacing = spacing
        for (i in 0 until mCellNum) {
            val et = getChildAt(i)
            val lp = et?.layoutParams as? LayoutParams ?: continue
            lp.leftMargin = if (i == 0) 0 else mCellSpacing / 2
            lp.rightMargin = if (i == mCellNum - 1) 0 else mCellSpacing / 2
        }
        requestLayout()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    /**
     * Runs for every cell edit, including clears from setCode and prevCell, so listeners also see
     * partial codes; completion is reported whenever the last cell holds a digit.
     */
    override fun afterTextChanged(s: Editable?) {
        if (s != null && s.isNotEmpty()) {
            nextCell()
        }
        val code = getCode()
        onCodeChangeListener?.onCodeChange(this, code)
        val lastEditText = getChildAt(mCellNum - 1) as? EditText
        if (lastEditText?.text?.isNotEmpty() == true) {
            onCodeChangeListener?.onCodeInputComplete(this, code)
        }
    }

    fun clearCode() {
        setCode("")
    }

    fun getCode(): String {
        val sb = StringBuilder()
        for (i in 0 until mCellNum) {
            // Empty cells add nothing, so a partial code is shorter than mCellNum rather than
            // padded.
            val char = (getChildAt(i) as? EditText)?.text ?: ""
            sb.append(char)
        }
        return sb.toString()
    }

    /**
     * Clears all cells, then writes only the digits in order and drops any beyond mCellNum;
     * "12-34" in six cells fills cells 0 to 3 with 1234. Every setText fires afterTextChanged.
     */
    fun setCode(code: String) {
        for (i in mCellNum - 1 downTo 0) {
            val et = getChildAt(i) as? EditText ?: continue
            et.setText("")
            et.isActivated = false
        }
        var i = 0
        for (char in code) {
            if (i < mCellNum && char.isDigit()) {
                (getChildAt(i) as? EditText)?.setText(char.toString())
                i++
            }
        }
        nextCell()
    }

    /**
     * Gaining focus on any cell sends focus on to the first empty cell, so input always goes into
     * the next free position.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            nextCell()
        }
    }

    /**
     * Only a delete key-down is consumed, and it is handled by prevCell; all other keys return
     * false and reach the cell as usual.
     */
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_DEL && event?.action == KeyEvent.ACTION_DOWN) {
            prevCell()
            return true
        }
        return false
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (mAutoSpacing && mCellNum > 1) {
            // The width left over after the cells is split among the gaps with integer division;
            // 360px with six 50px cells gives (360 - 300) / 5 = 12px. Updating only on change
            // avoids a requestLayout on every measure.
            val spacing = (measuredWidth - mCellSize * mCellNum) / (mCellNum - 1)
            if (spacing != mCellSpacing) {
                updateSpacing(spacing)
            }
        }
    }

    /**
     * Implemented by the host: onCodeChange receives every intermediate code, and
     * onCodeInputComplete is called when the last cell is filled.
     */
    interface OnCodeChangeListener {
        fun onCodeChange(v: View, code: String)
        fun onCodeInputComplete(v: View, code: String)
    }

    companion object {
        private const val DEFAULT_CELL_NUM = 6
        private val DEFAULT_CELL_SIZE = DimenUtil.dp2px(50f)
        private val DEFAULT_CELL_SPACING = DimenUtil.dp2px(5f)
        private val DEFAULT_CELL_TEXT_SIZE = DimenUtil.dp2px(24f).toFloat()
        private const val DEFAULT_CELL_TEXT_COLOR = Color.BLACK
        private val DEFAULT_CELL_BACKGROUND_RES = R.drawable.wm_verification_cell_bg
        private val DEFAULT_CELL_CURSOR_RES = R.drawable.wm_verification_cell_cursor
    }

}
