/*
 * An EditText that shows a clear icon as its end compound drawable, but only while the field is
 * focused and holds text. A nested helper updates the icon on every text change and drawable-state
 * change. It turns a press and release on the icon into a clear, notifying the clear listener
 * first. Text committed by the keyboard passes through a wrapper that offers it to the paste
 * listener. A context-menu paste also notifies that listener.
 */
package com.tencent.wemeet.sdk.base.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.text.Editable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.SoundEffectConstants
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat

import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.base.widget.edittext.TextWatcherAdapter
import com.tencent.wemeet.sdk.base.widget.wheel.listener.OnResetEditClearClickListener
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

class ResetableEditText : AppCompatEditText {

    /**
     * Each constructor creates the icon helper after the superclass has applied attrs, so the
     * helper captures the end drawable declared there.
     */
    constructor(ctx: Context) : super(ctx) {
        clearIcon = ClearIcon(context).apply { setup() }
    }

    private val clearIcon: ClearIcon

    constructor(ctx: Context, attrs: AttributeSet?) : super(ctx, attrs) {
        clearIcon = ClearIcon(context).apply { setup() }
    }

    constructor(ctx: Context, attrs: AttributeSet?, style: Int) : super(ctx, attrs, style) {
        clearIcon = ClearIcon(context).apply { setup() }
    }

    // 末尾的清除图标：获得焦点且有文本时显示，点击后清空文本
    private inner class ClearIcon(ctx: Context) : TextWatcherAdapter() {

        /**
         * Captured once; the helper keeps this reference so it can put the icon back after hiding
         * it by removing it from the view.
         */
        private val drawable = compoundDrawablesRelative[2]
        private val pressedColorFilter = PorterDuffColorFilter(
            ContextCompat.getColor(ctx, R.color.wm_k4),
            PorterDuff.Mode.SRC_IN
        )

        /**
         * The coordinate is truncated and the range is half-open: 59.9f is inside 40 until 60, 60f
         * is not.
         */
        private fun isBetween(f: Float, i: Int, j: Int): Boolean {
            val vi = f.toInt()
            return vi in i until j
        }

        /**
         * The hit box is the drawable's bounds placed against the right padding and centred
         * vertically between the compound paddings. For a height of 100, paddings of 10 at top and
         * bottom and an icon 20 high, the box spans y 40 to 59.
         */
        private fun isInClearDrawable(x: Float, y: Float): Boolean {
            val bounds = drawable?.bounds
                ?: return false
            val w = bounds.width()
            val h = bounds.height()
            val vecentical = height - compoundPaddingBottom - compoundPaddingTop
            val left = width - paddingRight - w
            val top = compoundPaddingTop + (vecentical - h) / 2
            return (isBetween(
                x,
                left,
                left + w
            )) and isBetween(y, top, top + h)
        }

        /**
         * Id of the pointer that went down on the icon; -1 means no press is in progress, and only
         * one pointer is tracked at a time.
         */
        var pointerId = -1

        private val isPressed get() = pointerId != -1

        private fun getPointerId(event: MotionEvent): Int {
            return event.getPointerId(event.actionIndex)
        }

        /**
         * Returns true only for a down event that starts a press on the icon, so the view claims
         * the gesture. Up and cancel events return false and leave the result to the superclass.
         */
        fun onTouchEvent(event: MotionEvent): Boolean {
            return when (event.actionMasked) {
                MotionEvent.ACTION_DOWN,
                MotionEvent.ACTION_POINTER_DOWN,
                -> {
                    // The live end drawable is null while the icon is hidden, so touches where the
                    // hidden icon would be are ignored.
                    if (!isPressed && compoundDrawablesRelative[2] != null &&
                        isInClearDrawable(event.x, event.y)
                    ) {
                        pointerId = getPointerId(event)
                        true
                    } else {
                        false
                    }
                }
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_POINTER_UP,
                -> {
                    // Only the lift of the tracked pointer completes the click; other pointers
                    // lifting leave the press active.
                    if (isPressed && pointerId == getPointerId(event)) {
                        pointerId = -1
                        handleClick()
                    }
                    false
                }
                MotionEvent.ACTION_CANCEL -> {
                    pointerId = -1
                    false
                }
                else -> false
            }
        }

        /**
         * The pressed tint is applied while a tracked pointer is down; otherwise the filter is
         * cleared.
         */
        private fun updateDrawableState() {
            setDrawableEnd(
                this@ResetableEditText,
                if (isFocused && !text.isNullOrEmpty()) drawable else null,
                if (isPressed) pressedColorFilter else null
            )
        }

        fun setup() {
            addTextChangedListener(this)
        }

        fun onDrawableStateChanged() {
            updateDrawableState()
        }

        /**
         * The listener is optional, and the text is cleared either way. Clearing triggers
         * afterTextChanged, which hides the icon again.
         */
        private fun handleClick() {
            if (this@ResetableEditText::listener.isInitialized) {
                listener.onClearClick()
            }
            this@ResetableEditText.setText(null as CharSequence?)
            playSoundEffect(SoundEffectConstants.CLICK)
        }

        private fun setDrawableEnd(
            view: TextView,
            drawable: Drawable?,
            filter: ColorFilter?,
        ) {
            val drawables = view.compoundDrawablesRelative
            // Replaces only the end drawable and uses its existing bounds, which the hit test also
            // reads.
            view.setCompoundDrawablesRelative(
                drawables[0],
                drawables[1],
                drawable,
                drawables[3],
            )
            drawable?.colorFilter = filter
        }

        override fun afterTextChanged(editable: Editable) {
            updateDrawableState()
        }
    }

