/*
 * Shows an overlay with a member's name, avatar and an action menu, fading it in and out with a
 * 150 ms linear alpha animation. Callers set userInfo, then call show(), which reads nickname,
 * remark and show_org_info from that map to fill the header. Tapping the close icon or the area
 * outside the content calls dismiss(). The background drawable and title line limit follow the
 * orientation: they are set at construction and again on each configuration change. Tapping the
 * content opens a full-screen dialog with the organization text when the map allows it.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout

import androidx.core.content.res.ResourcesCompat

import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.module.base.databinding.WmDialogInmeetingMemberActionBinding
import com.tencent.wemeet.sdk.animation.SimpleAnimatorListener
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.meeting.inmeeting.dialog.FullScreenDialog

open class MemberMenuDialogView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(context, attrs, defStyle) {

    /**
     * Stores a copy of the given map.
     */
    open var userInfo: Variant.Map? = null
        set(value) {
            field = value?.copy()
        }

    /**
     * Passing this view as the parent attaches the inflated views as children of this FrameLayout.
     */
    val binding = WmDialogInmeetingMemberActionBinding.inflate(LayoutInflater.from(context), this)

    init {
        binding.imgClose.setOnClickListener {
            dismiss()
        }
        // Taps that land outside any child with its own click listener reach this view and dismiss
        // the overlay; taps on the content area are handled by that area's listener instead.
        setOnClickListener {
            dismiss()
        }

        binding.memberMenuDialogContent.setOnClickListener {
            userInfo?.apply {
                // The dialog opens only when show_org_info is present and true, so a missing key
                // counts as false.
                if (has("show_org_info") && getBoolean("show_org_info")) {
                    // Nickname and remark are joined with no separator, and a missing key adds
                    // nothing; for example, nickname "A" and remark "(B)" give "A(B)".
                    val showTitle = (if (has("nickname")) getString("nickname") else "") + (if (has("remark")) getString("remark") else "")
                    val showInfo = getString("org_info_txt")
                    FullScreenDialog(context, showTitle, showInfo).show()
                }
            }
        }

        // Applies the orientation styling right away, because onConfigurationChanged fires only on
        // later changes.
        initWithConfiguration(resources.configuration)
    }


    /**
     * Landscape uses the landscape background and a single title line, while portrait allows two
     * lines. The layout request lets the content pick up the new line limit.
     */
    private fun initWithConfiguration(newConfig: Configuration) {
        val isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
        background = ResourcesCompat.getDrawable(
                resources,
                if (isLandscape) R.drawable.wm_bg_member_menu_dialog_view_landscape else R.drawable.wm_bg_member_menu_dialog_view_portrait,
                context.theme
        )
        binding.tvMemberTitle.maxLines = if (isLandscape) 1 else 2
        binding.memberMenuDialogContent.requestLayout()
    }

    private fun makeAlphaAnimator(fromAlpha: Float, toAlpha: Float): ValueAnimator = ValueAnimator.ofFloat(fromAlpha, toAlpha).apply {
        duration = ANIMATION_DURATION
        addUpdateListener {
            alpha = it.animatedValue as Float
        }
        interpolator = LinearInterpolator()
    }

    /**
     * Fades from opaque to transparent and hides the view only when the fade ends, so it stays
     * laid out while the fade runs. Alpha is left at 0 afterwards.
     */
    open fun dismiss() {
        makeAlphaAnimator(1f, 0f).apply {
            addListener(object : SimpleAnimatorListener() {
                override fun onAnimationEnd(animation: Animator?) {
                    visibility = View.GONE
                }
            })
        }.start()
    }


    val menuView: MemberMenuView get() = binding.memberMenuView


    fun getTitle(): String {
        return binding.tvMemberTitle.text.toString()
    }

    fun setTitle(title: String) {
        binding.tvMemberTitle.text = title
        // An empty title hides the title view so that it takes no space.
        binding.tvMemberTitle.visibility = if (title.isEmpty()) View.GONE else View.VISIBLE
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        initWithConfiguration(newConfig)
    }


    /**
     * The view is made visible before fading in from 0. The username is the nickname alone unless
     * show_org_info is true, in which case the remark is appended. With no userInfo, the username
     * and avatar keep their previous values.
     */
    open fun show() {
        visibility = VISIBLE
        makeAlphaAnimator(0f, 1f).start()
        userInfo?.apply {
            binding.tvMemberUsername.text =
                    (if (has("nickname")) getString("nickname") else "")
                            .let {
                                if (has("show_org_info") && getBoolean("show_org_info")) {
                                    it + (if (has("remark")) getString("remark") else "")
                                } else it
                            }
            binding.memberAvatar.load(this)
        }
    }

    companion object {
        const val ANIMATION_DURATION = 150L
    }
}
