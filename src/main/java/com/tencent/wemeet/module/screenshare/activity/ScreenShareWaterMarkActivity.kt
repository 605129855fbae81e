/*
 * Watermark settings screen for screen sharing. It inflates its own layout through view binding.
 * Back presses go to the root setting view, and the status bar is white on API 21 and above.
 */
package com.tencent.wemeet.module.screenshare.activity

import android.graphics.Color
import android.os.Build
import android.os.Bundle

import com.tencent.wemeet.module.screenshare.R
import com.tencent.wemeet.module.screenshare.databinding.WmActivityScreenShareWaterMarkSettingBinding
import com.tencent.wemeet.sdk.base.BaseActivity

class ScreenShareWaterMarkActivity : BaseActivity() {

    private val layoutId: Int = R.layout.wm_activity_screen_share_water_mark_setting
    lateinit var binding: WmActivityScreenShareWaterMarkSettingBinding
    /**
     * Set together with initViewBinding below, which inflates the binding and calls setContentView
     * itself.
     */
    override var useViewBindingInflate = true
    override fun getLayoutId() = layoutId

    override fun initViewBinding() {
        super.initViewBinding()
        binding = WmActivityScreenShareWaterMarkSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    /**
     * super is not called, so pressing back leaves closing or navigating entirely to
     * waterMarkSettingRootView.
     */
    override fun onBackPressed() {
        binding.waterMarkSettingRootView.onBackPressed()
    }

    override fun onCreateSafely(savedInstanceState: Bundle?) {
        super.onCreateSafely(savedInstanceState)
        // Window.statusBarColor exists only from API 21 (LOLLIPOP), so older devices keep the
        // default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = Color.WHITE
        }
    }
}
