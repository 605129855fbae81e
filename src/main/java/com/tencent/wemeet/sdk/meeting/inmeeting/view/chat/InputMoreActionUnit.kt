/*
 * A LinearLayout that inflates an icon-and-title item into itself and passes an icon resource, a
 * title (resource id or literal string) and a title colour straight to the bound views.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view.chat

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.annotation.ColorInt

import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.databinding.WmItemMoreUnitBinding

@WemeetModule(name = "app")
class InputMoreActionUnit @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToRoot set to true, so the item's views become children of this layout
     * during construction.
     */
    val binding = WmItemMoreUnitBinding.inflate(LayoutInflater.from(context), this, true)

    fun setIcon(icon: Int) {
        binding.ivIcon.setImageResource(icon)
    }

    fun setTitle(title: Int) {
        binding.tvTitle.setText(title)
    }

    fun setTitleColor(@ColorInt color: Int) {
        binding.tvTitle.setTextColor(color)
    }

    fun setTitle(title: String) {
        binding.tvTitle.text = title
    }
}
