/*
 * Builds the SDK's alert dialog around one view binding whose parts all start hidden; each builder
 * call fills in and reveals one part and returns the dialog, so calls chain. Buttons are taken
 * from whichever of the two button rows the current layout style selects, so applyBtnsLayoutStyle
 * has to be called before positiveBtn or negativeBtn. The width is set on every show, and the
 * check boxes' states can be read back at any time through checked, subChecked and
 * secondarySubChecked.
 */
package com.tencent.wemeet.sdk.uikit.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.text.method.MovementMethod
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.tencent.wemeet.sdk.util.R
import com.tencent.wemeet.sdk.util.databinding.WmViewDialogBinding

/**
 * The meeting SDK's alert dialog: a title, a content text, up to three check boxes and up to three
 * buttons, laid out side by side or stacked. Every builder call returns the dialog, so calls chain;
 * a button dismisses the dialog before its listener runs unless dismiss is false.
 */
open class WmDialog @JvmOverloads constructor(
    context: Context,
    private val width: Int = DEFAULT_WIDTH
) : Dialog(context, R.style.WMDialogStyle) {

    /**
     * Inflated without a parent and made the content view in init; the members below reach the
     * views through it, except the side-by-side buttons, which are looked up by id.
     */
    private val dialogBinding: WmViewDialogBinding = WmViewDialogBinding.inflate(LayoutInflater.from(context))

    /**
     * 0: buttons side by side, 1: stacked (used when all three buttons are present).
     */
    private var btnsLayoutStyle = BTNS_STYLE_HORIZONTAL

    /**
     * Everything starts hidden so the dialog shows only what builder calls reveal; a title or
     * content given as empty text also stays hidden.
     */
    init {
        setContentView(dialogBinding.root)
        dialogBinding.tvTitle.visibility = View.GONE
        dialogBinding.tvContent.visibility = View.GONE
        dialogBinding.checkboxLayout.visibility = View.GONE
        dialogBinding.cbBtn.visibility = View.GONE
        dialogBinding.tvCbBtnDesc.visibility = View.GONE
        dialogBinding.subCbBtn.visibility = View.GONE
        dialogBinding.tvSubCbBtnDesc.visibility = View.GONE
        dialogBinding.secondarySubCbBtn.visibility = View.GONE
        dialogBinding.tvSecondarySubCbBtnDesc.visibility = View.GONE
        listOf(
            dialogBinding.btnPositive, dialogBinding.btnNegative, dialogBinding.btnPositiveVertical,
            dialogBinding.btnNegativeVertical, dialogBinding.btnNeutralVertical
        ).forEach { it.visibility = View.GONE }
        // Starts with the side-by-side row shown and the stacked row hidden.
        applyBtnsLayoutStyle(BTNS_STYLE_HORIZONTAL)
    }

    override fun show() {
        super.show()
        // DEFAULT_WIDTH becomes 300dp in pixels, e.g. 900px at density 3; any other value goes to
        // setLayout as pixels or as a layout constant such as MATCH_PARENT (-1), which -100 does
        // not collide with.
        val w = if (width == DEFAULT_WIDTH) {
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_WIDTH_DP, context.resources.displayMetrics).toInt()
        } else {
            width
        }
        // Set on every show, so the width holds each time the dialog appears; the height always
        // wraps the content.
        window?.setLayout(w, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Configures the dialog with block, then shows it.
     */
    open fun show(block: WmDialog.() -> Unit) {
        // block runs first, so all its builder calls take effect before the dialog appears.
        block()
        show()
    }

    fun title(text: CharSequence): WmDialog {
        dialogBinding.tvTitle.text = text
        // An empty title hides the view, so title("") removes a title set earlier.
        dialogBinding.tvTitle.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
        return this
    }

    fun title(@StringRes textId: Int): WmDialog = title(context.getString(textId))

    fun content(text: CharSequence, @ColorInt color: Int = 0): WmDialog {
        dialogBinding.tvContent.text = text
        dialogBinding.tvContent.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
        // 0 keeps the current colour, so fully transparent black cannot be chosen here; the other
        // overloads take a colour resource instead.
        if (color != 0) {
            dialogBinding.tvContent.setTextColor(color)
        }
        return this
    }

    fun setContent(text: CharSequence): WmDialog = content(text)

    /**
     * Content with links: movement handles the taps; colorRes and size are resources, size is in
     * sizeUnit (a TypedValue unit), align a Gravity.
     */
    fun content(
        content: CharSequence,
        movement: MovementMethod?,
        marginTop: Int = 0,
        MovementMethod: Int = 0,
        colorRes: Int = 0,
        size: Int = 0,
        sizeUnit: Int = TypedValue.COMPLEX_UNIT_PX,
        align: Int = Gravity.CENTER
    ): WmDialog {
        // Goes through the plain overload so empty text is hidden here too.
        content(content)
        // Links in the text react to taps only with a movement method; null removes any set
        // before.
        dialogBinding.tvContent.movementMethod = movement
        (dialogBinding.tvContent.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.topMargin = marginTop
            dialogBinding.tvContent.layoutParams = it
        }
        // colorRes 0 and size 0 leave colour and size alone, but align is always applied,
        // Gravity.CENTER by default.
        styleContent(colorRes, size, sizeUnit, align)
        return this
    }

    fun content(
        content: CharSequence,
        movementMethod: MovementMethod?,
        textStyle: Int = 0,
        minLines: Int = 0,
        textColorInt: Int = 0,
        textSizeInt: Int = 0,
        textSizeUnit: Int = TypedValue.COMPLEX_UNIT_PX,
        gravityInt: Int = Gravity.CENTER,
        lineSpacingMultiplier: Float = 1f
    ): WmDialog {
        content(content)
        dialogBinding.tvContent.movementMethod = movementMethod
        // Keeps the current font family and applies textStyle as a Typeface style; 0 is the normal
        // style.
        dialogBinding.tvContent.setTypeface(dialogBinding.tvContent.typeface, textStyle)
        // 0 or less leaves the view's minimum line count unchanged.
        if (minLines > 0) {
            dialogBinding.tvContent.minLines = minLines
        }
        // textColorInt and textSizeInt go where styleContent reads resource ids, so both are
        // looked up as resources.
        styleContent(textColorInt, textSizeInt, textSizeUnit, gravityInt)
        // Extra spacing is 0, so only the multiplier sets line height; 1f keeps the default
        // spacing.
        dialogBinding.tvContent.setLineSpacing(0f, lineSpacingMultiplier)
        return this
    }

    private fun styleContent(colorRes: Int, sizeRes: Int, sizeUnit: Int, gravity: Int) {
        if (colorRes != 0) {
            dialogBinding.tvContent.setTextColor(ContextCompat.getColor(context, colorRes))
        }
        if (sizeRes != 0) {
            val px = context.resources.getDimension(sizeRes)
            val metrics = context.resources.displayMetrics
            // The dimension is read in pixels; converted back to the caller's unit.
            val value = when (sizeUnit) {
                TypedValue.COMPLEX_UNIT_DIP -> px / metrics.density
                TypedValue.COMPLEX_UNIT_SP -> px / metrics.scaledDensity
                else -> px
            }
            // Example: a 16dp resource at density 2 reads as 32px, becomes 16 for
            // COMPLEX_UNIT_DIP, and setTextSize shows 32px again; with COMPLEX_UNIT_PX the 32
            // passes through unchanged.
            dialogBinding.tvContent.setTextSize(sizeUnit, value)
        }
        // Always set, so a caller that omits the alignment gets the default passed in, not the
        // view's earlier gravity.
        dialogBinding.tvContent.gravity = gravity
    }

    open fun positiveBtn(
        text: String,
        dismiss: Boolean = true,
        onClickListener: ((DialogInterface, Int) -> Unit)? = null
    ): WmDialog {
        // positiveButton() picks the stacked or side-by-side view from the style current at this
        // call.
        setupButton(positiveButton(), text, dismiss, DialogInterface.BUTTON_POSITIVE, onClickListener)
        return this
    }

    /**
     * Colours the positive button's text.
     */
    fun positiveBtn(@ColorInt color: Int): WmDialog {
        // Both positive views are coloured, so the colour holds in either style.
        dialogBinding.btnPositive.setTextColor(color)
        dialogBinding.btnPositiveVertical.setTextColor(color)
        return this
    }

    open fun negativeBtn(
        text: String,
        dismiss: Boolean = true,
        onClickListener: ((DialogInterface, Int) -> Unit)? = null
    ): WmDialog {
        setupButton(negativeButton(), text, dismiss, DialogInterface.BUTTON_NEGATIVE, onClickListener)
        return this
    }

    fun negativeBtn(@StringRes textId: Int): WmDialog = negativeBtn(context.getString(textId))

    /**
     * The neutral button only exists in the stacked layout.
     */
    open fun neutralBtn(
        text: String,
        dismiss: Boolean = true,
        onClickListener: ((DialogInterface, Int) -> Unit)? = null
    ): WmDialog {
        // Always the stacked view, so in the side-by-side style this button stays inside the
        // hidden row.
        setupButton(dialogBinding.btnNeutralVertical, text, dismiss, DialogInterface.BUTTON_NEUTRAL, onClickListener)
        return this
    }

    // A subclass with its own content view (the same button ids) gets its own buttons wired.
    private fun positiveButton(): TextView =
        if (btnsLayoutStyle == BTNS_STYLE_VERTICAL) dialogBinding.btnPositiveVertical else findViewById(R.id.btnPositive)

    private fun negativeButton(): TextView =
        if (btnsLayoutStyle == BTNS_STYLE_VERTICAL) dialogBinding.btnNegativeVertical else findViewById(R.id.btnNegative)

    private fun setupButton(
        button: TextView,
        text: String,
        dismiss: Boolean,
        which: Int,
        onClickListener: ((DialogInterface, Int) -> Unit)?
    ) {
        // Only buttons passed through here become visible; one never configured stays hidden.
        button.text = text
        button.visibility = View.VISIBLE
        // Replaces any earlier click listener, so calling a button setter again rebinds it.
        button.setOnClickListener {
            if (dismiss) {
                // Dismissing first means the listener runs with the dialog already closing; it can
                // still read the check boxes.
                dismiss()
            }
            // which is this button's DialogInterface constant, so one listener can serve several
            // buttons.
            onClickListener?.invoke(this, which)
        }
    }

    fun applyBtnsLayoutStyle(vertical: Boolean): WmDialog =
        applyBtnsLayoutStyle(if (vertical) BTNS_STYLE_VERTICAL else BTNS_STYLE_HORIZONTAL)

    fun applyBtnsLayoutStyle(style: Int): WmDialog {
        // Only swaps which row is visible; buttons already set stay in their row, so the style
        // must be chosen before the buttons.
        btnsLayoutStyle = style
        val vertical = style == BTNS_STYLE_VERTICAL
        dialogBinding.verticalBtnsLayout.visibility = if (vertical) View.VISIBLE else View.GONE
        dialogBinding.horizontalBtnsLayout.visibility = if (vertical) View.GONE else View.VISIBLE
        return this
    }

    fun updatePositiveBtnClickable(clickable: Boolean): WmDialog {
        // Both positive views change, whichever row is showing; a disabled button ignores clicks,
        // so its listener does not run.
        dialogBinding.btnPositive.isEnabled = clickable
        dialogBinding.btnPositiveVertical.isEnabled = clickable
        return this
    }

    fun updatePositiveBtnText(text: String): WmDialog {
        // Writes to the button of the current style; after a style switch the other row's button
        // keeps its old text.
        positiveButton().text = text
        return this
    }

    fun checkBox(
        content: CharSequence,
        checked: Boolean = false,
        movement: MovementMethod? = null,
        clickListener: ((DialogInterface, Int) -> Unit)? = null
    ): WmDialog {
        setupCheckBox(dialogBinding.cbBtn, dialogBinding.tvCbBtnDesc, content, checked, movement, clickListener)
        return this
    }

    fun subCheckBox(
        content: CharSequence,
        checked: Boolean = false,
        movement: MovementMethod? = null,
        clickListener: ((DialogInterface, Int) -> Unit)? = null
    ): WmDialog {
        setupCheckBox(dialogBinding.subCbBtn, dialogBinding.tvSubCbBtnDesc, content, checked, movement, clickListener)
        return this
    }

    fun secondarySubCheckBox(
        content: CharSequence,
        checked: Boolean = false,
        movement: MovementMethod? = null,
        clickListener: ((DialogInterface, Int) -> Unit)? = null
    ): WmDialog {
        setupCheckBox(dialogBinding.secondarySubCbBtn, dialogBinding.tvSecondarySubCbBtnDesc, content, checked, movement, clickListener)
        return this
    }

    /**
     * The listener gets BUTTON_POSITIVE when the box became checked, BUTTON_NEGATIVE otherwise.
     */
    private fun setupCheckBox(
        box: CheckBox,
        desc: TextView,
        content: CharSequence,
        checked: Boolean,
        movement: MovementMethod?,
        clickListener: ((DialogInterface, Int) -> Unit)?
    ) {
        // Any set-up box reveals the shared container; boxes not set up stay hidden inside it.
        dialogBinding.checkboxLayout.visibility = View.VISIBLE
        box.visibility = View.VISIBLE
        desc.visibility = View.VISIBLE
        desc.text = content
        desc.movementMethod = movement
        // Set before the new listener is attached, so the initial state is not reported to it.
        box.isChecked = checked
        // Fires on taps and on later isChecked changes, and replaces a listener from an earlier
        // call for the same box.
        box.setOnCheckedChangeListener { _, isChecked ->
            clickListener?.invoke(
                this,
                if (isChecked) DialogInterface.BUTTON_POSITIVE else DialogInterface.BUTTON_NEGATIVE
            )
        }
    }

    /**
     * Reads the live state, so it also works after dismiss, e.g. inside a button listener.
     */
    fun checked(): Boolean = dialogBinding.cbBtn.isChecked

    fun subChecked(): Boolean = dialogBinding.subCbBtn.isChecked

    fun secondarySubChecked(): Boolean = dialogBinding.secondarySubCbBtn.isChecked

    companion object {
        const val BTNS_STYLE_HORIZONTAL = 0
        const val BTNS_STYLE_VERTICAL = 1

        /**
         * Marks the default width: 300dp.
         */
        const val DEFAULT_WIDTH = -100
        /**
         * Used only when the width passed in is DEFAULT_WIDTH.
         */
        private const val DEFAULT_WIDTH_DP = 300f
    }
}
