/*
 * A form row that pairs a title label with an editable content field and an optional operation
 * text button, inflated from a view-binding layout into this ConstraintLayout. Five properties are
 * delegated to styleable bindings, so XML attributes parsed in init and later code assignments
 * both route to the title, hint, input type and divider views. The many setters mostly return the
 * view itself so calls can be chained, while the query methods read straight from the live
 * EditText. Field initializers run before init, so the binding exists by the time attributes are
 * applied.
 */
package com.tencent.wemeet.sdk.uikit.input

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout

import com.tencent.wemeet.sdk.uikit.util.EditTextHintProp
import com.tencent.wemeet.sdk.uikit.util.EditTextInputTypeProp
import com.tencent.wemeet.sdk.uikit.util.StyleableBindingContext
import com.tencent.wemeet.sdk.uikit.util.StyleableBindingInternals
import com.tencent.wemeet.sdk.uikit.util.StyleableType
import com.tencent.wemeet.sdk.uikit.util.TextViewTextProp
import com.tencent.wemeet.sdk.uikit.util.ViewVisibleProp
import com.tencent.wemeet.sdk.uikit.util.applyStyleableBinding
import com.tencent.wemeet.sdk.util.DimenUtil
import com.tencent.wemeet.sdk.util.R
import com.tencent.wemeet.sdk.util.databinding.WmViewFormInputBinding

open class WmFormInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), StyleableBindingContext by StyleableBindingContext.create() {
    /**
     * Passing this as parent attaches the inflated children directly to the layout; every later
     * member reaches its child views through this binding.
     */
    private val binding = WmViewFormInputBinding.inflate(LayoutInflater.from(context), this)


    /**
     * Each delegated property couples a styleable index with a prop that reads or writes the
     * target view, and applyStyleableBinding in init uses the same indices to copy XML values in.
     */
    var title: CharSequence by StyleableBindingInternals.bindStyleable(
        this,
        R.styleable.WMWmView_wm_title,
        TextViewTextProp { binding.tvTitle },
        CharSequence::class.java,
        StyleableType.UNKNOWN
    )
    var contentHint: CharSequence by StyleableBindingInternals.bindStyleable(
        this,
        R.styleable.WMWmView_wm_content_hint,
        EditTextHintProp { binding.editContent },
        CharSequence::class.java,
        StyleableType.UNKNOWN
    )
    var inputType: Int by StyleableBindingInternals.bindStyleable(
        this,
        R.styleable.WMWmView_android_inputType,
        EditTextInputTypeProp { binding.editContent },
        Int::class.javaObjectType,
        StyleableType.UNKNOWN
    )
    /**
     * The divider views are looked up by id rather than through the binding.
     */
    var topDividerVisibility: Boolean by StyleableBindingInternals.bindStyleable(
        this,
        R.styleable.WMWmView_wm_top_divider,
        ViewVisibleProp { findViewById<View>(R.id.topDivider) },
        Boolean::class.javaObjectType,
        StyleableType.UNKNOWN
    )
    var bottomDividerVisibility: Boolean by StyleableBindingInternals.bindStyleable(
        this,
        R.styleable.WMWmView_wm_bottom_divider,
        ViewVisibleProp { findViewById<View>(R.id.bottomDivider) },
        Boolean::class.javaObjectType,
        StyleableType.UNKNOWN
    )

    /**
     * The ConstraintLayout constructor has already run, so minHeight set at the end of this block
     * replaces any minimum height that came from the layout attributes.
     */
    init {
        // default value
        setBackgroundResource(R.drawable.wm_selector_bg)
        // Clickable so the selector background can show its pressed state.
        isClickable = true

        // parse xml attrs
        applyStyleableBinding(attrs, defStyleAttr, R.styleable.WMWmView)

        // default value
        minHeight = DimenUtil.dp2px(R.dimen.wm_normal_view_height)
    }

    fun setTitle(text: CharSequence) = this.also { binding.tvTitle.text = text }

    fun setTitle(@StringRes stringId: Int) = this.also {
        binding.tvTitle.text = context.getString(stringId)
    }

    /**
     * Takes a resolved color value, passed straight to setTextColor, not a color resource id.
     */
    fun setTitleColor(@ColorInt colorResId: Int) = this.also {
        binding.tvTitle.setTextColor(colorResId)
    }

    fun setTitleVisibility(type: Int) = this.also {
        binding.tvTitle.visibility = type
    }

    /**
     * setText replaces the text and fires any watchers added through
     * addContentTextChangedListener.
     */
    fun setContent(text: CharSequence) = this.also { binding.editContent.setText(text) }

