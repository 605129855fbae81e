/*
 * A plain list screen that shows a fixed or injected layout and paints the status bar white on
 * Android versions that support it.
 */
package com.tencent.wemeet.module.schedulemeeting.activity

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import androidx.annotation.LayoutRes

import com.tencent.wemeet.module.schedulemeeting.R
import com.tencent.wemeet.sdk.base.BaseActivity

/**
 * "周期性预定会议"列表页
 */
class PeriodMeetingListActivity @JvmOverloads constructor(
    @LayoutRes private val layoutId: Int = R.layout.wm_fragment_period_list
) : BaseActivity() {
    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun onCreateSafely(savedInstanceState: Bundle?) {
        super.onCreateSafely(savedInstanceState)
        // Window.statusBarColor exists only from API 21, so older devices keep the theme's default
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = Color.WHITE
        }
    }
}
