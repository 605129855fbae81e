/*
 * A button that shows either its title or a progress bar. The title comes from the wm_title
 * attribute through a styleable delegate. loading chooses which of the two views is visible, and
 * style chooses one of two background and text color pairs. Property initializers and the init
 * block run in declaration order, so the binding and the title delegate exist before init applies
 * the XML attributes.
 */
package com.tencent.wemeet.sdk.uikit.btn

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.tencent.wemeet.sdk.uikit.util.StyleableBindingContext
import com.tencent.wemeet.sdk.uikit.util.StyleableBindingInternals
import com.tencent.wemeet.sdk.uikit.util.StyleableType
import com.tencent.wemeet.sdk.uikit.util.TextViewTextProp
import com.tencent.wemeet.sdk.uikit.util.applyStyleableBinding
import com.tencent.wemeet.sdk.util.R
import com.tencent.wemeet.sdk.util.databinding.WmLoadingBtnBinding
import kotlin.jvm.JvmOverloads

class WmLoadingButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), StyleableBindingContext by StyleableBindingContext.create() {

    companion object {
        enum class Style {
            Blue, White
        }
    }

    private val binding = WmLoadingBtnBinding.inflate(LayoutInflater.from(context), this)

    private val titleDelegate = StyleableBindingInternals.bindStyleable(
        this,
        R.styleable.WMWmView_wm_title,
        TextViewTextProp { binding.tvJoinText },
        CharSequence::class.java,
        StyleableType.UNKNOWN
    )
    var title: CharSequence by titleDelegate

    /**
     * true hides the title with GONE, so it takes no space while the progress bar shows; false
     * brings the title back and hides the bar.
     */
    var loading: Boolean = false
        set(value) {
            if (value) {
                binding.pbLoading.visibility = View.VISIBLE
                binding.tvJoinText.visibility = View.GONE
            } else {
                binding.pbLoading.visibility = View.GONE
                binding.tvJoinText.visibility = View.VISIBLE
            }
            field = value
        }

    /**
     * The initial White value is stored without running this setter, so the text color keeps the
     * layout's value until style is first assigned; each of the two enum values gets its own
     * branch.
     */
    var style: Style = Style.White
        set(value) {
            if (value == Style.White) {
                setBackgroundResource(R.drawable.wm_selector_bg)
                binding.tvJoinText.setTextColor(
                    ContextCompat.getColor(
                        context, R.color.wm_selector_blue_text
                    )
                )
            } else if (value == Style.Blue) {
                setBackgroundResource(R.drawable.wm_selector_blue_btn)
                binding.tvJoinText.setTextColor(
                    ContextCompat.getColor(
                        context, R.color.wm_selector_white_text
                    )
                )
            }
            field = value
        }

    /**
     * Sets the same background the White style uses, then a minimum height from the button height
     * dimension, then reads the WMWmView attributes into the bound title, and centers the
     * children.
     */
    init {
        setBackgroundResource(R.drawable.wm_selector_bg)
        minimumHeight = context.resources.getDimensionPixelSize(R.dimen.wm_button_height)
        applyStyleableBinding(attrs, defStyleAttr, R.styleable.WMWmView)
        gravity = Gravity.CENTER
    }
}