    fun setContent(@StringRes stringId: Int) = this.also {
        setContent(context.getString(stringId))
    }

    /**
     * Gives the caller direct configuration access to the EditText; a null block does nothing but
     * still returns this view.
     */
    fun setContent(func: (EditText.() -> Unit)? = null) = this.also {
        func?.invoke(binding.editContent)
    }

    /**
     * Clears the live Editable in place, so watchers see the deletion.
     */
    fun clearContent() {
        binding.editContent.text.clear()
    }

    fun setContentVisibility(type: Int) = this.also {
        binding.editContent.visibility = type
    }

    fun getContentVisibility() = binding.editContent.visibility

    fun setHint(@StringRes stringId: Int) = this.also {
        binding.editContent.setHint(stringId)
    }

    fun setContentGravity(newGravity: Int) = this.also {
        binding.editContent.gravity = newGravity
    }

    fun setContentInputType(type: Int) = this.also { binding.editContent.inputType = type }

    fun setHintTextColor(@ColorInt colorResId: Int) = this.also {
        binding.editContent.setHintTextColor(colorResId)
    }

    fun setContentImeOptions(imeOptions: Int) {
        binding.editContent.imeOptions = imeOptions
    }

    /**
     * @param shape The Drawable of the background.
     */
    fun setContentShape(@DrawableRes shape: Int) = this.also {
        binding.editContent.setBackgroundResource(shape)
    }

    /**
     * @param length max length of content.
     */
    fun setMaxLength(length: Int) = this.also {
        // A negative length throws IllegalArgumentException before any filter changes.
        require(length >= 0)
        // Keeps every non-length filter in order and drops all existing LengthFilter entries, so
        // repeated calls never stack limits; for example filters [A, LengthFilter(10)] with length
        // 20 become [A, LengthFilter(20)].
        val filters: MutableList<InputFilter> = ArrayList()
        binding.editContent.filters.forEach { filter ->
            if (filter !is InputFilter.LengthFilter) {
                filters.add(filter)
            }
        }
        val newFilter: Array<InputFilter> = filters.toTypedArray() + InputFilter.LengthFilter(length)
        binding.editContent.filters = newFilter
    }

    /**
     * Returns the EditText's own Editable, so edits to it change the field.
     */
    fun getContent(): Editable = binding.editContent.text

    fun getContentEditText(): EditText = binding.editContent

    fun isContentEmpty() = binding.editContent.text.isEmpty()

    fun isContentNotEmpty() = binding.editContent.text.isNotEmpty()

    /**
     * Setting operation text also makes the operation view visible; a later setOperationVisibility
     * call is needed to hide it again.
     */
    fun setOperationText(text: CharSequence) = this.also {
        binding.tvOperation.text = text
        setOperationVisibility(View.VISIBLE)
    }

    fun setOperationText(@StringRes stringId: Int) = this.also {
        binding.tvOperation.text = context.getString(stringId)
        setOperationVisibility(View.VISIBLE)
    }

    fun setOperationVisibility(type: Int) = this.also {
        binding.tvOperation.visibility = type
    }

    fun setOperationEnable(enable: Boolean) = this.also {
        binding.tvOperation.isEnabled = enable
    }

    fun setOperationTextColor(@ColorInt colorResId: Int) = this.also {
        binding.tvOperation.setTextColor(colorResId)
    }

    fun setOperationOnClickListener(c: OnClickListener) = this.also {
        binding.tvOperation.setOnClickListener(c)
    }

    fun setSelection(index: Int) {
        binding.editContent.setSelection(index)
    }

    /**
     * Returns whether the EditText accepted focus, without moving the cursor.
     */
    fun requestContentFocus() = binding.editContent.requestFocus()

    /**
     * Focuses the field and puts the cursor after the last character, so typing appends rather
     * than inserting at the start.
     */
    fun requestEditTextFocus() {
        binding.editContent.apply {
            requestFocus()
            setSelection(length())
        }
    }

    fun setContentOnEditorActionListener(l: TextView.OnEditorActionListener) {
        binding.editContent.setOnEditorActionListener(l)
    }

    fun addContentTextChangedListener(watcher: TextWatcher) {
        binding.editContent.addTextChangedListener(watcher)
    }

    fun isContentFocus(): Boolean {
        return binding.editContent.isFocused
    }

    /**
     * With no index, places the cursor at the end of the current text, for example index 5 for
     * five characters.
     */
    fun setSelection() {
        binding.editContent.apply {
            setSelection(length())
        }
    }
}
