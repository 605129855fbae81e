/*
 * Starts the wm_period_list_loading animation on ivLoading each time this placeholder row is
 * bound. It does nothing when no Context was supplied.
 */
package com.tencent.wemeet.module.schedulemeeting.view.viewholder

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView

import com.tencent.wemeet.module.schedulemeeting.R
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder

/**
 * 周期性会议列表 加载中ViewHolder
 */
class PeriodListLoadingViewHolder(val ctx: Context?, itemView: View) : BindableViewHolder<Variant.Map>(
    itemView
) {
    // 加载动画的View
    private val ivLoading: ImageView = itemView.findViewById(R.id.ivLoading)
    override fun onBind(pos: Int, item: Variant.Map) {
        if (ctx != null) {
            // The animation is loaded fresh on every bind rather than cached.
            val operation: Animation = AnimationUtils.loadAnimation(ctx, R.anim.wm_period_list_loading)

            // Replaces whatever interpolator the resource defines, so the animation runs at a
            // constant rate.
            operation.interpolator = LinearInterpolator()
            ivLoading.startAnimation(operation)
        }
    }
}
