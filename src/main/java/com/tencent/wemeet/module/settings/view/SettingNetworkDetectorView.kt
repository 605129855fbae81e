package com.tencent.wemeet.module.settings.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The settings page's network detection entry (wm_settings_activity_setting's
 * layoutSettingNetworkDetector).
 */
class SettingNetworkDetectorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)
