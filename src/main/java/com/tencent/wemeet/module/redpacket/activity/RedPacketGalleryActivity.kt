/*
 * Hosts the red packet gallery view and registers it as both back-press and instance-state
 * listener, then forwards back presses and bundle save or restore to it. On each resume the
 * content is laid out full screen and made opaque again. On pause it becomes fully transparent.
 */
package com.tencent.wemeet.module.redpacket.activity

import android.os.Bundle
import android.view.View
import com.tencent.wemeet.ktextensions.setContentAlpha
import com.tencent.wemeet.module.redpacket.R
import com.tencent.wemeet.module.redpacket.view.RedPacketGalleryView
import com.tencent.wemeet.sdk.base.BaseActivity

class RedPacketGalleryActivity : BaseActivity() {

    var backPressedListener: OnBackPressListener? = null
    var stateListener: StateListener? = null
    override fun getLayoutId(): Int {
        return R.layout.wm_activity_red_packet_gallery
    }

    @Suppress("DEPRECATION")
    private fun fullScreenCall() {
        val decorView = window.decorView
        // These flags let content draw behind the status bar with stable insets. They are
        // reapplied on every resume.
        val uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        decorView.systemUiVisibility = uiOptions
    }

    override fun onBackPressed() {
        // The listener runs before super, so it acts before the default back handling.
        backPressedListener?.onBackPressed()
        super.onBackPressed()
    }

    override fun onCreateSafely(savedInstanceState: Bundle?) {
        super.onCreateSafely(savedInstanceState)
        // The same view serves as both listeners, so it must implement OnBackPressListener and
        // StateListener.
        findViewById<RedPacketGalleryView>(R.id.clGalleryView).apply {
            backPressedListener = this
            stateListener = this
        }
    }

    override fun onPause() {
        super.onPause()
        setContentAlpha(0f)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        stateListener?.onRestoreInstanceState(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        fullScreenCall()
        setContentAlpha(1f)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Runs after super, so the view adds its entries to the bundle the framework has already
        // filled.
        stateListener?.onSaveInstanceState(outState)
    }
}
