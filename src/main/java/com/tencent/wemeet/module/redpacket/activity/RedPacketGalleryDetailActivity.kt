/*
 * Shows a red packet detail view as a dismissible overlay: a tap on the content outside the detail
 * view finishes the activity, and finishing plays no transition. Status bar visibility and window
 * background follow the orientation. They are applied on creation and again on every configuration
 * change. Content fades to transparent before pausing and back to opaque on resume.
 */
package com.tencent.wemeet.module.redpacket.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import com.tencent.wemeet.ktextensions.setContentAlpha
import com.tencent.wemeet.module.redpacket.R
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.util.BarUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

class RedPacketGalleryDetailActivity : BaseActivity() {

    companion object {
        /**
         * Holds -1, the same value RedPacketDetailView uses as its default state.
         */
        const val STATE_UNKNOWN = -1
    }

    override fun finish() {
        super.finish()
        // Zero for both animations removes the close transition.
        overridePendingTransition(0, 0)
    }

    @Suppress("DEPRECATION")
    private fun changeSystemUIAndBackground() {
        // In landscape the status bar is hidden over a plain colour. In portrait it is shown over
        // the unpack drawable.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            BarUtil.setStatusBarVisibility(this, false)
            window.decorView.setBackgroundResource(com.tencent.wemeet.module.base.R.color.wm_red_packet_background)
        } else {
            BarUtil.setStatusBarVisibility(this, true)
            window.decorView.setBackgroundResource(R.drawable.wm_item_red_packet_unpack_background)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.wm_red_packet_gallery_detail
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initView() {
        super.initView()

        // finish Activity when click disabled area
        findViewById<View>(android.R.id.content).setOnClickListener { finish() }
        // prevent it from finishing Activity
        findViewById<RedPacketDetailView>(R.id.redPacketDetailView).setOnTouchListener { _, event ->
            super.onTouchEvent(event)
            true
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reapplies the bar and background whenever a configuration change reaches this activity,
        // for example a rotation to landscape.
        changeSystemUIAndBackground()
    }

    override fun onCreateSafely(savedInstanceState: Bundle?) {
        super.onCreateSafely(savedInstanceState)
        changeSystemUIAndBackground()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        LoggerHolder.log(7, LogTag.DEFAULT.name, "onNewIntent", null, "unknown_file", "unknown_method", 0)
    }

    override fun onPause() {
        // Alpha is cleared before super.onPause, while the gallery activity clears it after.
        setContentAlpha(0f)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        setContentAlpha(1f)
    }
}