    lateinit var listener: OnResetEditClearClickListener

    /**
     * Refreshes the icon on focus and pressed-state changes before the superclass applies the new
     * state.
     */
    override fun drawableStateChanged() {
        clearIcon.onDrawableStateChanged()
        super.drawableStateChanged()
    }

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? =
        super.onCreateInputConnection(outAttrs)?.let { InputConnectionCompat(it) }

    var onPasteListener: OnPasteListener? = null

    /**
     * Set by setTextWithPasteRecognition and reset at the start of each commitText. If it is true
     * after the listener returns, the listener has already set the text itself.
     */
    var userCommitText = false

    inner class InputConnectionCompat(inputConnection: InputConnection) :
        InputConnectionWrapper(inputConnection, true) {
        /**
         * The listener sees each commit first. If it calls setTextWithPasteRecognition during that
         * call, an empty string is committed instead, so the text is not inserted twice.
         */
        override fun commitText(text: CharSequence?, newCursorPosition: Int): Boolean {
            return try {
                userCommitText = false//非通过粘贴过来的字符
                onPasteListener?.commitText(text.toString())
                if (userCommitText) {
                    super.commitText("", newCursorPosition)
                } else {
                    super.commitText(text, newCursorPosition)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // On any exception, the error is logged at level 6 and the commit is reported as
                // handled.
                LoggerHolder.log(6, LogTag.DEFAULT.name, "commitText：$e", null, "unknown_file", "unknown_method", 0)
                true
            }
        }
    }

    private fun onPaste() {
        onPasteListener?.takeIf { onPasteListener != null }?.onPaste()
    }

    interface OnPasteListener {
        fun commitText(text: String)
        fun onPaste()
    }

    override fun onTextContextMenuItem(id: Int): Boolean {
        // The superclass pastes first, so the listener runs with the clipboard text already in the
        // field; the superclass result is returned unchanged.
        val consumed = super.onTextContextMenuItem(id)
        when (id) {
            android.R.id.paste -> onPaste()
        }
        return consumed
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val iconTouched = clearIcon.onTouchEvent(event)
        // The icon handler sees every event, and the superclass always runs too. The gesture is
        // consumed if either one claims it.
        return super.onTouchEvent(event) or iconTouched
    }

    fun setOnClearClickListener(listener: OnResetEditClearClickListener) {
        this.listener = listener
    }

    fun setOnCutCopyPasteListener(listener: OnPasteListener) {
        this.onPasteListener = listener
    }

    fun setTextWithPasteRecognition(msg:String){
        userCommitText = true
        setText(msg)
    }
}
