/*
 * Small toolbar badge that inflates the waiting-count tips layout into itself and exposes its
 * child views through binding.
 */
package com.tencent.wemeet.module.member.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.module.member.databinding.WmViewWaitingNumTipsBinding
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.util.DimenUtil

@WemeetModule(name = "member")
class ToolBarWaitingCountTipView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding = WmViewWaitingNumTipsBinding.inflate(LayoutInflater.from(context), this)

    init {
        // The view sets its own layout params at construction: the width wraps its content and the
        // height is fixed at 14dp, which DimenUtil converts to pixels.
        layoutParams =
            ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                DimenUtil.dp2px(14f)
            )
    }
}
