/*
 * A TextInputLayout that adds its own clear button beside the EditText once that EditText has been
 * added. The button goes into the EditText's parent at the vertical centre of the end edge. An
 * invisible end compound drawable as wide as the button keeps the text from running under it. The
 * button is visible only while the field is focused and non-empty, and clicking it empties the
 * text.
 */
package com.tencent.wemeet.sdk.base.widget

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.Editable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.core.widget.TextViewCompat

import com.google.android.material.textfield.TextInputLayout
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.base.widget.edittext.TextWatcherAdapter
import com.tencent.wemeet.sdk.ktextensions.dp

class ResetableTextInputLayout
@JvmOverloads
constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
    style: Int = 0,
) : TextInputLayout(ctx, attrs, style) {

    companion object {
        /**
         * Padding in dp on each side of the button; it counts toward the width reserved by the
         * dummy drawable.
         */
        const val ICON_PADDING_LEFT = 4
        const val ICON_PADDING_RIGHT = 4
    }

    private var iconButton: View? = null

    // create an invisible drawable for the EditText
    private fun createDummyDrawable(v: View): Drawable {
        val d = ColorDrawable()
        // Measured without constraints to get the button's natural width, icon plus padding. The
        // height of 1 reserves width while adding next to no height.
        val w = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        v.measure(w, w)
        d.setBounds(0, 0, v.measuredWidth, 1)
        return d
    }

    private fun createIconButton(): View {
        val button = ImageView(context)
        button.setImageResource(R.drawable.wm_ic_input_clear)
        button.setBackgroundResource(android.R.color.transparent)
        button.setPaddingRelative(ICON_PADDING_LEFT.dp, 0, ICON_PADDING_RIGHT.dp, 0)
        val params = FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        params.gravity = Gravity.CENTER_VERTICAL or Gravity.END
        button.layoutParams = params
        return button
    }

    private fun ensureIconButton() {
        // iconButton is assigned only after the button is added, so calls made before the EditText
        // and its parent exist return early and a later addView retries.
        if (iconButton != null) return // already added
        val text = editText ?: return
        val parent = getParentView(text) ?: return

        val button = createIconButton()

        val dummy = createDummyDrawable(button)
        val callback = IconButtonCallback()

        setCompoundDrawableEnd(text, dummy)
        text.addTextChangedListener(callback)
        button.setOnClickListener(callback)

        parent.addView(button)
        iconButton = button

        // Sets the initial visibility without waiting for a text or state change.
        updateIconButton()
    }

    private fun getParentView(view: View): ViewGroup? {
        val container = view.parent
        return if (container is ViewGroup) container else null
    }

    private fun setCompoundDrawableEnd(text: EditText, drawable: Drawable) {
        val compoundDrawablesRelative = TextViewCompat.getCompoundDrawablesRelative(text)
        TextViewCompat.setCompoundDrawablesRelative(
            text,
            compoundDrawablesRelative[0],
            compoundDrawablesRelative[1],
            drawable,
            compoundDrawablesRelative[3],
        )
    }

    private fun updateIconButton() {
        // A null EditText counts as not filled, so the button is hidden with GONE; the dummy
        // drawable keeps its space reserved either way.
        iconButton?.visibility = if (isFilledAndFocused(editText)) VISIBLE else GONE
    }

    private fun isFilledAndFocused(editText: EditText?)
        = editText?.text?.isNotEmpty() == true && editText.isFocused

    inner class IconButtonCallback
        : TextWatcherAdapter(),
        View.OnClickListener {
        override fun afterTextChanged(editable: Editable) {
            updateIconButton()
        }

        override fun onClick(v: View?) {
            editText?.setText(null as CharSequence?)
        }
    }

    // Every child added to the layout gives ensureIconButton another chance to attach the button.
    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        super.addView(child, index, params)
        ensureIconButton()
    }

    override fun drawableStateChanged() {
        // Focus changes arrive here, so the button hides when the field loses focus.
        super.drawableStateChanged()
        updateIconButton()
    }
}
