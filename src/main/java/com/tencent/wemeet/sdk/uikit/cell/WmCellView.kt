/*
 * Builds a vertical card with a title row from wm_view_cell, then rows that callers append in call
 * order: multiple-choice rows, switch rows and description text. The title comes from the
 * WMWmView_wm_title attribute through the title delegate, or from either setTitle overload, and
 * shows in cellTitle.
 */
package com.tencent.wemeet.sdk.uikit.cell

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import com.tencent.wemeet.sdk.uikit.multiply.WmMultiplyChoiceView
import com.tencent.wemeet.sdk.uikit.readonly.WmDoubleTextView
import com.tencent.wemeet.sdk.uikit.util.StyleableBindingContext
import com.tencent.wemeet.sdk.uikit.util.StyleableBindingInternals
import com.tencent.wemeet.sdk.uikit.util.StyleableType
import com.tencent.wemeet.sdk.uikit.util.TextViewTextProp
import com.tencent.wemeet.sdk.uikit.util.applyStyleableBinding
import com.tencent.wemeet.sdk.uikit.wmswitch.WmSwitchView
import com.tencent.wemeet.sdk.util.R

class WmCellView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr),
    StyleableBindingContext by StyleableBindingContext.create() {

    /**
     * The lambda looks up tvTitle inside cellTitle, so this property must not be read or written
     * before init has assigned cellTitle.
     */
    var title: CharSequence by StyleableBindingInternals.bindStyleable(
        this,
        R.styleable.WMWmView_wm_title,
        TextViewTextProp { cellTitle.findViewById<TextView>(R.id.tvTitle) },
        CharSequence::class.java,
        StyleableType.UNKNOWN,
    )

    lateinit var cellTitle: WmDoubleTextView

    init {
        // attachToRoot true makes the inflated views children of this layout, so the title row
        // comes first and every later addView appends below it.
        LayoutInflater.from(context).inflate(R.layout.wm_view_cell, this, true)
        cellTitle = findViewById(R.id.cellTitle)
        cellTitle.setTitleColor(ContextCompat.getColor(context, R.color.wm_k6))
            .setBackgroundResource(R.drawable.wm_shape_cell_title)

        orientation = VERTICAL
        // Kept after cellTitle is assigned, since the title binding reads cellTitle.
        applyStyleableBinding(attrs, defStyleAttr, R.styleable.WMWmView)
    }

    fun addIconLayout(title: String = ""): WmMultiplyChoiceView {
        val wmIconChoiceView = WmMultiplyChoiceView(context)
        wmIconChoiceView.setTitle(title)
        addView(wmIconChoiceView)
        return wmIconChoiceView
    }

    fun addSwitchLayout(title: String = ""): WmSwitchView {
        val wmSwitchView = WmSwitchView(context)
        wmSwitchView.setTitle(title)
        addView(wmSwitchView)
        return wmSwitchView
    }

    /**
     * 在Switch Item的下面添加文本描述
     */
    fun setLastDesText(@StringRes stringId: Int) {
        // Passing this as root without attaching gives the TextView LinearLayout params from the
        // layout XML before it is appended.
        val desTextView = LayoutInflater.from(context)
            .inflate(R.layout.wm_cell_des_text_view, this, false) as TextView
        desTextView.setText(stringId)
        addView(desTextView)
    }

    fun setTitle(@StringRes stringId: Int): WmCellView {
        val string = context.getString(stringId)
        cellTitle.setTitle(string)
        return this
    }

    fun setTitle(text: CharSequence): WmCellView {
        cellTitle.setTitle(text)
        return this
    }

    @SuppressLint("InflateParams")
    fun setLastDesText(text: CharSequence) {
        // With a null root the layout's own layout_ attributes are not applied, so addView gives
        // the TextView this LinearLayout's default params.
        val desTextView = LayoutInflater.from(context)
            .inflate(R.layout.wm_cell_des_text_view, null, false) as TextView
        desTextView.text = text
        addView(desTextView)
    }
}
