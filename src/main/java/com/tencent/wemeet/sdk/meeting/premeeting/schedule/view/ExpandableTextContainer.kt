package com.tencent.wemeet.sdk.meeting.premeeting.schedule.view

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.module.base.databinding.WmViewExpandableContainerBinding

/**
 * Wraps a text view with "expand" and "fold" action labels and tracks whether the text overflows.
 * Each layout pass checks overflow again from the text's Layout, and a change updates
 * isExpandable, notifies the listener and refreshes the labels. expand switches the text to
 * multi-line with no ellipsis, and fold switches it to one line ellipsized at the end. Each acts
 * only from the matching state and then notifies the listener. The labels show only when enabled
 * and expandable, on the side that matches isExpanded. XML attributes set the starting text,
 * colours, label texts and whether the labels are enabled.
 */
class ExpandableTextContainer : ConstraintLayout {

    interface OnExpandStateChangedListener {
        fun onExpandStateChanged(isExpanded: Boolean)
        fun onExpandableChanged(isExpandable: Boolean)
    }

    /**
     * Initialized before the constructor body runs, so the setters called there can use the
     * binding; the views are inflated with this container as their parent.
     */
    private val binding = WmViewExpandableContainerBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Gates both action labels; with false, neither label is ever shown.
     */
    private var isActionButtonEnable = false

    /**
     * Changed only by adjustActionButton, after a layout check.
     */
    var isExpandable = false
        private set

    var onExpandStateChangedListener: OnExpandStateChangedListener? = null

    var isExpanded = false
        private set

    /**
     * With null attrs no styling is applied and only the click listeners are wired.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        if (attrs != null) {
            context.obtainStyledAttributes(attrs, R.styleable.WMwemeet_expandableTextContainer).apply {
                setActionButtonEnable(
                    getBoolean(
                        R.styleable.WMwemeet_expandableTextContainer_wm_actionButtonEnable,
                        false
                    )
                )
                setActionButtonText(
                    getStringWithDefault(
                        this,
                        context,
                        R.styleable.WMwemeet_expandableTextContainer_wm_expandText,
                        R.string.wm_schedule_text_expand
                    ),
                    getStringWithDefault(
                        this,
                        context,
                        R.styleable.WMwemeet_expandableTextContainer_wm_foldText,
                        R.string.wm_schedule_text_fold
                    )
                )
                // A missing wm_text attribute becomes an empty string.
                val t = getString(R.styleable.WMwemeet_expandableTextContainer_wm_text) ?: ""
                setText(t)
                setTextColor(
                    getColorWithDefault(
                        this,
                        context,
                        R.styleable.WMwemeet_expandableTextContainer_wm_textColor,
                        R.color.wm_common_text_color
                    )
                )
                setActionButtonTextColor(
                    getColorWithDefault(
                        this,
                        context,
                        R.styleable.WMwemeet_expandableTextContainer_wm_actionTextColor,
                        R.color.wm_b3
                    )
                )
                recycle()
            }
        }

        binding.tvFoldAction.setOnClickListener { fold() }
        binding.tvExpandAction.setOnClickListener { expand() }
    }

    private fun ToDBC(input: String): String {
        val c = input.toCharArray()
        var s: String = ""
        for (i in c.indices) {
            s += "${c[i]}\u200B" //\u200B零宽字符
        }
        return s
    }

    private fun getColorWithDefault(array: TypedArray, context: Context, index: Int, defaultColorId: Int): Int {
        // hasValue lets an explicit colour of 0 from XML stand instead of falling back to the
        // default resource.
        return if (array.hasValue(index)) {
            array.getColor(index, 0)
        } else {
            ContextCompat.getColor(context, defaultColorId)
        }
    }

    private fun getStringWithDefault(array: TypedArray, context: Context, index: Int, defaultStrId: Int): String {
        return array.getString(index) ?: context.resources.getString(defaultStrId)
    }

    private fun adjustActionButton() {
        val isExpandable = isOverlong(binding.tvText)
        // Acts only on a change, so repeated layouts don't notify the listener again.
        if (this.isExpandable != isExpandable) {
            this.isExpandable = isExpandable
            this.onExpandStateChangedListener?.onExpandableChanged(isExpandable)
            refreshActionButton()
        }
    }

    private fun isOverlong(view: TextView): Boolean {
        // Before the first layout there is no Layout, so the text counts as not overlong.
        val layout: Layout = view.layout ?: return false
        val lastLine: Int = layout.lineCount - 1

        // Two or more lines always count as overlong; for example, lineCount 3 gives lastLine 2,
        // so text that is already expanded keeps its fold label.
        if (lastLine >= 1) {
            return true
        }

        // One line counts only if it was ellipsized, and zero lines give lastLine -1 and false.
        return lastLine >= 0 && layout.getEllipsisCount(lastLine) > 0
    }

    private fun refreshActionButton() {
        // For example, enabled, expandable and folded shows only the expand label; setting
        // isExpanded to true swaps it for the fold label.
        binding.tvExpandAction.visibility = if (isActionButtonEnable && isExpandable && !isExpanded)
            View.VISIBLE
        else
            View.GONE

        binding.tvFoldAction.visibility = if (isActionButtonEnable && isExpandable && isExpanded)
            View.VISIBLE
        else
            View.GONE
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Runs after the children are laid out, so the text's Layout reflects its current width.
        adjustActionButton()
    }

    fun expand() {
        if (isExpandable && !isExpanded) {
            binding.tvText.isSingleLine = false
            binding.tvText.ellipsize = null
            isExpanded = true
            refreshActionButton()
            onExpandStateChangedListener?.onExpandStateChanged(true)
        }
    }

    fun fold() {
        if (isExpandable && isExpanded) {
            binding.tvText.isSingleLine = true
            binding.tvText.ellipsize = TextUtils.TruncateAt.END
            isExpanded = false
            refreshActionButton()
            onExpandStateChangedListener?.onExpandStateChanged(false)
        }
    }

    fun setActionButtonEnable(enable: Boolean) {
        isActionButtonEnable = enable
        refreshActionButton()
    }

    /**
     * Lets link spans in the text respond to clicks.
     */
    fun setMethod() {
        binding.tvText.movementMethod = LinkMovementMethod.getInstance()
    }

    fun setText(text: String) {
        binding.tvText.text = text
        // This check may see the Layout from before the new text, and the next onLayout call
        // corrects it.
        adjustActionButton()
    }

    fun setSpannableText(text: SpannableStringBuilder) {
        binding.tvText.text = text
        adjustActionButton()
    }
    fun setTextColor(color: Int) {
        binding.tvText.setTextColor(color)
    }

    fun setTextColor(colorStateList: ColorStateList?) {
        binding.tvText.setTextColor(colorStateList)
    }

    fun setActionButtonText(expandText: String, foldText: String) {
        binding.tvExpandAction.text = expandText
        binding.tvFoldAction.text = foldText
    }

    fun setActionButtonTextColor(color: Int) {
        binding.tvExpandAction.setTextColor(color)
        binding.tvFoldAction.setTextColor(color)
    }

    fun setActionButtonTextColor(colorStateList: ColorStateList?) {
        binding.tvExpandAction.setTextColor(colorStateList)
        binding.tvFoldAction.setTextColor(colorStateList)
    }

    fun toggle() {
        // Does nothing until a layout pass has found the text overlong.
        if (!isExpandable) return

        if (isExpanded) {
            fold()
        } else {
            expand()
        }
    }
}
