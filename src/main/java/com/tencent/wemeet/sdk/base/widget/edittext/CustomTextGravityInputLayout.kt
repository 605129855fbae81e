package com.tencent.wemeet.sdk.base.widget.edittext

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout

/**
 * A TextInputLayout whose hint follows the horizontal gravity of its EditText (TextInputLayout
 * otherwise draws the hint at the start whatever the text's gravity).
 */
class CustomTextGravityInputLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.textInputStyle
) : TextInputLayout(context, attrs, defStyleAttr) {

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        super.addView(child, index, params)
        if (child is EditText) {
            collapsedHintGravity(child.gravity)
        }
    }

    private fun collapsedHintGravity(gravity: Int) {
        setHintTextAppearance(com.google.android.material.R.style.TextAppearance_Design_Hint)
        expandedHintTextGravityCompat = gravity
    }

    private var expandedHintTextGravityCompat: Int
        get() = editText?.gravity ?: 0
        set(value) {
            editText?.gravity = value
        }
}
