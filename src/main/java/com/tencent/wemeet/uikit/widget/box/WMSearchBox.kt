/*
 * Provides a search input with a clear icon and an action label, all inflated from one bound
 * layout and styled from loaders. Kotlin runs property initializers and init blocks in source
 * order, so onInit runs, then the binding is inflated, then styles, listeners and theme are
 * applied. The text properties resolve their views through lambdas at access time, so they are
 * read only after inflation. Focus and text changes both go through updateCloseImage, and the
 * focus listener also toggles the action label.
 */
package com.tencent.wemeet.uikit.widget.box

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.tencent.wemeet.uikit.R
import com.tencent.wemeet.uikit.databinding.WmUikitSearchBoxBinding
import com.tencent.wemeet.uikit.loader.DrawableLoader
import com.tencent.wemeet.uikit.loader.box.BoxLoader
import com.tencent.wemeet.uikit.theme.IThemeView
import com.tencent.wemeet.uikit.theme.ThemeData
import com.tencent.wemeet.uikit.theme.UiKitManager
import com.tencent.wemeet.uikit.util.TextViewUtil
import com.tencent.wemeet.uikit.util.UiKitEditHintTextPropDelegate
import com.tencent.wemeet.uikit.util.UiKitOnClickListenerPropDelegate
import com.tencent.wemeet.uikit.util.UiKitTextPropDelegate
import androidx.constraintlayout.widget.ConstraintLayout

class WMSearchBox @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr), IThemeView, IEditableView {
    /**
     * Captured once at construction from the global theme manager.
     */
    override var currentTheme: ThemeData = UiKitManager.currentTheme

    override var hintText: CharSequence by UiKitEditHintTextPropDelegate { findViewById<EditText>(R.id.etSearch) }
    override var text: CharSequence by UiKitTextPropDelegate { findViewById<TextView>(R.id.etSearch) }
    var actionText: CharSequence by UiKitTextPropDelegate { findViewById<TextView>(R.id.tvAction) }
    var actionClickListener: OnClickListener? by UiKitOnClickListenerPropDelegate { findViewById<View>(R.id.tvAction) }

    // Theme registration happens before the layout is inflated
    init {
        onInit()
    }

    /**
     * Declared after the first init block so inflation follows onInit; moving it above would
     * reverse that order.
     */
    private val binding = WmUikitSearchBoxBinding.inflate(LayoutInflater.from(context), this)

    init {
        // Must follow inflation, since setting hintText and actionText looks up views inside the
        // binding.
        parseStyles(context, attrs)
        initView()
        applyCurrentTheme()
    }


    private fun initView() {
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Rechecks on every edit using current focus, so the icon appears once the first
                // character is typed.
                updateCloseImage(binding.etSearch.isFocused)
            }

        })

        binding.imageClose.setOnClickListener {
            // Clearing fires the text watcher, which hides the close icon again.
            binding.etSearch.setText("")
        }

        binding.etSearch.setOnFocusChangeListener { _, hasFocus ->
            binding.tvAction.visibility = if (hasFocus) View.VISIBLE else View.GONE
            updateCloseImage(hasFocus)
        }

    }

    /**
     * Focus changes made here go through the focus listener, so they also toggle the action label
     * and close icon.
     */
    public fun updateSearchState(focusState: Boolean) {
        if (focusState) binding.etSearch.requestFocus()
        else binding.etSearch.clearFocus()
    }

    private fun parseStyles(context: Context, attrs: AttributeSet?) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.WMSearchBox)
        // Missing attributes become empty text via orEmpty.
        hintText = array.getString(R.styleable.WMSearchBox_search_box_hint_text).orEmpty()
        actionText = array.getString(R.styleable.WMSearchBox_search_box_action_text).orEmpty()
        // The typed array must be recycled after reading.
        array.recycle()
    }

    /**
     * INVISIBLE keeps the icon's space; for example, focused with "abc" shows it, while focused
     * but empty or unfocused hides it.
     */
    private fun updateCloseImage(hasFocus: Boolean) {
        binding.imageClose.visibility =
            if (hasFocus && !TextUtils.isEmpty(binding.etSearch.text)) View.VISIBLE else View.INVISIBLE
    }

    override fun getEditText() = binding.etSearch

    /**
     * Reloads colors, drawables and text styles, so calling it again restyles every child view.
     */
    override fun applyCurrentTheme() {
        super.applyCurrentTheme()
        val themeData = BoxLoader.loadSearchBoxData()
        binding.layoutInput.apply {
            background =
                DrawableLoader.loadGradientDrawable(themeData.bgColor, themeData.radius)
        }
        TextViewUtil.applyEditTextStyle(
            binding.etSearch,
            themeData.textSize, themeData.normalTextColor, themeData.textStyle,
            themeData.textLineSpacingMulti, themeData.hintTextColor
        )

        BoxLoader.loadClearImage(context, this, binding.imageClose)
        BoxLoader.loadSearchImage(context, binding.imageSearch)

        TextViewUtil.applyTextViewStyle(
            binding.tvAction, themeData.textSize, 0,
            themeData.searchTextColorStateList, themeData.textStyle, themeData.textLineSpacingMulti
        )
    }
}
