package com.tencent.wemeet.sdk.account.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.module.base.databinding.WmCommonProgressButtonBinding

class CommonProgressButton(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {

    /**
     * Inflating with this as the parent puts the layout's views directly under this
     * ConstraintLayout.
     */
    private val binding =
        WmCommonProgressButtonBinding.inflate(LayoutInflater.from(context), this)

    fun setProgressEnable(enable: Boolean) {
        // GONE rather than INVISIBLE, so the hidden spinner takes no space next to the text.
        binding.loading.visibility = if (enable) VISIBLE else GONE
    }

    var text: String
        get() = binding.name.text.toString()
        set(text) {
            binding.name.text = text
        }
}
