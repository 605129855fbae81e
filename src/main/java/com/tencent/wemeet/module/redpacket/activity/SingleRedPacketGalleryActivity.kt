/*
 * Shows one red packet full-screen and closes it without an exit animation. initView wires the
 * close label and the receiver item to finishView, fills the close label from the intent's "data"
 * map and then places its icon for the current orientation; onConfigurationChanged repeats that
 * placement. dispatchTouchEvent records on each ACTION_DOWN whether the press fell outside the
 * cover and detail views, and the receiver click finishes only when it did. onPause hides the
 * content with alpha 0, and onResume sets full-screen layout flags and shows it again.
 */
package com.tencent.wemeet.module.redpacket.activity

import android.content.res.Configuration
import android.content.res.Resources
import android.transition.Fade
import android.transition.Visibility
import android.view.MotionEvent
import android.view.View

import androidx.core.content.ContextCompat

import com.tencent.wemeet.ktextensions.setContentAlpha
import com.tencent.wemeet.module.redpacket.R
import com.tencent.wemeet.module.redpacket.databinding.WmActivitySingleRedPacketGalleryBinding
import com.tencent.wemeet.sdk.appcommon.toVariant
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.module.base.R as BaseR

/**
 * 红包墙Activity
 */
class SingleRedPacketGalleryActivity : BaseActivity() {

    private lateinit var binding: WmActivitySingleRedPacketGalleryBinding

    /**
     * Set on every ACTION_DOWN in dispatchTouchEvent, before the click reaches the receiver
     * listener; true only when the press was outside both the cover and the detail views.
     */
    private var canFinish = false

    override fun getLayoutId(): Int {
        return R.layout.wm_activity_single_red_packet_gallery
    }

    override fun initView() {
        super.initView()
        binding?.tvRedPacketGalleryClose?.setOnClickListener {
            finishView()
        }
        // A click on the receiver item closes the page only if the press started outside the cover
        // and detail views, so taps on those inner views keep it open.
        binding?.rpItemReceiver?.setOnClickListener {
            if (canFinish) {
                finishView()
            }
        }

        // Missing extras or a missing "data" map returns early, which leaves the close label as
        // laid out and skips the icon placement below.
        val data = intent?.extras?.toVariant()
        data ?: return
        val dataMap = data.getMap("data") ?: return
        //会中
        if (dataMap.getBoolean("from_in_meeting_bullet")) {
            // From the in-meeting bullet, the label shows the hint and the accessibility text is
            // the common close word, a space, then the hint; otherwise the label is empty and only
            // the close word is read.
            val closeText = getString(R.string.wm_close_red_packet_hint)
            binding?.tvRedPacketGalleryClose?.text = closeText
            binding?.tvRedPacketGalleryClose?.contentDescription =
                getString(BaseR.string.wm_abt_common_close) + " " + closeText

        } else {
            binding?.tvRedPacketGalleryClose?.text = ""
            binding?.tvRedPacketGalleryClose?.contentDescription =
                getString(BaseR.string.wm_abt_common_close)
        }
        val configuration = resources.configuration
        updateViewDisplayWhenConfigureChange(configuration)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finishView()
    }

    /**
     * Passing 0, 0 right after finish turns off the window transition animation.
     */
    private fun finishView() {
        finish()
        overridePendingTransition(0, 0)
    }

    /**
     * Hit test in screen coordinates using the view's on-screen top-left plus its measured size,
     * edges included; a view at (100, 200) measuring 50 by 40 accepts x 100..150 and y 200..240.
     */
    private fun isTouchPointInView(view: View, x: Int, y: Int): Boolean {
        val location = intArrayOf(0, 0)
        view.getLocationOnScreen(location)
        val left = location[0]
        val top = location[1]
        val right = left + view.measuredWidth
        val bottom = top + view.measuredHeight
        return y >= top && y <= bottom && x >= left && x <= right
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                var x = 0
                var y = 0
                if (ev != null) {
                    x = ev.rawX.toInt()
                    y = ev.rawY.toInt()
                }
                // rawX and rawY are screen coordinates, which matches getLocationOnScreen in
                // isTouchPointInView.
                canFinish = !(isTouchPointInView(
                    binding.rpItemCover, x, y
                ) || isTouchPointInView(binding.rpItemDetail, x, y))

            }
        }
        // The event is always passed on, so this method only observes touches and never consumes
        // them.
        return super.dispatchTouchEvent(ev)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateViewDisplayWhenConfigureChange(newConfig)
    }

    private fun updateViewDisplayWhenConfigureChange(config: Configuration) {
        fun getDimen(res: Resources, attr: Int): Int {
            return res.getDimensionPixelOffset(attr)
        }

        val isLandscape = config.orientation == Configuration.ORIENTATION_LANDSCAPE
        val res = getResources()
        val drawable = ContextCompat.getDrawable(this, BaseR.drawable.wm_ic_rp_close_page)
        // The icon is a square sized from a dimension resource; it sits right of the label in
        // landscape and above it otherwise. setCompoundDrawables uses the bounds set here, so
        // setBounds must come first, and a null drawable leaves the label without an icon.
        if (isLandscape) {
            drawable?.setBounds(
                0,
                0,
                getDimen(res, BaseR.dimen.wm_in_meeting_floating_red_packet_frame_margin_left),
                getDimen(res, BaseR.dimen.wm_in_meeting_floating_red_packet_frame_margin_left)
            )
            binding.tvRedPacketGalleryClose.setCompoundDrawables(null, null, drawable, null)
        } else {
            drawable?.setBounds(
                0,
                0,
                getDimen(res, BaseR.dimen.wm_in_meeting_floating_red_packet_frame_margin_left_landscape),
                getDimen(res, BaseR.dimen.wm_in_meeting_floating_red_packet_frame_margin_left_landscape)
            )
            binding.tvRedPacketGalleryClose.setCompoundDrawables(null, drawable, null, null)
        }
    }

    private fun fullScreenCall() {
        // Lets the content lay out behind the system bars; it is reapplied on every onResume.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }

    override fun onPause() {
        super.onPause()
        // Content is made transparent while paused and shown again in onResume.
        setContentAlpha(0f)
    }

    override fun onResume() {
        super.onResume()
        fullScreenCall()
        setContentAlpha(1f)
    }

    private fun buildReturnTransition(): Visibility {
        return Fade().apply {
            duration = 500
        }
    }

    override var useViewBindingInflate: Boolean = true

    override fun initViewBinding() {
        super.initViewBinding()
        // binding is lateinit, so it must be assigned here before any other method reads it, or
        // the access throws.
        binding = WmActivitySingleRedPacketGalleryBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }


}
