/*
 * Shows a business-card avatar as a remote image, as the person's name in text, or as a default
 * avatar drawable, and setAvatar picks one based on which inputs are non-empty. The name text is
 * sized from the view's own height through getTextSize. This happens when the name is set and
 * again after a configuration change, so the text keeps the same proportion to the avatar.
 */
package com.tencent.wemeet.sdk.business_card

import android.content.Context
import android.content.res.Configuration
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.module.base.databinding.WmViewBusinessCardAvatarBinding
import com.tencent.wemeet.sdk.util.GlideLoader
import com.tencent.wemeet.sdk.util.ImageTarget
import com.tencent.wemeet.sdk.view.setVisible

class BusinessCardAvatarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding = WmViewBusinessCardAvatarBinding.inflate(LayoutInflater.from(context), this, true)

    companion object {
        const val NAME_AVATAR_TEXT_SCALE = 3.5F
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // Posted rather than run inline, so the height is read on a later pass of the main thread,
        // after the change has been handled.
        post {
            binding.tvAvatarText.setTextSize(
                TypedValue.COMPLEX_UNIT_PX, getTextSize()
            )
        }

    }

    /**
     * A non-empty url wins even when a name is also given, so the name only appears when url is
     * empty.
     */
    fun setAvatar(url: String, name: String) {
        if (!TextUtils.isEmpty(url)) {
            binding.ivAvatarImage.setVisible(true)
            GlideLoader.loadImage(
                context,
                url,
                ImageTarget(binding.ivAvatarImage, R.drawable.wm_default_avatar_voip),
                true,
                true,
                false
            )
            binding.tvAvatarText.setVisible(false)

        } else if (!TextUtils.isEmpty(name)) {
            binding.tvAvatarText.setVisible(true)
            binding.tvAvatarText.text = name
            binding.ivAvatarImage.setVisible(false)
            binding.tvAvatarText.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                getTextSize()
            )
        } else {
            binding.ivAvatarImage.setVisible(true)
            binding.ivAvatarImage.setBackgroundResource(R.drawable.wm_default_avatar_voip)
            binding.tvAvatarText.setVisible(false)
        }
    }

    /**
     * Divides the height by 3.5, so a 70 px tall view gets 20 px text. Before the first measure
     * pass measuredHeight is 0, so the height from the layout params is used instead.
     */
    private fun getTextSize() =
        (if (measuredHeight == 0) layoutParams.height else measuredHeight) / NAME_AVATAR_TEXT_SCALE
}
